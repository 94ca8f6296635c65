/*
 * Extension functions link preview input to EditorState. One sets a view override that shows the
 * selected clip crop-free while the Crop panel is open. One renders the current frame and samples
 * a pixel as the chroma key colour. Two turn horizontal drags into a new compare split written
 * back to previewOpts.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.Crop
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.roundToInt

/**
 * While the Crop panel is open and a clip is selected, the preview shows the selected
 * clip without its crop (only the angle is kept); otherwise no override is set.
 */
internal fun EditorState.updateViewOverride(panel: Panel?, selId: State<String?>) {
    // The lambda uses the id selected when the override is set, and it rebuilds Crop from the angle
    // alone.
    val id = selId.value
    viewOverride = if (panel == Panel.Crop && id != null) {
        { project: Project -> project.mapClip(id) { it.copy(crop = Crop(angle = it.crop.angle)) } }
    } else null
}

/**
 * Sets the selected clip's chroma key colour to the pixel of the rendered frame
 * at normalized (rx, ry) and enables the key.
 */
internal suspend fun EditorState.pickColorAt(ctx: Context, pr: Project, rx: Float, ry: Float) {
    val bm = Offscreen.render(ctx, pr, position, 360) ?: return
    // Normalized coordinates map to the last pixel index. For example, rx 0.5 on a 640-wide bitmap
    // gives round(319.5) = 320.
    val x = (rx * (bm.width - 1)).roundToInt()
    val y = (ry * (bm.height - 1)).roundToInt()
    // Alpha is forced to full, so the key colour is always opaque.
    val sample = (bm.getPixel(x, y)) or 0xFF000000.toInt()
    updateSel { clip ->
        clip.copy(
            chroma = clip.chroma.copy(enabled = true, color = sample),
        )
    }
    Haptics.tick(ctx, Buzz.Snap)
}

/** Move the compare split handle by a screen-space drag amount. */
internal fun EditorState.adjustSplit(boxWidthPx: Float, change: PointerInputChange, dragAmount: Float) {
    change.consume()
    val current = previewOpts.value
    // The drag becomes a fraction of the box width. For example, 30 px on a 600 px box adds 0.05
    // to 0.5, giving 0.55. The result is clamped to 0.02..0.98.
    val eff = current.copy(split = (dragAmount / boxWidthPx + current.split).coerceIn(0.02f, 0.98f))
    previewOpts.value = eff
}

/** Horizontal drags move the compare split handle across a box of the given width. */
internal suspend fun PointerInputScope.detectSplitDrag(st: EditorState, boxWidthPx: Float) {
    detectHorizontalDragGestures { change, dragAmount -> st.adjustSplit(boxWidthPx, change, dragAmount) }
}
