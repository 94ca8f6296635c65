/*
 * Asks views for the high frame-rate category (Android 15+), so animating and scrolling surfaces
 * draw at the display's peak refresh rate. Below Android 15 nothing happens.
 */
package compat

import android.os.Build
import android.view.View
import android.view.ViewGroup

object FrameRateHints {
    /** Requests the high frame-rate category for [view]. */
    fun applyTo(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            view.requestedFrameRate = View.REQUESTED_FRAME_RATE_CATEGORY_HIGH
        }
    }

    /** Requests it for [group] and every view inside it. */
    fun applyToGroup(group: ViewGroup) {
        applyTo(group)
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) applyToGroup(child) else applyTo(child)
        }
    }
}
