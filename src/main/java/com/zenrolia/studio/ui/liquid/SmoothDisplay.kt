/*
 * Picks a display mode and then passes views to FrameRateHints in two separate runCatching blocks,
 * so an exception in the first step does not stop the second. Only modes with the same physical
 * width and height are considered, so the resolution never changes, and the window attributes are
 * written back only when the chosen mode differs from the stored one.
 */
package com.zenrolia.studio.ui.liquid

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import compat.FrameRateHints

/**
 * Asks for the display mode with the highest refresh rate at the current
 * resolution. On Android 15 and later the decor view, the content view and
 * its children are also passed to [FrameRateHints].
 *
 * The calls are best-effort: failures are ignored.
 */
fun Activity.requestMaxRefreshRate() {
    runCatching {
        val display =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.display
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay
            } ?: return

        val current = display.mode
        val peak =
            display.supportedModes
                .filter {
                    // With modes of 1080x2400 at 60 and 120 Hz and 720x1600 at 144 Hz, only the
                    // first two match, so the 120 Hz mode is chosen.
                    it.physicalWidth == current.physicalWidth &&
                        it.physicalHeight == current.physicalHeight
                }.maxByOrNull { it.refreshRate }
                ?: return

        val attrs = window.attributes
        if (attrs.preferredDisplayModeId != peak.modeId ||
            attrs.preferredRefreshRate != peak.refreshRate
        ) {
            attrs.preferredDisplayModeId = peak.modeId
            attrs.preferredRefreshRate = peak.refreshRate
            // Setting the attributes back is what applies the changed mode to the window.
            window.attributes = attrs
        }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        runCatching {
            FrameRateHints.applyTo(window.decorView)
            val content = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            if (content != null) {
                FrameRateHints.applyToGroup(content)
                for (i in 0 until content.childCount) {
                    // Only the direct children of the content view are passed one by one.
                    FrameRateHints.applyTo(content.getChildAt(i))
                }
            }
        }
    }
}
