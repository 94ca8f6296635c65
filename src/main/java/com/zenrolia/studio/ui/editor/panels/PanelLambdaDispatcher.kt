/*
 * Packs many single-argument panel callbacks into one function type. Each instance holds a
 * captured value and an integer code. invoke casts both the captured value and the argument to the
 * types that code expects, then forwards them to the matching helper and returns its result as
 * Any?. A mismatched pairing fails with ClassCastException only when the callback runs. Any
 * selector other than 0 to 10 falls through to the mute-preview branch.
 */
package com.zenrolia.studio.ui.editor.panels

import U.Z0_2
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.FilterSpec
import com.zenrolia.studio.data.MaskType
import com.zenrolia.studio.data.PreviewQuality
import com.zenrolia.studio.data.PreviewSettings
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.TextAlign
import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TransitionDef
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Picked

/** Shared carrier for single-argument panel lambdas; [selector] picks the body, [target] is its captured value. */
class PanelLambdaDispatcher(val target: Any?, val selector: Int) : (Any?) -> Any? {
    /**
     * The generic List<Float> cast for code 1 cannot be checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> (target as Picked).withPicked(p1 as Project)
        // Only the List type is verified here. Elements that are not Float fail later, when they
        // are read as floats.
        1 -> withCustomCurve(target as List<Float>, p1 as Clip)
        2 -> withMaskType(target as MaskType, p1 as Clip)
        3 -> (target as kotlin.jvm.internal.s_2).withSpeed(p1 as Clip)
        4 -> withTransitionFromDef(target as TransitionDef, p1 as Clip)
        5 -> pickFromWheel(target as () -> Unit, p1 as m0.c_2)
        6 -> withFilter(target as FilterSpec, p1 as Clip)
        7 -> (target as PreviewQuality).withQuality(p1 as PreviewSettings)
        8 -> (target as A.E_2).deleteSticker(p1 as String)
        9 -> (target as TextBg).applyBg(p1 as TextSpec)
        10 -> (target as TextAlign).applyAlign(p1 as TextSpec)
        else -> withMutePreview(target as Z0_2, p1 as WakeSettings)
    }
}
