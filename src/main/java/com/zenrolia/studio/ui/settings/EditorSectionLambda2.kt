/*
 * Renders the defaults for new projects and clips. Each control reads one editor field and, on
 * change, hands set a copy of the settings with that nested field replaced. The photo slider
 * rounds to half seconds, so 3.3 doubles to 6.6, rounds to 7 and stores 3.5. The 17 passed as
 * steps fits that grid: 1 to 10 spans 18 half-second intervals.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.EditorSettings
import com.zenrolia.studio.data.FPS_CHOICES
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.RESOLUTIONS
import com.zenrolia.studio.data.Transitions
import com.zenrolia.studio.data.resLabel
import kotlin.math.roundToInt

// Content of the editor defaults group used for new projects and clips.
@Composable
internal fun ColumnScope.EditorDefaultsGroup(editor: EditorSettings) {
    Choice(
        "editor.format", "Default project format", Format.entries, editor.format, { it.label },
        onSelect = { v -> set { it.copy(editor = it.editor.copy(format = v)) } },
    )
    Choice(
        "editor.resolution", "Default resolution", RESOLUTIONS, editor.resolution, ::resLabel,
        onSelect = { v -> set { it.copy(editor = it.editor.copy(resolution = v)) } },
    )
    // Frame rates come from FPS_CHOICES and are labelled like "30 fps".
    Choice(
        "editor.fps", "Default frame rate", FPS_CHOICES, editor.fps, { "$it fps" },
        onSelect = { v -> set { it.copy(editor = it.editor.copy(fps = v)) } },
    )
    // Photo duration snaps to half seconds.
    SliderSetting(
        "editor.photoSec", "Photo clip duration", editor.photoSec,
        1f..10f, 17, { "%.1f s".format(it) },
        onChange = { v -> set { it.copy(editor = it.editor.copy(photoSec = (v * 2).roundToInt() / 2f)) } },
    )
    Toggle(
        "editor.kenBurns", "Ken Burns on photos by default", editor.kenBurns,
        "Gentle slow zoom on still images",
        onChange = { v -> set { it.copy(editor = it.editor.copy(kenBurns = v)) } },
    )
    // A null entry stands for "no transition".
    Choice(
        "editor.defaultTransition", "Default transition",
        listOf<String?>(null) + Transitions.all.map { it.id },
        editor.defaultTransition,
        { id -> if (id == null) "None" else Transitions.find(id)?.name ?: id },
        onSelect = { v -> set { it.copy(editor = it.editor.copy(defaultTransition = v)) } },
    )
    // The duration slider is hidden while None is chosen, and transitionMs keeps its stored value
    // meanwhile. It rounds to 100 ms, so 1240 stores 1200, and the 18 steps fit 100 to 2000 in 19
    // intervals. The label shows seconds, so 1200 reads 1.2 s. In the choice above, an id unknown
    // to Transitions is labelled by the raw id.
    if (editor.defaultTransition != null) {
        // Transition duration snaps to 100 ms steps.
        SliderSetting(
            "editor.transitionMs", "Transition duration", editor.transitionMs.toFloat(),
            100f..2000f, 18, { "%.1f s".format(it / 1000f) },
            onChange = { v -> set { it.copy(editor = it.editor.copy(transitionMs = (v / 100).roundToInt() * 100)) } },
        )
    }
}
