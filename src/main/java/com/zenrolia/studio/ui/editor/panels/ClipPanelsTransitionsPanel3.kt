/*
 * Renders the transition picker for one clip inside a column: a category chip row, a scrolling row
 * of transition tiles, an optional duration slider and an "Apply to all" switch. Taps and slider
 * moves call companion helpers that wrap pure Project-to-Project transforms in state.edit, so
 * every change goes through EditorState. The selected category lives in the MutableState passed
 * in, read by delegation and written back by selectCategory. A remembered flag makes a slider drag
 * open one batch on its first change and close it on release.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.Transition
import com.zenrolia.studio.data.TransitionDef
import com.zenrolia.studio.data.Transitions
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.editor.EditorState

internal class ClipPanelsTransitionsPanel3(
    val clip: Clip?,
    val state: EditorState,
    val catDelegate: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        // With no clip, only a hint is shown and the early return skips everything below.
        val c: Clip = clip ?: run { Text("Tap the square between two clips", modifier = Modifier.Companion.padding(24.dp)); return }

        val transitionsPanelCategory by catDelegate

        ChipRow(Transitions.categories, transitionsPanelCategory,
            { keepString(it) },
            { selectCategory(catDelegate, it) })

        Row(
            modifier = Modifier.Companion.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The "None" tile passes -1 as its shader and counts as selected when the clip has no
            // transition.
            TransitionTile("None", -1, c.transition == null, {
                clearClipTransition(c, state)
            })
            // Only definitions in the selected category get tiles, and a tile is highlighted when
            // its id equals the clip's current transition id.
            Transitions.all.filter { it.category == transitionsPanelCategory }.forEach { td ->
                TransitionTile(td.name, td.shader, c.transition?.id == td.id, {
                    previewTransition(state, c, td)
                })
            }
            // The slider shows the stored microseconds as seconds, so a 500_000 duration reads as
            // 0.5.
            if (c.transition != null) {
                // Tracks whether a batch is open while the slider is being dragged
                val editing = remember { mutableStateOf(false) }
                val captured = state;
                val capturedClip = c;
                ValueSlider(
                    "Duration", (c.transition!!.durUs) / 1e6f,
                    { v -> beginDurationEdit(captured, editing, capturedClip, v) },
                    range = 0.1f..2f,
                    default = 0.5f,
                    format = { formatSeconds(it) },
                    onCommit = {
                        endDurationEdit(captured, editing)
                    },
                )
            }
            SwitchRow("Apply to all", false, { v ->
                applyToAllClips(state, c, v)
            })
        }
    }

    internal companion object {
        fun keepString(category: String): String {
            return category
        }

        fun formatSeconds(v: Float): String {
            return String.format("%.1f s", v)
        }

        /**
         * Only the first change of a drag opens a batch. Every change, the first included, still
         * writes the duration, so all values from one drag fall inside that batch until
         * endDurationEdit runs.
         */
        fun beginDurationEdit(
            state: EditorState, editing: androidx.compose.runtime.MutableState<Boolean>,
            clip: Clip, v: Float,
        ) {
            if (!editing.value) {
                state.beginBatch()
                editing.value = true
            }

            state.edit({ p ->
                setClipTransitionDuration(clip, v, p)
            })
        }

        fun endDurationEdit(state: EditorState, editing: androidx.compose.runtime.MutableState<Boolean>) {
            state.endBatch()
            editing.value = false
        }

        /**
         * Switching off does nothing. Only switching on copies the transition.
         */
        fun applyToAllClips(state: EditorState, clip: Clip, v: Boolean) {
            if (v) {
                // The transition is read from the current project by id, not from the captured
                // clip. The stored value, possibly null, is then copied to every clip of the main
                // track.
                val src = state.p.clip(clip.id)?.transition
                state.edit({ p -> applyTransitionToMainTrack(src, p) })
                state.say("Applied to all clips")
            }
        }

        fun clearClipTransition(clip: Clip, state: EditorState) {
            state.edit({ p -> clearClipTransitionInProject(clip, p) })
        }

        fun previewTransition(state: EditorState, clip: Clip, td: TransitionDef) {
            state.edit({ p -> applyTransitionToClip(clip, td, p) })
            val applied = state.p.clip(clip.id)
            // Playback starts 0.3 s before the transition begins. For example, a clip ending at
            // 4_000_000 with a 500_000 transition seeks to 3_200_000. Short clips clamp to 0, and
            // a failed lookup falls back to 500_000.
            state.seek((clip.endUs - (applied?.transition?.durUs ?: 500_000L) - 300_000).coerceAtLeast(0L))
            state.engine.play()
        }

        fun selectCategory(catDelegate: androidx.compose.runtime.MutableState<String>, cat: String) {
            catDelegate.value = cat
        }

        fun clearClipTransitionInProject(clip: Clip, p: Project): Project {
            return p.mapClip(clip.id, { x -> withoutTransition(x) })
        }

        fun applyTransitionToClip(clip: Clip, td: TransitionDef, p: Project): Project {
            return p.mapClip(clip.id, { x -> withTransitionFromDef(td, x) })
        }

        fun applyTransitionToMainTrack(src: Transition?, p: Project): Project {
            return p.mapTrack(p.main.id, { t -> applyTransitionToTrackClips(src, t) })
        }

        fun setClipTransitionDuration(clip: Clip, v: Float, p: Project): Project {
            return p.mapClip(clip.id, { c -> withTransitionDurationSeconds(v, c) })
        }

        // ── Copies of clips and tracks with a changed transition ──

        fun withoutTransition(x: Clip): Clip = x.copy(transition = null)

        /**
         * Keeps the clip's existing duration when it already has a transition, otherwise 500_000
         * µs.
         */
        fun withTransitionFromDef(td: TransitionDef, x: Clip): Clip =
            x.copy(transition = Transition(td.id, x.transition?.durUs ?: 500_000L))

        /**
         * Every clip gets the same src, overwriting any transition it had. A null src clears them
         * all.
         */
        fun applyTransitionToTrackClips(src: Transition?, t: Track): Track =
            t.copy(clips = t.clips.map { c -> c.copy(transition = src) })

        /**
         * Seconds become microseconds by truncation. A clip without a transition is returned
         * unchanged.
         */
        fun withTransitionDurationSeconds(v: Float, c: Clip): Clip =
            c.copy(transition = c.transition?.copy(durUs = (v * 1e6).toLong()))
    }
}
