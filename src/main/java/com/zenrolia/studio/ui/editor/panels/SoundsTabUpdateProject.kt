/*
 * Replaces the project's beats with evenly spaced times across the sound's length, starting at
 * pos.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Project

internal class SoundsTabUpdateProject(
    private val entry: SoundEntry,
    private val step: Long,
    private val pos: Long,
) : (Project) -> Project {
    override fun invoke(p: Project): Project {
        // With 3000 ms and a step of 500_000, n = 3_000_000 / 500_000 = 6, and a partial final
        // beat is dropped.
        val n = (entry.durationMs * 1000 / step).toInt()
        return p.copy(beats = (0 until n).map { pos + it * step })
    }
}
