/*
 * The block holds s and reads it through a PickerScreenKt helper, once for e and once for f.
 * MediaGridItemContent sets the target to 0.9 when picked and 1 otherwise.
 */
package com.zenrolia.studio.ui.picker

import U.Z0_2
import n0.A_2
import n0.P_2

/** Graphics-layer block that scales the thumbnail by the animated selection scale. */
internal class MediaItemScaleBlock(
    private val scale: Z0_2,
) : Function1<A_2, Unit> {
    override fun invoke(graphicsLayer: A_2) {
        val scaleX = PickerScreenKt.`MediaGrid$lambda$93$lambda$92$lambda$91$lambda$84`(scale)
        val it = graphicsLayer as P_2
        it.e(scaleX)
        it.f(PickerScreenKt.`MediaGrid$lambda$93$lambda$92$lambda$91$lambda$84`(scale))
    }
}
