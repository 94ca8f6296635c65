/*
 * Routes one argument to one of several editor operations, chosen by the integer kind fixed at
 * construction. The constructor's target becomes one operand and the argument passed to invoke
 * becomes the other, each cast to the type that branch expects. The caller must pair kind with
 * matching target and argument types, or the cast fails when invoke runs.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Mask
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.engine.PreviewEngine
import kotlin.jvm.internal.Ref

class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(project: Any?): Any? {
        return when (kind) {
            0 -> EditorState.detectBeats1.setBeats(target as List<Float>, project as Project)
            1 -> PreviewOverlay11.mapSelectedProject(target as State<PlaybackMode>, project as Project)
            2 -> PreviewOverlay2111.applyMask(target as Mask, project as Clip)
            3 -> PreviewOverlay2111.applyCrop(target as Ref.ObjectRef<kotlin.ranges.IntRange>, project as Clip)
            4 -> {
                // For kind 4 the argument is a Long, passed after the target, so invoke(90L) calls
                // formatFrames with the MutableState and 90L.
                val secs = project as Long
                formatFrames(target as MutableState<String>, secs)
            }
            5 -> disposableEffect(target as PreviewEngine, project as DisposableEffectScope)
            6 -> provideView(target as TextureView, project as Context)
            else -> playheadFraction(project as Float, target as WakeSettings)
        }
    }
}
