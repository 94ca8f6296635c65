/*
 * Shows the sticker-cutting canvas: with no source bitmap it shows a prompt whose button calls
 * pickPhoto, and otherwise it fits the bitmap into the box and paints it in layers. The layers are
 * a checkerboard, the faded photo, the cut-out preview, the stroke being drawn and the drag
 * rectangle. Pointer input goes to pointerGesture with the same scale and offsets used for
 * painting, so touches and drawings share one coordinate mapping. All state holders belong to the
 * caller; this function only reads them to draw and passes them on to the gesture handler.
 */
package com.zenrolia.studio.ui.stickers

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Photo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.StickerMakerSession
import com.zenrolia.studio.ui.common.PillButton
import kotlin.math.abs

@Composable
internal fun StickerMakerBoxContent(
    scope: BoxWithConstraintsScope,
    ctx: Context,
    src: MutableState<Bitmap?>,
    session: StickerMakerSession,
    tool: MutableState<StickerTool>,
    shape: MutableState<CutShape>,
    brush: MutableState<BrushMode>,
    tolerance: MutableState<Float>,
    livePath: MutableList<Offset>,
    mask: MutableState<BooleanArray?>,
    undo: MutableList<BooleanArray?>,
    version: MutableIntState,
    dragRect: MutableState<Pair<Offset, Offset>?>,
    preview: MutableState<Bitmap?>,
) {
    val bmp = src.value
    if (bmp == null) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Pick a photo to cut a sticker from", color = Color.White, textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            PillButton(
                label = "Choose photo",
                onClick = { pickPhoto(session) },
                icon = Icons.Filled.Photo,
            )
        }
        // Returning here means none of the layout math below runs without a bitmap to measure.
        return
    }
    val cw = scope.constraints.maxWidth.toFloat()
    val ch = scope.constraints.maxHeight.toFloat()
    // The smaller of the two ratios keeps the whole image inside the box, for example a 1080x1920
    // box and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, so the image is drawn at 1080x540.
    val s = minOf(cw / bmp.width, ch / bmp.height)
    val dw = bmp.width * s
    val dh = bmp.height * s
    // These offsets centre the fitted image, so in that example ox = 0 and oy = (1920 - 540) / 2 =
    // 690.
    val ox = (cw - dw) / 2
    val oy = (ch - dh) / 2

    // The theme colour is read here because MaterialTheme.colors is only readable in composable
    // code, and the draw lambda below is not composable.
    val dashColor = MaterialTheme.colors.primary

    fun draw(d: DrawScope): Unit = with(d) {
        val sq = 12.dp.toPx()
        // checkerboard transparency
        var y = oy
        var row = 0
        while (y < oy + dh) {
            var x = ox
            // Starting each row at its row parity shifts the colour pattern one tile per row,
            // which is what turns stripes into a checkerboard.
            var col = row % 2
            while (x < ox + dw) {
                val c = if ((col) % 2 == 0) Color(0xFF2A2D31) else Color(0xFF3A3E43)
                // minOf trims the last tile of each row and column to the image edge, so the
                // pattern never spills outside the photo area.
                d.drawRect(c, Offset(x, y), Size(minOf(sq, ox + dw - x), minOf(sq, oy + dh - y)))
                x += sq
                col++
            }
            y += sq
            row++
        }
        // source photo, faded
        d.drawImage(
            bmp.asImageBitmap(), IntOffset.Zero, IntSize(bmp.width, bmp.height),
            IntOffset(ox.toInt(), oy.toInt()), IntSize(dw.toInt(), dh.toInt()), 0.22f,
        )

        // cut-out preview on top of the photo
        preview.value?.let { p ->
            d.drawImage(
                p.asImageBitmap(), IntOffset.Zero, IntSize(p.width, p.height),
                IntOffset(ox.toInt(), oy.toInt()), IntSize(dw.toInt(), dh.toInt()),
            )
        }

        // while-drawing stroke: solid outline with a dashed accent over it
        if (livePath.size > 1) {
            // The path uses the stored screen-space points as they are, and the size check above
            // guarantees at least one lineTo segment.
            val p = Path().apply {
                val f = livePath[0]
                moveTo(f.x, f.y)
                livePath.drop(1).forEach { lineTo(it.x, it.y) }
            }
            // A solid white line goes underneath so the gaps in the dashed primary line still
            // show, keeping the stroke visible over any photo.
            d.drawPath(p, Color.White, style = Stroke(3.dp.toPx()))
            d.drawPath(
                p, dashColor,
                style = Stroke(3.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(14f, 10f))),
            )
        }
        // The two corners can come in any order, so min and abs normalise them, which lets a drag
        // up or to the left still give a positive-size rectangle.
        dragRect.value?.let { (a, b) ->
            d.drawRect(
                dashColor, Offset(minOf(a.x, b.x), minOf(a.y, b.y)), Size(abs(a.x - b.x), abs(a.y - b.y)),
                style = Stroke(2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(14f, 10f))),
            )
        }
    }

    // gesture handling restarts when the tool settings, the photo or the fit change
    Canvas(
        modifier = Modifier.fillMaxSize().pointerInput(tool.value, shape.value, brush.value, tolerance.value, bmp, s, ox, oy) {
            // Passing the same s, ox and oy that drawing uses lets the gesture code convert touch
            // positions into bitmap pixels with the identical fit.
            pointerGesture(bmp, ctx, livePath, mask, tool, undo, ox, s, oy, tolerance, version, dragRect, shape, brush)
        },
        onDraw = { draw(this) },
    )
}
