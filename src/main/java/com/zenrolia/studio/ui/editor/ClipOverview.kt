/*
 * Draws each clip of the main track as a rounded cell whose width is its share of the project
 * duration, filled with a solid color or center-cropped thumbnails. The clip under the playhead is
 * outlined and the others are dimmed. A pointer handler pauses playback and seeks on touch.
 * Dragging past touch slop scrubs, with a haptic tick at each clip change, while a release without
 * a drag snaps to the tapped clip's start. jumpClip steps to the neighbouring clip boundary. Both
 * treat the clip at a time as the last clip starting at or before it, so they assume clips are
 * ordered by start time.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.engine.Thumbs
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/** Thin multi-clip overview strip — lets the user scrub the whole timeline
 *  and tap a clip to jump to it. */
@Composable
fun ClipOverview(st: EditorState, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val project by st.project.collectAsState()
    val pos by st.engine.position.collectAsState()
    val thumbVer by Thumbs.version.collectAsState()
    val pal = MaterialTheme.colorScheme
    // Set to the clip index under the finger while a gesture runs, and reset to -1 when it ends.
    val lastClip = remember { mutableIntStateOf(-1) }
    val clips = project.main.clips
    // Returning before the Canvas draws nothing; a zero duration would also divide by zero in the
    // position math below.
    if (clips.isEmpty()) return
    if (project.durationUs <= 0) return
    // Created once and reused across frames; its text size and color are set on every draw.
    val ph = remember {
        android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            typeface = android.graphics.Typeface.DEFAULT_BOLD
            textAlign = android.graphics.Paint.Align.CENTER
        }
    }
    val gap = 2.dp
    Canvas(
        modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .semantics {
                contentDescription = "Clip overview: drag to scrub, tap a clip to jump to it"
            }
            .pointerInput(project.durationUs, clips.size) {
                awaitEachGesture {
                    val down = awaitFirstDown()
                    val total = st.p.durationUs
                    val list = st.p.main.clips

                    // timeline position under the given x coordinate
                    fun tAt(x: Float): Long =
                        (x / size.width * total).toLong().coerceIn(0L, max(0L, total - 1))

                    // index of the clip playing at the given time
                    fun clipAt(t: Long): Int =
                        list.indexOfLast { t >= it.startUs }.coerceAtLeast(0)

                    // Pausing keeps playback from moving the playhead away from the finger; the
                    // touch-down seek happens before any drag is known.
                    st.engine.pause()
                    var current = clipAt(tAt(down.position.x))
                    lastClip.intValue = current
                    st.seek(tAt(down.position.x))
                    var dragging = false
                    while (true) {
                        val event = awaitPointerEvent()
                        val change = event.changes.firstOrNull { it.id == down.id }
                        // A missing change or a released pointer ends the gesture. For a tap, the
                        // seek to the clip start replaces the exact seek made on touch-down.
                        if (change == null || !change.pressed) {
                            // a tap without drag snaps to the start of the tapped clip
                            if (!dragging) {
                                val clip = list.getOrNull(clipAt(tAt(down.position.x)))
                                if (clip != null) {
                                    st.seek(clip.startUs)
                                    Haptics.tick(ctx, Buzz.Snap)
                                }
                            }
                            lastClip.intValue = -1
                            break
                        }
                        // Only horizontal travel counts, and once dragging is set it stays set for
                        // the rest of the gesture.
                        if (abs(change.position.x - down.position.x) > viewConfiguration.touchSlop) {
                            dragging = true
                        }
                        if (dragging) {
                            val t = tAt(change.position.x)
                            val idx = clipAt(t)
                            // The haptic fires only when the scrub crosses into a different clip,
                            // not on every move.
                            if (idx != current) {
                                Haptics.tick(ctx, Buzz.Snap)
                                lastClip.intValue = idx
                                current = idx
                            }
                            st.seek(t)
                        }
                        // Consuming each change keeps parent scroll or gesture handlers from
                        // acting on the same pointer.
                        change.consume()
                    }
                }
            }
    ) {
        // read so the strip redraws when new thumbnails are ready
        thumbVer
        val w = size.width
        val h = size.height
        val totalF = project.durationUs.toFloat()
        val g = gap.toPx()
        val corner = CornerRadius(6.dp.toPx(), 6.dp.toPx())
        val now = pos
        // Uses the same rule as clipAt, applied to the playback position, and falls back to clip 0
        // before the first start.
        val active = clips.indexOfLast { now >= it.startUs }.coerceAtLeast(0)
        ph.textSize = 11.dp.toPx()
        clips.forEachIndexed { i, c ->
            val left = (if (i > 0) g / 2 else 0f) + c.startUs / totalF * w
            val next = clips.getOrNull(i + 1)
            // A cell runs to the next clip's start, so only the last clip uses its own endUs.
            val rightX = (next?.startUs ?: c.endUs) / totalF * w - (if (next != null) g / 2 else 0f)
            val cellW = rightX - left
            // Cells narrower than one pixel are skipped entirely.
            if (cellW < 1f) return@forEachIndexed
            val cell = Path().apply { addRoundRect(RoundRect(left, 0f, rightX, h, corner)) }
            clipPath(cell) {
                drawRect(pal.surfaceVariant, Offset(left, 0f), Size(cellW, h))
                if (c.kind == ClipKind.Color) {
                    drawRect(
                        if (c.color ushr 24 == 0) Color.DarkGray else Color(c.color),
                        Offset(left, 0f),
                        Size(cellW, h)
                    )
                } else if (c.uri != null && (c.kind == ClipKind.Video || c.kind == ClipKind.Image)) {
                    // Tiles are about 1.2 times the height wide. For example, cellW 120 and h 32
                    // give 120/38.4 ≈ 3 tiles of 40 px.
                    val per = max(1, (cellW / (1.2f * h)).roundToInt())
                    val tw = cellW / per
                    for (k in 0 until per) {
                        // Samples the middle of each tile's share of the clip, so with 3 tiles the
                        // first one is at startUs + durUs/6.
                        val sample = c.startUs + ((0.5f + k) / per * c.durUs).toLong()
                        val b = Thumbs.get(
                            ctx, c.uri, c.sourceAt(sample), 1_000_000L, h.roundToInt().coerceAtLeast(8), c.kind == ClipKind.Image
                        ) ?: continue
                        val bw = b.width.toFloat()
                        val bh = b.height.toFloat()
                        // center-crop the thumbnail to fill its tile
                        val sc = max(tw / bw, h / bh)
                        val sw = (tw / sc).toInt().coerceAtLeast(1)
                        val sh = (h / sc).toInt().coerceAtLeast(1)
                        drawImage(
                            b,
                            srcOffset = IntOffset(((bw - sw) / 2).toInt(), ((bh - sh) / 2).toInt()),
                            srcSize = IntSize(sw, sh),
                            dstOffset = IntOffset((k * tw + left).toInt(), 0),
                            dstSize = IntSize(tw.toInt() + 1, h.toInt())
                        )
                    }
                }
                if (i != active) {
                    drawRect(Color.Black.copy(alpha = 0.35f), Offset(left, 0f), Size(cellW, h))
                }
            }
            if (i == active) {
                // Drawn outside clipPath so the stroke is not cut off by the cell shape.
                drawRoundRect(pal.primary, Offset(left, 0f), Size(cellW, h), corner, style = Stroke(2.dp.toPx()))
            }
            // The 16 dp badge circle is only drawn when the cell is wider than 22 dp.
            if (cellW > 22.dp.toPx()) {
                val cx = 11.dp.toPx() + left
                val cy = h / 2
                drawCircle(if (i == active) pal.primary else Color.Black.copy(alpha = 0.55f), 8.dp.toPx(), Offset(cx, cy))
                ph.color = if (i == active) pal.onPrimary.toArgb() else 0xFFFFFFFF.toInt()
                // Labels are 1-based, and shifting the baseline by 0.36 of the text size roughly
                // centers the digits on the circle.
                drawContext.canvas.nativeCanvas.drawText("${i + 1}", cx, ph.textSize * 0.36f + cy, ph)
            }
        }
        // The playhead is clamped to the strip and extends 2 dp past its top and bottom.
        val px = (now / totalF * w).coerceIn(0f, w)
        drawLine(Color.White, Offset(px, -2.dp.toPx()), Offset(px, 2.dp.toPx() + h), 2.dp.toPx())
    }
}

/** Seeks to the next (dir > 0) or previous clip boundary. */
fun EditorState.jumpClip(dir: Int) {
    // The candidates are every clip start plus the project end, with duplicates removed and
    // sorted.
    val cuts = (p.main.clips.map { it.startUs } + p.durationUs).distinct().sorted()
    val now = position
    val target = if (dir > 0) {
        // A cut must lie more than 20000 µs ahead, so one the playhead already sits on is skipped.
        // If none is left, the target is the project end.
        cuts.firstOrNull { it > now + 20000 } ?: p.durationUs
    } else {
        // a short margin so going back from just after a cut reaches the one before it
        cuts.lastOrNull { it < now - 300000 } ?: 0L
    }
    engine.pause()
    // Clamped like tAt, so stepping forward from the last cut seeks to durationUs - 1.
    seek(target.coerceAtMost(max(0L, p.durationUs - 1L)))
    Haptics.tick(ctx, Buzz.Snap)
}
