/*
 * Builds the full-screen cutout editor as a composable with three stacked parts: a top bar
 * (cancel, title, undo, done), the CutoutCanvas in the middle, and a bottom panel of tool chips,
 * per-tool settings and whole-mask actions. The class keeps no state of its own. Every setting is
 * a Compose state holder passed in and shared with CutoutCanvas, and the mask bitmap is edited in
 * place by both. Each whole-mask action here calls pushUndo before changing pixels and then
 * increments version. Done and Save as sticker both feather the mask with the current soft-edge
 * value before handing a result out.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.AutoFixNormal
import androidx.compose.material.icons.rounded.Brush
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Colorize
import androidx.compose.material.icons.rounded.CropSquare
import androidx.compose.material.icons.rounded.FormatColorFill
import androidx.compose.material.icons.rounded.Gesture
import androidx.compose.material.icons.rounded.InvertColors
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ValueSlider
import kotlinx.coroutines.CoroutineScope

/**
 * Mask and undo snapshots are plain Bitmaps that are mutated in place, so the same Bitmap object
 * stays in place and its changed pixels alone give Compose no state change to see. The version
 * counter, which is also passed to CutoutCanvas, is the signal that the pixels changed.
 */
internal class CutoutEditorContent(
    private val onCancel: () -> Unit,
    private val title: String,
    private val mask: Bitmap,
    private val undo: SnapshotStateList<Bitmap>,
    private val onDone: (Bitmap) -> Unit,
    private val version: MutableIntState,
    private val busy: MutableState<Boolean>,
    private val feather: MutableFloatState,
    private val src: Bitmap,
    private val ctx: Context,
    private val scope: CoroutineScope,
    private val zoom: MutableFloatState,
    private val pan: MutableState<Pair<Float, Float>>,
    private val tool: MutableState<CTool>,
    private val lasso: MutableState<LassoMode>,
    private val shape: MutableState<CShape>,
    private val brushDp: MutableFloatState,
    private val tolerance: MutableFloatState,
    private val live: SnapshotStateList<Offset>,
    private val cursor: MutableState<Pair<FloatArray, FloatArray>?>,
    private val dragRect: MutableState<FloatArray?>,
    private val view: MutableState<CView>,
    private val onSaveSticker: ((Bitmap) -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Row(
                Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                IconButton(onClick = onCancel) {
                    Icon(Icons.Rounded.Close, contentDescription = "Cancel")
                }
                Text(
                    title,
                    Modifier.weight(1f),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Pops the newest snapshot and passes it to restore together with mask and
                // version. Because undo is a SnapshotStateList, the enabled check below recomposes
                // when it empties or gains an entry.
                IconButton(
                    onClick = { undo.removeLastOrNull()?.let { restore(mask, version, it) } },
                    enabled = !undo.isEmpty(),
                ) {
                    Icon(Icons.AutoMirrored.Rounded.Undo, contentDescription = "Undo")
                }
                // Disabled while busy is true. The soft edge is applied only here and when saving
                // a sticker, never to the working mask, so the slider can be changed freely
                // without altering edits.
                PillButton(
                    "Done",
                    { onDone(featherMask(mask, feather.floatValue)) },
                    Modifier.padding(end = 8.dp),
                    enabled = !busy.value,
                    height = 40.dp,
                )
            }
            // weight(1f) gives the canvas all height left between the fixed 56 dp top bar and the
            // bottom panel's measured height.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                CutoutCanvas(
                    src, mask, ctx, scope, zoom, pan, tool, lasso, shape, brushDp, tolerance,
                    live, cursor, version, dragRect, undo, busy, view,
                )
            }
            Column(
                Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh, RectangleShape)
                    .navigationBarsPadding()
                    .padding(vertical = 10.dp)
            ) {
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each chip is selected when it matches tool.value, and tapping it only
                    // reassigns tool. How a tool acts on touches is decided by CutoutCanvas, which
                    // reads the same state.
                    Chip(CTool.Lasso.label, tool.value == CTool.Lasso, { tool.value = CTool.Lasso }, icon = Icons.Rounded.Gesture)
                    Chip(CTool.Erase.label, tool.value == CTool.Erase, { tool.value = CTool.Erase }, icon = Icons.Rounded.AutoFixNormal)
                    Chip(CTool.Restore.label, tool.value == CTool.Restore, { tool.value = CTool.Restore }, icon = Icons.Rounded.Brush)
                    Chip(CTool.Area.label, tool.value == CTool.Area, { tool.value = CTool.Area }, icon = Icons.Rounded.FormatColorFill)
                    Chip(CTool.Colour.label, tool.value == CTool.Colour, { tool.value = CTool.Colour }, icon = Icons.Rounded.Colorize)
                    Chip(CTool.Shape.label, tool.value == CTool.Shape, { tool.value = CTool.Shape }, icon = Icons.Rounded.CropSquare)
                }
                Spacer(Modifier.height(4.dp))
                // The hint follows the current tool and updates when tool.value changes.
                Hint(tool.value.hint)
                // Only the settings for the active tool are shown. Erase and Restore share
                // brushDp, Area and Colour share tolerance, so switching between paired tools
                // keeps the value.
                when (tool.value) {
                    CTool.Lasso -> Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        for (mode in LassoMode.entries) {
                            Chip(mode.label, lasso.value == mode, { lasso.value = mode })
                        }
                    }
                    // Brush size runs from 8 to 120 dp, with 36 dp as the default, and is shown as
                    // a whole number, e.g. 36.7 shows as "36 dp".
                    CTool.Erase, CTool.Restore -> ValueSlider(
                        "Brush size",
                        brushDp.floatValue,
                        { brushDp.floatValue = it },
                        range = 8f..120f,
                        defaultValue = 36f,
                        format = { "${it.toInt()} dp" },
                    )
                    // Tolerance runs from 0.03 to 0.6, with 0.18 as the default. No format is
                    // given, so ValueSlider shows the value in its own way.
                    CTool.Area, CTool.Colour -> ValueSlider(
                        "Tolerance",
                        tolerance.floatValue,
                        { tolerance.floatValue = it },
                        range = 0.03f..0.6f,
                        defaultValue = 0.18f,
                    )
                    CTool.Shape -> Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        for (option in CShape.entries) {
                            Chip(option.label, shape.value == option, { shape.value = option })
                        }
                    }
                }
                // Shown for every tool. No range is given, so ValueSlider's default range applies.
                // The default value is 0.15.
                ValueSlider(
                    "Soft edge",
                    feather.floatValue,
                    { feather.floatValue = it },
                    defaultValue = 0.15f,
                )
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Whether onSaveSticker is null decides whether the Save as sticker chip is
                    // shown at all.
                    val onSave = onSaveSticker
                    // Filling with opaque black gives alpha 255 everywhere, which by the Invert
                    // comment below means every pixel is kept.
                    Chip("Keep all", false, {
                        pushUndo(undo, mask)
                        mask.eraseColor(android.graphics.Color.BLACK)
                        version.intValue++
                    }, icon = Icons.Rounded.SelectAll)
                    Chip("Invert", false, {
                        pushUndo(undo, mask)
                        // Punch the old mask out of a fully opaque one to swap kept and removed areas.
                        val old = mask.copy(Bitmap.Config.ARGB_8888, false)
                        mask.eraseColor(android.graphics.Color.BLACK)
                        val canvas = Canvas(mask)
                        val paint = Paint()
                        // DST_OUT gives result alpha = destination alpha × (1 − source alpha).
                        // With an all-opaque destination, old alpha 255 becomes 0, 0 becomes 255,
                        // and 64 becomes 255 × (1 − 64/255) = 191, so soft edges invert too.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        canvas.drawBitmap(old, 0f, 0f, paint)
                        // The copy is not used after drawing, so its pixel memory is released
                        // right away instead of waiting for garbage collection.
                        old.recycle()
                        version.intValue++
                    }, icon = Icons.Rounded.InvertColors)
                    // eraseColor(0) makes every pixel fully transparent, so nothing is kept. It is
                    // undoable like the other actions.
                    Chip("Clear", false, { pushUndo(undo, mask); mask.eraseColor(0); version.intValue++ })
                    // The view options only change view, which is passed to CutoutCanvas. The mask
                    // is left untouched.
                    for (option in CView.entries) {
                        Chip(option.label, view.value == option, { view.value = option })
                    }
                    if (onSave != null) {
                        // The feathered mask is applied to src and the result is cropped.
                        // cropVisible can return null, and in that case onSave is not called and
                        // no haptic tick plays.
                        Chip("Save as sticker", false, {
                            featherMask(mask, feather.floatValue).let { feathered ->
                                cropVisible(applyMask(src, feathered))?.also {
                                    onSave(it); Haptics.tick(ctx, Buzz.Tap)
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}
