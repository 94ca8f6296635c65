/*
 * Offers output height and frame-rate choices, plus a mapping from a height to its display label.
 */
package com.zenrolia.studio.data

/**
 * The labels run in the same order as RESOLUTIONS, so position 3 pairs 1440 with 2K.
 */
const val RES_LABELS = "480p,720p,1080p,2K,4K"
val RESOLUTIONS: List<Int> = listOf(480, 720, 1080, 1440, 2160)
val FPS_CHOICES: List<Int> = listOf(24, 25, 30, 50, 60)

/** Display label for an output height; unknown heights get a "p" suffix. */
fun resLabel(i: Int): String {
    // Only exact matches get a named label: 1440 returns "2K", while 1400 fails every test and
    // reaches the suffix branch.
    return if (i != 480) if (i != 720) if (i != 1080) if (i != 1440) if (i != 2160) ComposeUtils.concatIntString(i, "p") else "4K" else "2K" else "1080p" else "720p"
        else "480p"
}
