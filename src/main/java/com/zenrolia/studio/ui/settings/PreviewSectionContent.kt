/*
 * Renders the preview settings: a row with a dot in the current surround colour, a swatch picker,
 * and four switches. Every control reads its value from the PreviewSettings given to the
 * constructor and writes through a companion function. That function hands set a function that
 * copies the whole state with one preview field replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zenrolia.studio.data.PreviewSettings
import com.zenrolia.studio.ui.common.SwatchRow

class PreviewSectionContent(private val settings: PreviewSettings) {

    @Composable
    fun Content() {
        // Color(Int) reads settings.surround as a packed ARGB value, so the dot shows the stored
        // colour directly.
        SRow("preview.surround", "Preview surround colour") {
            Dot(Color(settings.surround))
        }
        SwatchRow(
            surroundColors,
            settings.surround,
            { updateSurround(it) })
        Toggle(
            key = "preview.safeZone",
            title = "Show Shorts safe zone by default",
            checked = settings.safeZone,
            onChange = { updateSafeZone(it) }
        )
        Toggle(
            key = "preview.grid",
            title = "Show rule-of-thirds grid by default",
            checked = settings.grid,
            onChange = { updateGrid(it) }
        )
        Toggle(
            key = "preview.titleSafe",
            title = "Show title-safe box by default",
            checked = settings.titleSafe,
            onChange = { updateTitleSafe(it) }
        )
        Toggle("preview.fpsCounter", "FPS + dropped-frames counter", settings.fpsCounter,
            "For debugging", onChange = { updateFpsCounter(it) })
    }

    /**
     * The update functions never modify the constructor's settings object; they change state only
     * through set.
     */
    companion object {
        fun updateSurround(value: Int) {
            set { it.copy(preview = it.preview.copy(surround = value)) }
        }

        fun updateSafeZone(value: Boolean) {
            set { it.copy(preview = it.preview.copy(safeZone = value)) }
        }

        fun updateGrid(value: Boolean) {
            set { it.copy(preview = it.preview.copy(grid = value)) }
        }

        fun updateTitleSafe(value: Boolean) {
            set { it.copy(preview = it.preview.copy(titleSafe = value)) }
        }

        fun updateFpsCounter(value: Boolean) {
            set { it.copy(preview = it.preview.copy(fpsCounter = value)) }
        }
    }
}
