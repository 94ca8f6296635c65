/*
 * Renders the auto-duck section of a clip panel: a short explanation, a switch bound to the clip's
 * ducking flag and, only while that flag is on, three sliders for duck depth, attack and release.
 * The companion holds pure helpers that return a copy of a Clip with one ducking field replaced,
 * and formatters that round a slider value for display. Callbacks are held with remember so they
 * keep the same identity across recompositions.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.roundToInt

/**
 * Instances are used as a composable function value that takes the clip to edit plus a Boolean.
 */
internal class DuckingPanelLambda(private val st: EditorState) {
    @Composable
    operator fun invoke(c: Clip, z: Boolean) {
        Text("Turns this music down automatically while there's a voiceover or clip audio.", Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        val enabled = c.ducking.enabled
        // Keyed on st, so a new handler is built only when a different EditorState is passed in.
        val onToggle = remember(st) { { z: Boolean -> updateDuckingEnabled(st, z) } }
        SwitchRow("Auto-duck", enabled, onToggle)
        // The sliders read c.ducking.enabled directly. Turning ducking off only hides them,
        // because withDuckingEnabled copies just the enabled field and keeps the stored dB, attack
        // and release values.
        if (c.ducking.enabled) {
            val state1 = st
            val db = c.ducking.db
            // The depth range runs from -30 to 0, so ducking can only lower the level, never raise
            // it.
            val dbRange = -30.0f..0.0f
            val dbFormat = remember { { f: Float -> formatDb(f) } }
            val dbChange = remember { { clip: Clip, v: Float -> withDuckingDb(v, clip) } }
            EditSlider(state1, "Duck by", db, dbRange, -12.0f, dbFormat) { clip, value -> dbChange(clip, value) }
            
            val state2 = st
            val attack = c.ducking.attackMs.toFloat()
            val attackRange = 20.0f..1000.0f
            val attackFormat = remember { { f: Float -> formatAttackMs(f) } }
            val attackChange = remember { { clip: Clip, v: Float -> withDuckingAttack(v, clip) } }
            EditSlider(state2, "Attack", attack, attackRange, 200.0f, attackFormat) { clip, value -> attackChange(clip, value) }
            
            val state3 = st
            val release = c.ducking.releaseMs.toFloat()
            val releaseRange = 50.0f..3000.0f
            val releaseFormat = remember { { f: Float -> formatReleaseMs(f) } }
            val releaseChange = remember { { clip: Clip, v: Float -> withDuckingRelease(v, clip) } }
            EditSlider(state3, "Release", release, releaseRange, 600.0f, releaseFormat) { clip, value -> releaseChange(clip, value) }
        }
    }

    companion object {
        /**
         * Nested copy calls change one ducking field and return a new Clip. The clip passed in is
         * left as it was.
         */
        fun withDuckingEnabled(enabled: Boolean, clip: Clip): Clip {
            return clip.copy(ducking = clip.ducking.copy(enabled = enabled))
        }

        fun withDuckingAttack(attack: Float, clip: Clip): Clip {
            // Attack is stored as whole milliseconds. For example, a slider value of 212.6 is
            // saved as 213.
            return clip.copy(ducking = clip.ducking.copy(attackMs = attack.roundToInt()))
        }

        fun formatReleaseMs(f: Float): String {
            // Shows the same rounding as the stored value. For example, 599.5 becomes "600 ms".
            return "${f.roundToInt()} ms"
        }

        /**
         * Goes through updateSel, so the change is applied to the editor's selected clip and not
         * to a Clip passed in.
         */
        fun updateDuckingEnabled(state: EditorState, z: Boolean) {
            state.updateSel { withDuckingEnabled(z, it) }
        }

        fun formatAttackMs(f: Float): String {
            return "${f.roundToInt()} ms"
        }

        fun formatDb(f: Float): String {
            // roundToInt rounds halves up, so -12.5 shows as "-12 dB".
            return "${f.roundToInt()} dB"
        }

        fun withDuckingDb(db: Float, clip: Clip): Clip {
            // Unlike attack and release, the dB value is stored unrounded. Only its label is
            // rounded.
            return clip.copy(ducking = clip.ducking.copy(db = db))
        }

        fun withDuckingRelease(release: Float, clip: Clip): Clip {
            return clip.copy(ducking = clip.ducking.copy(releaseMs = release.roundToInt()))
        }
    }
}
