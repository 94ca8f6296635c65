/*
 * Draws the editor's multi-track timeline on a Compose Canvas and turns touches on it into
 * scrubbing, zooming, selection, trimming and clip moves. TimelineArea rebuilds the row layout
 * from the project each time it draws and at each touch down. It maps microseconds to x through a
 * function centred on the playhead. Remembered state such as zoom, vertical scroll, the trim
 * preview and the lifted clip is shared between the pointer handler and the draw block, so a drag
 * shows its result before the edit is committed when the finger lifts. Every touch goes through
 * hitTest first and then becomes a long-press move, a tap handled by onTap, a handle drag shaped
 * by trimmed, or a scrub with fling. The private DrawScope helpers draw clips, labels, the ruler,
 * the main-track buttons, transition glyphs and waveforms.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.PlayheadPos
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.RulerFormat
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.data.Transitions
import com.zenrolia.studio.data.WaveStyle
import com.zenrolia.studio.engine.AudioCache
import com.zenrolia.studio.engine.Thumbs
import com.zenrolia.studio.engine.Transcoder
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.theme.LocalSettings
import com.zenrolia.studio.ui.theme.LocalTrackColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Fills the available space with the timeline canvas and, when a clip has been double tapped,
 * overlays QuickMenu at the tap point.
 */
@Composable
fun TimelineArea(st: EditorState, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val settings = LocalSettings.current
    val colors = LocalTrackColors.current
    val scheme = MaterialTheme.colorScheme
    // Each collectAsState makes this composable recompose when its flow emits, and the canvas
    // block reads these values so a new value redraws the timeline.
    val project by st.project.collectAsState()
    val selected by st.selected.collectAsState()
    val position by st.engine.position.collectAsState()
    val thumbsVersion by Thumbs.version.collectAsState()
    val wavesVersion by AudioCache.version.collectAsState()
    val jobs by Transcoder.jobs.collectAsState()
    val recStart by st.recStart.collectAsState()

    // Converts a dp value to pixels at the current density; at density 2.625, dp(24f) gives 63 px.
    fun dp(v: Float): Float = with(density) { v.dp.toPx() }

    // pixels per second of timeline
    var pps by remember { mutableFloatStateOf(dp(settings.timeline.defaultZoom)) }
    // Vertical offset in pixels that is subtracted from every row's y; the scroll gesture keeps it
    // between 0 and content height minus view height.
    var vScroll by remember { mutableFloatStateOf(0f) }
    // Size of the pointer area, captured when the pointerInput block starts and used for playhead
    // placement and scroll limits.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // The clip as it would look after the handle drag in progress; the draw loop swaps it in for
    // the stored clip with the same id, and it is passed to st.update only when the finger lifts.
    var trimPreview by remember { mutableStateOf<Clip?>(null) }
    // Clip lifted by a long press; while it is set, the draw block paints it under the finger
    // instead of in its row.
    var moveClip by remember { mutableStateOf<Clip?>(null) }
    var moveX by remember { mutableFloatStateOf(0f) }
    var moveY by remember { mutableFloatStateOf(0f) }
    var moveStartX by remember { mutableFloatStateOf(0f) }
    // Index of the lifted clip inside the main track, or -1 when no main reorder is in progress;
    // any value of 0 or more switches main clips to the slot layout.
    var mainDragIndex by remember { mutableStateOf(-1) }
    // Time offset of the drag in microseconds, derived from the horizontal distance from
    // moveStartX at the current zoom.
    var moveDt by remember { mutableStateOf(0L) }
    // Clip id and tap position that open the quick menu; set to null when the menu is dismissed or
    // the clip no longer exists.
    var quick by remember { mutableStateOf<Pair<String, Offset>?>(null) }
    // Plain one-element arrays rather than state, so the gesture coroutine can record the last tap
    // without causing recomposition.
    val lastTap = remember { longArrayOf(0L) }
    val lastTapId = remember { arrayOfNulls<String>(1) }
    val flingScope = rememberCoroutineScope()
    // Holds the running fling so the next touch down can cancel it and stop the coasting playhead.
    val flingJob = remember { arrayOfNulls<Job>(1) }

    // Scale factor for row heights: with a height scale of 1 and big targets on it is 1.15, so the
    // 56 dp main row becomes 64.4 dp.
    val k = settings.timeline.height.scale * (if (settings.a11y.bigTargets) 1.15f else 1f)
    val rulerH = dp(24f)
    val rowGap = dp(4f)
    // Playhead x for a given width, at a third or at half; a 1080 px width gives 360 or 540. The
    // lambda is rebuilt only when settings change.
    val headX = remember(settings) {
        { w: Float -> w / (if (settings.timeline.playhead == PlayheadPos.LeftThird) 3f else 2f) }
    }

    // stacking order top to bottom: effects/filters, text/stickers, captions, overlays, main, audio
    fun rowsOf(p: Project): List<Row> {
        // Each add records the current y and then advances it by the row height plus the gap. At
        // density 1 with k = 1, the first effect row sits at y = 28 (ruler 24 + 4) with h = 26,
        // and the next row starts at 58. The caption row has no track and exists only when
        // captions exist; the main row is always added, even when it has no clips.
        val rows = ArrayList<Row>()
        var y = rulerH + dp(4f)
        fun add(track: Track?, captions: Boolean, h: Float) {
            rows.add(Row(track, captions, y, h))
            y = h + rowGap + y
        }
        p.tracks.filter { it.type == TrackType.Effect || it.type == TrackType.Filter }
            .forEach { add(it, false, dp(26f) * k) }
        p.tracks.filter { it.type == TrackType.Text || it.type == TrackType.Sticker }
            .forEach { add(it, false, dp(28f) * k) }
        if (p.captions.isNotEmpty()) {
            add(null, true, dp(24f) * k)
        }
        p.tracks.filter { it.type == TrackType.Overlay }
            .forEach { add(it, false, dp(36f) * k) }
        add(p.main, false, dp(56f) * k)
        p.tracks.filter { it.type == TrackType.Audio || it.type == TrackType.Voiceover }
            .forEach { add(it, false, dp(36f) * k) }
        return rows
    }

    // Bottom of the last row plus 12 dp of padding, plus 40 dp·k while recording so the recording
    // bar drawn below the rows can be scrolled into view. It reads recStart.value directly because
    // it is called from gesture code.
    fun contentHeight(rows: List<Row>): Float {
        val last = rows.lastOrNull()
        return (if (last != null) last.y + last.h else 0f) + dp(12f) +
            (if (st.recStart.value != null) dp(40f) * k else 0f)
    }

    Box(modifier.fillMaxSize()) {
        Canvas(
            Modifier.fillMaxSize().pointerInput(k, settings.timeline.playhead) {
                size = this.size
                awaitEachGesture {
                    // requireUnconsumed = false lets a down that another handler already consumed
                    // still start a timeline gesture.
                    val down = awaitFirstDown(requireUnconsumed = false)
                    flingJob[0]?.cancel()
                    val p = st.project.value
                    val rows = rowsOf(p)
                    val nowUs = st.engine.position.value
                    val head = headX(size.width.toFloat())
                    // Same mapping as the draw block: with nowUs = 2,000,000, pps = 100 and head =
                    // 540, a clip starting at 3 s lies at x = 640.
                    val xOf: (Long) -> Float = { us -> (us - nowUs) / 1e6f * pps + head }
                    // Handle width 14 dp, transition button 22 dp and extra buttons 48 dp; these
                    // correspond to the sizes drawClip and drawMainExtras draw.
                    val hit = hitTest(p, rows, down.position, vScroll, xOf, st.selected.value, dp(14f), dp(22f), dp(48f))

                    // long press lifts a clip to move it
                    val lifted = if (hit is Hit.OnClip) awaitLongPressOrCancellation(down.id) else null
                    if (hit is Hit.OnClip && lifted != null) {
                        val clip = hit.clip
                        val onMain = hit.track.type == TrackType.Main
                        moveClip = clip
                        moveStartX = lifted.position.x
                        moveX = lifted.position.x
                        moveY = lifted.position.y
                        moveDt = 0L
                        if (onMain) {
                            mainDragIndex = hit.track.clips.indexOfFirst { it.id == clip.id }
                        }
                        // Follows the finger; for example, 150 px of travel at pps 100 gives
                        // moveDt = 1,500,000 µs.
                        drag(lifted.id) { change ->
                            moveX = change.position.x
                            moveY = change.position.y
                            moveDt = ((moveX - moveStartX) / pps * 1e6f).toLong()
                            change.consume()
                        }
                        if (onMain) {
                            val slot = dp(56f)
                            // In the slot layout, slot 0 starts at head − mainDragIndex·slot.
                            // Example at density 1: slot 56, head 540, mainDragIndex 2 puts slot 0
                            // at 428, and a finger at 600 gives (600 − 428) / 56 = 3.07, so 3,
                            // clamped to the last valid index.
                            val to = ((moveX - (head - mainDragIndex * slot)) / slot).toInt()
                                .coerceIn(0, hit.track.clips.size - 1)
                            st.reorderMain(mainDragIndex, to)
                        } else {
                            // Clips off the main track keep their track and only change start time
                            // by the drag offset.
                            st.move(clip.id, clip.startUs + moveDt)
                        }
                        // Clearing these returns the draw loop to the normal time-based layout
                        // once the edit has been issued.
                        moveClip = null
                        mainDragIndex = -1
                        moveDt = 0L
                        return@awaitEachGesture
                    }

                    // A null result means the pointer lifted or was consumed before passing the
                    // touch slop, which is treated as a possible tap.
                    val slop = awaitTouchSlopOrCancellation(down.id) { change, _ -> change.consume() }
                    if (slop == null) {
                        // A tap counts only if this pointer is really up; if it is missing or
                        // still pressed, the gesture ends without action.
                        val up = currentEvent.changes.firstOrNull { it.id == down.id }
                        if (up == null || up.pressed) return@awaitEachGesture
                        // A tap that is not on a clip stores a null id, so the next clip tap can
                        // never count as a second tap.
                        val id = (hit as? Hit.OnClip)?.clip?.id
                        // a second tap on the same clip opens its quick menu
                        if (id != null && id == lastTapId[0] &&
                            up.uptimeMillis - lastTap[0] <= viewConfiguration.doubleTapTimeoutMillis
                        ) {
                            // Resetting the id means a third quick tap counts as a first tap again
                            // instead of reopening the menu.
                            lastTapId[0] = null
                            quick = id to up.position
                        } else {
                            lastTapId[0] = id
                            lastTap[0] = up.uptimeMillis
                            onTap(st, hit, p)
                        }
                        return@awaitEachGesture
                    }

                    if (hit is Hit.Handle) {
                        var dx = slop.position.x - down.position.x
                        // The horizontal distance becomes a time delta, and 8 dp becomes a snap
                        // tolerance in µs: 8 px at pps 100 is 80,000 µs.
                        trimPreview = trimmed(hit, (dx / pps * 1e6f).toLong(), st, p, dp(8f) / pps * 1e6f)
                        drag(slop.id) { change ->
                            dx += change.positionChange().x
                            trimPreview = trimmed(hit, (dx / pps * 1e6f).toLong(), st, p, dp(8f) / pps * 1e6f)
                            change.consume()
                        }
                        trimPreview?.let { st.update(it) }
                        trimPreview = null
                        return@awaitEachGesture
                    }

                    // one finger scrubs and scrolls, two fingers zoom
                    val tracker = VelocityTracker()
                    var seekUs = nowUs
                    while (true) {
                        val event = awaitPointerEvent()
                        // The loop ends only when every pointer has lifted.
                        if (event.changes.none { it.pressed }) break
                        if (event.changes.size > 1) {
                            // While two or more pointers are down, only zoom changes; scroll and
                            // seek pause.
                            pps *= event.calculateZoom()
                        } else {
                            val change = event.changes.first()
                            val pan = event.calculatePan()
                            tracker.addPosition(change.uptimeMillis, change.position)
                            vScroll = (vScroll - pan.y).coerceIn(0f, max(0f, contentHeight(rows) - size.height))
                            // The seek target is accumulated locally from the value at touch down
                            // and never goes below zero.
                            seekUs = max(0L, seekUs - (pan.x / pps * 1e6f).toLong())
                            st.engine.seek(seekUs)
                        }
                        event.changes.forEach { it.consume() }
                    }
                    // Velocity comes only from one-finger samples, so a gesture that only zoomed
                    // flings with zero velocity.
                    val velocity = tracker.calculateVelocity().x
                    flingJob[0] = flingScope.launch {
                        var last = 0f
                        // The decay starts at 0 with the negated finger velocity in px/s, matching
                        // the reversed pan direction. Each frame's pixel delta is converted to µs
                        // and seeked, until the decay ends or the next touch down cancels it.
                        animateDecay(0f, -velocity, FloatExponentialDecaySpec()) { value, _ ->
                            seekUs = max(0L, seekUs + ((value - last) / pps * 1e6f).toLong())
                            last = value
                            st.engine.seek(seekUs)
                        }
                    }
                }
            }
        ) {
            // read so the canvas redraws when thumbnails, waveforms or jobs change
            thumbsVersion
            wavesVersion
            jobs
            // Reading position here redraws the canvas on every playback position update.
            val nowUs = position
            val w = this.size.width
            val h = this.size.height
            val head = headX(w)
            val proj = project
            val rows = rowsOf(proj)
            val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = dp(11f)
                color = scheme.onSurface.toArgb()
                typeface = Typeface.DEFAULT_BOLD
            }
            val rulerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = dp(10f)
                color = scheme.onSurfaceVariant.toArgb()
                isFakeBoldText = false
                typeface = Typeface.MONOSPACE
            }

            // Same time-to-x mapping as the gesture handler, using the position captured for this
            // frame.
            fun xOf(us: Long): Float = (us - nowUs) / 1e6f * pps + head

            drawRuler(proj, nowUs, pps, head, rulerH, rulerPaint, scheme.onSurfaceVariant, settings.timeline.ruler)
            for (beat in proj.beats) {
                val x = xOf(beat)
                // Beat dots are drawn only when they fall within 4 px of the visible width.
                if (-4f <= x && x <= w + 4f) {
                    drawCircle(scheme.tertiary, dp(2.5f), Offset(x, rulerH - dp(4f)))
                }
            }

            // Row drawing is clipped below the ruler, so rows scrolled upward never paint over it.
            clipRect(0f, rulerH, w, h) {
                for (row in rows) {
                    val y = row.y - vScroll
                    // Rows entirely above the ruler or below the view are skipped.
                    if (y > h || y + row.h < rulerH) continue
                    // The caption row draws each caption as a translucent block over its time span
                    // with its text, then moves on to the next row.
                    if (row.captions) {
                        for (c in proj.captions) {
                            val x0 = xOf(c.startUs)
                            val x1 = xOf(c.endUs)
                            if (x1 < 0f || x0 > w) continue
                            drawRoundRect(
                                colors.get(TrackType.Text).copy(alpha = 0.55f),
                                Offset(x0, y),
                                Size(max(2f, x1 - x0 - 1), row.h),
                                CornerRadius(dp(6f), dp(6f))
                            )
                            drawLabel(c.text, dp(6f) + x0, row.h / 2 + y, x1 - x0 - dp(8f), labelPaint)
                        }
                        continue
                    }
                    // Only the caption row has a null track, and it has already been handled
                    // above.
                    val track = row.track!!
                    val tint = colors.get(track.type)
                    if (track.type == TrackType.Main) {
                        drawMainExtras(
                            proj, xOf(0L), xOf(proj.durationUs), y, row.h,
                            scheme.surfaceContainerHighest, scheme.onSurfaceVariant, scheme.primary
                        )
                    }
                    val moving = moveClip
                    for ((i, listed) in track.clips.withIndex()) {
                        var c = listed
                        // A clip being trimmed is drawn from its preview so the edge follows the
                        // finger.
                        if (trimPreview?.id == c.id) c = trimPreview!!
                        // a lifted clip off the main track is drawn under the finger instead
                        if (moving?.id == c.id && track.type != TrackType.Main) continue
                        var x0 = xOf(c.startUs)
                        var x1 = xOf(c.endUs)
                        // Reordering ignores time: every main clip gets an equal slot placed so
                        // that the dragged clip's slot starts at the playhead.
                        if (track.type == TrackType.Main && mainDragIndex >= 0) {
                            // while reordering, main clips are laid out as fixed slots around the playhead
                            val slot = dp(56f)
                            // At density 1 with slot 56, head 540 and mainDragIndex 1, clip 0
                            // spans x = 486 to 538.
                            x0 = i * slot + (head - mainDragIndex * slot) + dp(2f)
                            x1 = slot + x0 - dp(4f)
                            if (c.id == moving?.id) continue
                        }
                        // Clips more than 50 px off either side of the view are culled.
                        if (x1 < -50f || x0 > w + 50) continue
                        drawClip(
                            ctx, proj, c, track.type, x0, x1, y, row.h, tint, c.id == selected, labelPaint,
                            settings.timeline.wave, settings.timeline.clipNames, settings.timeline.thumbDensity,
                            settings.timeline.waveOnVideo, pps, scheme.primary, jobs[c.id]
                        )
                        // The transition button sits between a clip and the next one, moved left
                        // by half the transition: a 1 s transition at pps 100 puts it 50 px before
                        // the clip end. The last clip has none, and the buttons are hidden during
                        // a reorder.
                        if (track.type == TrackType.Main && mainDragIndex < 0 && i < track.clips.size - 1) {
                            val half = (c.transition?.durUs ?: 0L) / 2e6f
                            val bx = x1 - half * pps
                            val bs = dp(22f)
                            val fill = if (c.transition != null) scheme.primary else scheme.surfaceContainerLow
                            drawRoundRect(
                                fill,
                                Offset(bx - bs / 2, row.h / 2 + y - bs / 2),
                                Size(bs, bs),
                                CornerRadius(dp(6f), dp(6f))
                            )
                            drawTransitionGlyph(
                                bx, row.h / 2 + y, bs, c.transition != null,
                                if (c.transition == null) scheme.onSurface else scheme.onPrimary
                            )
                        }
                    }
                    // the selected clip is drawn again on top of its neighbours
                    if (mainDragIndex < 0) {
                        val lifted = track.clips.firstOrNull { it.id == selected && it.id != moving?.id }
                        if (lifted != null) {
                            var c = lifted
                            if (trimPreview?.id == c.id) c = trimPreview!!
                            val x0 = xOf(c.startUs)
                            val x1 = xOf(c.endUs)
                            if (x1 >= -50f && x0 <= w + 50) {
                                drawClip(
                                    ctx, proj, c, track.type, x0, x1, y, row.h, tint, true, labelPaint,
                                    settings.timeline.wave, settings.timeline.clipNames,
                                    settings.timeline.thumbDensity, settings.timeline.waveOnVideo, pps,
                                    scheme.primary, jobs[c.id]
                                )
                            }
                        }
                    }
                    val sel = track.clips.firstOrNull { it.id == selected }
                    if (sel != null) {
                        // One diamond per distinct keyframe time across all of the selected clip's
                        // keyframe lists, placed relative to the clip start along the bottom of
                        // its row.
                        for (t in sel.keyframes.values.flatten().map { it.t }.distinct()) {
                            val x = xOf(sel.startUs + t)
                            val r = dp(5f)
                            val diamond = Path().apply {
                                moveTo(x, y + row.h - 2.2f * r)
                                lineTo(x + r, y + row.h - 1.2f * r)
                                lineTo(x, y + row.h - 0.2f * r)
                                lineTo(x - r, y + row.h - 1.2f * r)
                                close()
                            }
                            drawPath(diamond, Color.White)
                        }
                    }
                }

                val startUs = recStart
                if (startUs != null) {
                    val last = rows.lastOrNull()
                    // The recording bar goes one row gap below the last row, scrolled with the
                    // rows.
                    val top = (if (last != null) last.y + last.h + rowGap else rulerH + dp(4f)) - vScroll
                    val bh = dp(36f) * k
                    val x0 = xOf(startUs)
                    // The bar runs from the recording start to the current position and is at
                    // least 4 dp wide.
                    val x1 = max(dp(4f) + x0, xOf(nowUs))
                    drawRoundRect(
                        Color(0xFFFF3B30).copy(alpha = 0.75f),
                        Offset(x0, top),
                        Size(x1 - x0, bh),
                        CornerRadius(dp(8f), dp(8f))
                    )
                    val cy = top + bh / 2
                    drawCircle(Color.White, dp(4f), Offset(dp(10f) + x0, cy))
                    drawLabel("Recording", x0 + dp(20f), cy, x1 - x0 - dp(24f), labelPaint)
                }

                val moving = moveClip
                if (moving != null) {
                    val track = proj.trackOf(moving.id)
                    val tint = colors.get(track?.type ?: TrackType.Main)
                    // Off the main track, the lifted clip keeps its real width and time offset and
                    // follows the finger vertically at its own row's height; a main clip is shown
                    // as a 52 dp square centred on the finger.
                    if (track?.type != TrackType.Main) {
                        val width = moving.durUs / 1e6f * pps
                        // Falls back to 30 dp when the clip's track has no row.
                        val rowH = rows.firstOrNull { it.track?.id == track?.id }?.h ?: dp(30f)
                        val x0 = xOf(moving.startUs + moveDt)
                        drawClip(
                            ctx, proj, moving, track?.type ?: TrackType.Overlay, x0, x0 + width,
                            moveY - rowH / 2, rowH, tint.copy(alpha = 0.85f), true, labelPaint,
                            settings.timeline.wave, true, 1f, false, pps, scheme.primary, null
                        )
                    } else {
                        val s = dp(52f)
                        drawClip(
                            ctx, proj, moving, TrackType.Main, moveX - s / 2, moveX + s / 2, moveY - s / 2, s,
                            tint, true, labelPaint, settings.timeline.wave, false, 1f, false, pps,
                            scheme.primary, null
                        )
                    }
                }
            }

            // The playhead is drawn last and outside the row clip, so it lies over the ruler and
            // all clips.
            drawLine(scheme.primary.copy(alpha = 0.35f), Offset(head, 0f), Offset(head, h), dp(6f))
            drawLine(Color.White, Offset(head, 0f), Offset(head, h), dp(2f))
            drawCircle(Color.White, dp(4f), Offset(head, dp(3f)))
        }

        val q = quick
        if (q != null) {
            val (id, at) = q
            val clip = project.clip(id)
            // If the clip has been deleted since the double tap, the menu state is cleared instead
            // of showing a menu for a missing clip.
            if (clip == null) {
                quick = null
            } else {
                val type = project.trackOf(id)?.type ?: TrackType.Main
                QuickMenu(st, clip, type, at) { quick = null }
            }
        }
    }
}

/**
 * Paints one clip in four layers: a rounded background tinted by track type; content clipped to
 * the rounded shape (film strip, waveform or solid colour plus a progress strip); an optional name
 * label; and, when selected, an outline, trim handles just outside both edges, and a duration tag
 * above. Callers pass the x range already mapped from time, so the same routine serves normal,
 * trimmed, slot and lifted clips.
 */
private fun DrawScope.drawClip(
    ctx: Context,
    project: Project,
    clip: Clip,
    type: TrackType,
    x0: Float,
    x1: Float,
    y: Float,
    h: Float,
    color: Color,
    selected: Boolean,
    paint: Paint,
    wave: WaveStyle,
    names: Boolean,
    thumbDensity: Float,
    waveOnVideo: Boolean,
    pps: Float,
    accent: Color,
    progress: Float?
) {
    // The drawn width leaves a 1 px gap between adjacent clips and never drops below 2 px.
    val w = max(2f, x1 - x0 - 1f)
    val radius = CornerRadius(8.dp.toPx(), 8.dp.toPx())
    val rect = Rect(Offset(x0, y), Size(w, h))
    val shape = Path().apply { addRoundRect(RoundRect(rect, radius)) }
    drawPath(shape, color.copy(alpha = if (type == TrackType.Main) 1f else 0.85f))
    clipPath(shape) {
        if ((type == TrackType.Main || type == TrackType.Overlay) &&
            (clip.kind == ClipKind.Video || clip.kind == ClipKind.Image) && clip.uri != null
        ) {
            // film strip of thumbnails, one tile per step
            val tileW = 0.75f / thumbDensity.coerceIn(0.5f, 2f) * h
            val px = max(h.roundToInt(), 8)
            // One tile's span in µs, at least 100 ms; 42 px at pps 100 is 420,000 µs.
            val stepUs = max(100_000L, (tileW / pps * 1e6).toLong())
            // The first tile stays on the clip's own tile grid but skips tiles far left of the
            // screen. With x0 = −200 and tileW = 42: max(−200, −42) = −42, (−42 + 200) % 42 = 32,
            // so tx = −74, which is x0 + 3·42. The strip therefore does not shift as it scrolls.
            var tx = max(x0, -tileW) - (max(x0, -tileW) - x0) % tileW
            while (tx < min(x1, size.width + tileW)) {
                // Each tile shows the source frame at its left edge, converted from timeline to
                // source time by sourceAt.
                val src = clip.sourceAt(clip.startUs + ((tx - x0) / pps * 1e6).toLong())
                if (clip.kind == ClipKind.Video && clip.reversed) clip.reversedUri
                val img = Thumbs.get(ctx, clip.uri, src, stepUs, px, clip.kind == ClipKind.Image)
                if (img != null) {
                    val iw = img.width.toFloat()
                    val ih = img.height.toFloat()
                    // The image is centre-cropped to cover the tile. A 160×90 image into a 42×56
                    // tile gives scale 0.622 and a 67×90 source region starting 46 px in. The
                    // destination is 1 px wider so truncation leaves no seams.
                    val scale = max(tileW / iw, h / ih)
                    val sw = (tileW / scale).toInt().coerceAtLeast(1)
                    val sh = (h / scale).toInt().coerceAtLeast(1)
                    drawImage(
                        img,
                        IntOffset(((iw - sw) / 2).toInt(), ((ih - sh) / 2).toInt()),
                        IntSize(sw, sh),
                        IntOffset(tx.toInt(), y.toInt()),
                        IntSize(tileW.toInt() + 1, h.toInt())
                    )
                }
                tx += tileW
            }
            // On video, the waveform occupies the lower 40 % of the row.
            if (waveOnVideo && clip.hasAudio && clip.uri != null) {
                drawWave(ctx, clip, clip.uri, x0, x1, h * 0.6f + y, h * 0.4f, Color.White.copy(alpha = 0.7f), wave, pps)
            }
        } else if (clip.kind == ClipKind.Color) {
            drawRect(
                if (clip.color ushr 24 == 0) Color.Transparent else Color(clip.color),
                Offset(x0, y),
                Size(w, h)
            )
        } else if (clip.kind == ClipKind.Audio && clip.uri != null) {
            drawWave(ctx, clip, clip.uri, x0, x1, y, h, Color.White.copy(alpha = 0.85f), wave, pps)
        }
        if (progress != null) {
            // A 4 dp strip along the bottom whose width is w × progress; a value of 0.5 fills half
            // the clip.
            drawRect(accent.copy(alpha = 0.35f), Offset(x0, y + h - 4.dp.toPx()), Size(w * progress, 4.dp.toPx()))
        }
    }

    if (names) {
        // Text clips show their text on one line; video and image clips show a label only when
        // speed or a curve is set, as the curve name or a speed such as "1.5×" followed by the
        // duration; other kinds show their name.
        val label = when (clip.kind) {
            ClipKind.Text -> clip.text?.text?.replace('\n', ' ') ?: "Text"
            ClipKind.Video, ClipKind.Image ->
                if (clip.speed == 1f && clip.curve == null) {
                    ""
                } else {
                    (clip.curveName ?: "%.1f\u00d7".format(clip.speed)) + "  " + Fmt.secs(clip.durUs)
                }
            else -> clip.name
        }
        if (label.isNotEmpty()) {
            // On the main track, the label gets a dark pill behind it to stay readable over
            // thumbnails.
            if (type == TrackType.Main) {
                drawRoundRect(
                    Color.Black.copy(alpha = 0.45f),
                    Offset(3.dp.toPx() + x0, 3.dp.toPx() + y),
                    Size(min(w - 6.dp.toPx(), 8.dp.toPx() + paint.measureText(label)), 6.dp.toPx() + paint.textSize),
                    CornerRadius(4.dp.toPx(), 4.dp.toPx())
                )
            }
            val lx = 6.dp.toPx() + x0
            // The main label is centred in that pill near the top; other tracks centre it
            // vertically in the row.
            val ly = if (type == TrackType.Main) {
                (6.dp.toPx() + paint.textSize) / 2 + (3.dp.toPx() + y)
            } else {
                h / 2 + y
            }
            drawLabel(label, lx, ly, w - 10.dp.toPx(), paint)
        }
    }

    if (selected) {
        // Handles lie just outside the clip edges; hitTest accepts touches within 1.3 handle
        // widths of either edge.
        val handleW = 14.dp.toPx()
        drawRoundRect(accent, Offset(x0, y), Size(w, h), radius, style = Stroke(2.5f.dp.toPx()))
        drawRoundRect(accent, Offset(x0 - handleW, y), Size(handleW, h), CornerRadius(6.dp.toPx(), 6.dp.toPx()))
        val right = x0 + w
        drawRoundRect(accent, Offset(right, y), Size(handleW, h), CornerRadius(6.dp.toPx(), 6.dp.toPx()))
        val gripTop = 0.3f * h + y
        val gripBottom = h * 0.7f + y
        val leftGrip = x0 - handleW / 2
        drawLine(Color.Black.copy(alpha = 0.6f), Offset(leftGrip, gripTop), Offset(leftGrip, gripBottom), 2.dp.toPx())
        val rightGrip = right + handleW / 2
        drawLine(Color.Black.copy(alpha = 0.6f), Offset(rightGrip, gripTop), Offset(rightGrip, gripBottom), 2.dp.toPx())
        val dur = Fmt.secs(clip.durUs)
        val tagW = paint.measureText(dur) + 10.dp.toPx()
        drawRoundRect(
            accent,
            Offset(x0, y - paint.textSize - 8.dp.toPx()),
            Size(tagW, 6.dp.toPx() + paint.textSize),
            CornerRadius(5.dp.toPx(), 5.dp.toPx())
        )
        // Copies the label paint so black tag text leaves the shared paint's colour unchanged.
        val tagPaint = Paint(paint).apply { this.color = android.graphics.Color.BLACK }
        drawLabel(dur, 5.dp.toPx() + x0, y - paint.textSize / 2 - 5.dp.toPx(), tagW, tagPaint)
    }
}

// draws text vertically centred on y, ellipsized to maxW
private fun DrawScope.drawLabel(text: String, x: Float, y: Float, maxW: Float, paint: Paint) {
    // Labels are dropped when less than 12 px is available.
    if (maxW < 12f) return
    var s = text
    if (paint.measureText(s) > maxW) {
        var n = s.length
        // Shortens one character at a time until prefix plus ellipsis fits, always keeping at
        // least one character.
        while (n > 1) {
            if (paint.measureText(s, 0, n) + paint.measureText("\u2026") <= maxW) break
            n--
        }
        s = s.take(n) + "\u2026"
    }
    // Offsetting the baseline by 0.35 × text size approximately centres the text on y.
    drawContext.canvas.nativeCanvas.drawText(s, x, paint.textSize * 0.35f + y, paint)
}

// mute and cover buttons before the main track, add button after it
private fun DrawScope.drawMainExtras(
    project: Project,
    startX: Float,
    endX: Float,
    y: Float,
    h: Float,
    bg: Color,
    fg: Color,
    accent: Color
) {
    // The buttons are placed relative to time zero and the project end, so they scroll with the
    // timeline. At density 1 with startX = 100, mute spans −8 to 40 and cover 44 to 92.
    val s = 48.dp.toPx()
    val cy = h / 2 + y
    val muteX = startX - s * 2 - 12.dp.toPx()
    val half = s / 2
    val top = cy - half
    drawRoundRect(bg, Offset(muteX, top), Size(s, s), CornerRadius(12.dp.toPx(), 12.dp.toPx()))
    val cx = muteX + half
    val u = 7.dp.toPx()
    val speaker = Path().apply {
        moveTo(cx - 1.2f * u, cy - 0.5f * u)
        lineTo(cx - u * 0.4f, cy - 0.5f * u)
        lineTo(cx + 0.5f * u, cy - 1.3f * u)
        lineTo(cx + 0.5f * u, cy + 1.3f * u)
        lineTo(cx - u * 0.4f, cy + 0.5f * u)
        lineTo(cx - 1.2f * u, cy + 0.5f * u)
        close()
    }
    // The speaker takes the accent colour and gets a diagonal strike while the main track is
    // muted.
    drawPath(speaker, if (project.muteMain) accent else fg)
    if (project.muteMain) {
        val d = u * 1.4f
        drawLine(accent, Offset(cx - d, cy - d), Offset(cx + d, cy + d), 2.5f.dp.toPx())
    }

    val coverX = startX - s - 8.dp.toPx()
    drawRoundRect(bg, Offset(coverX, top), Size(s, s), CornerRadius(12.dp.toPx(), 12.dp.toPx()))
    // The cover icon is an outlined frame with a small dot inside.
    val inset = 0.22f * s
    drawRoundRect(
        fg,
        Offset(coverX + inset, cy - 0.2f * s),
        Size(0.56f * s, 0.4f * s),
        CornerRadius(3.dp.toPx(), 3.dp.toPx()),
        style = Stroke(1.6f.dp.toPx())
    )
    drawCircle(fg, 2.5f.dp.toPx(), Offset(0.62f * s + coverX, cy - 0.06f * s))

    // The add button sits 4 dp after the end of the project, on a white tile.
    val plusX = 4.dp.toPx() + endX
    drawRoundRect(Color.White, Offset(plusX, top), Size(s, s), CornerRadius(12.dp.toPx(), 12.dp.toPx()))
    val plusCx = half + plusX
    drawLine(Color.Black, Offset(plusCx, cy - inset), Offset(plusCx, inset + cy), 3.dp.toPx())
    drawLine(Color.Black, Offset(0.28f * s + plusX, cy), Offset(s * 0.72f + plusX, cy), 3.dp.toPx())
}

private fun DrawScope.drawRuler(
    project: Project,
    nowUs: Long,
    pps: Float,
    headX: Float,
    rulerH: Float,
    paint: Paint,
    color: Color,
    format: RulerFormat
) {
    // The first candidate is one frame long, followed by fixed steps in seconds.
    val steps = listOf(1.0 / project.fps, 0.1, 0.2, 0.5, 1.0, 2.0, 5.0, 10.0, 15.0, 30.0, 60.0, 120.0, 300.0)
    // Marks must be at least about 59.2 dp apart. At pps 100 and density 1, the steps 0.1, 0.2 and
    // 0.5 give 10, 20 and 50 px, so 1 s (100 px) is chosen; 600 s is used when nothing fits.
    val minGap = 70.dp.toPx() / 2.6f * 2.2f
    val step = steps.firstOrNull { it * pps >= minGap } ?: 600.0
    val nowS = nowUs / 1e6
    // The visible span in seconds, found from the playhead position and width.
    val startS = nowS - headX / pps
    val endS = size.width / pps + startS
    // Starts at the multiple of step at or before the left edge; marks before time zero are
    // skipped.
    var t = floor(startS / step) * step
    while (t <= endS) {
        if (t >= 0.0) {
            val x = headX + ((t - nowS) * pps).toFloat()
            drawLine(color.copy(alpha = 0.6f), Offset(x, rulerH - 8.dp.toPx()), Offset(x, rulerH), 1.dp.toPx())
            val us = (t * 1e6).roundToLong()
            val label = when (format) {
                // Frames labels count frames: at 30 fps, t = 2 gives "60f". Seconds labels use one
                // decimal only when the step is under a second.
                RulerFormat.Frames -> "${(project.fps * t).roundToLong()}f"
                RulerFormat.Seconds -> if (step < 1.0) "%.1fs".format(t) else "${t.roundToLong()}s"
                else -> if (step < 1.0) Fmt.tc(us) else Fmt.dur(us)
            }
            drawContext.canvas.nativeCanvas.drawText(label, 3.dp.toPx() + x, rulerH - 10.dp.toPx(), paint)
            // Four minor ticks split each interval into fifths.
            for (i in 1 until 5) {
                val tickX = (step / 5 * i * pps).toFloat() + x
                drawLine(color.copy(alpha = 0.3f), Offset(tickX, rulerH - 4.dp.toPx()), Offset(tickX, rulerH), 1.dp.toPx())
            }
        }
        t += step
    }
}

// a play arrow when a transition is set, a plus when not
private fun DrawScope.drawTransitionGlyph(cx: Float, cy: Float, boxSize: Float, has: Boolean, color: Color) {
    // The glyph spans 44 % of the button.
    val r = 0.22f * boxSize
    if (has) {
        val arrow = Path().apply {
            moveTo(cx - r, cy - r)
            lineTo(cx + r, cy)
            lineTo(cx - r, cy + r)
            close()
        }
        drawPath(arrow, color)
    } else {
        drawLine(color, Offset(cx - r, cy), Offset(cx + r, cy), 1.6f.dp.toPx())
        drawLine(color, Offset(cx, cy - r), Offset(cx, cy + r), 1.6f.dp.toPx())
    }
}

private fun DrawScope.drawWave(
    ctx: Context,
    clip: Clip,
    uri: String,
    x0: Float,
    x1: Float,
    y: Float,
    h: Float,
    color: Color,
    style: WaveStyle,
    pps: Float
) {
    // Draws nothing until peaks for this uri are available.
    val peaks = AudioCache.peaks(ctx, uri) ?: return
    val step = 3.dp.toPx()
    // Only the visible part of the clip is sampled, one sample every 3 dp.
    var x = max(x0, 0f)
    val end = min(x1, size.width)
    val mid = h / 2 + y
    val path = if (style != WaveStyle.Bars) Path() else null
    var first = true
    while (x < end) {
        // one peak byte per 10 ms of source
        val i = (clip.sourceAt(clip.startUs + ((x - x0) / pps * 1e6).toLong()) / 10000).toInt()
        // The byte is read unsigned as 0 to 1 and scaled to 46 % of the height on each side of the
        // midline; indexes outside the data give silence.
        val amp = (if (i >= 0 && i < peaks.size) (peaks[i].toInt() and 0xff) / 255f else 0f) * h * 0.46f
        // Clip volume, clamped to 0–2, scales the amplitude; anything beyond the band is cut off
        // by the caller's clip path.
        val a = clip.volume.coerceIn(0f, 2f) * amp
        when (style) {
            // Bars draws a symmetric line per sample; the other styles trace only the upper edge
            // into the path.
            WaveStyle.Bars -> drawLine(color, Offset(x, mid - a), Offset(x, a + mid), 1.6f.dp.toPx())
            else -> {
                if (first) {
                    path!!.moveTo(x, mid - a)
                    first = false
                } else {
                    path!!.lineTo(x, mid - a)
                }
            }
        }
        x += step
    }
    if (path != null) {
        // Filled closes the path along the midline and fills it; any other path style is stroked
        // at 1.5 dp.
        if (style == WaveStyle.Filled) {
            path.lineTo(end, mid)
            path.lineTo(max(x0, 0f), mid)
            path.close()
            drawPath(path, color.copy(alpha = 0.6f))
        } else {
            drawPath(path, color, style = Stroke(1.5f * density))
        }
    }
    Transitions.all
}

private fun hitTest(
    project: Project,
    rows: List<Row>,
    at: Offset,
    vScroll: Float,
    xOf: (Long) -> Float,
    selectedId: String?,
    handleW: Float,
    buttonSize: Float,
    extrasSize: Float
): Hit {
    // Converts the touch to content coordinates by adding vScroll; rows match with 2 px of slack
    // above and below.
    val y = at.y + vScroll
    val row = rows.firstOrNull { y >= it.y - 2 && y <= it.y + it.h + 2 } ?: return Hit.Empty
    if (row.captions) {
        val caption = project.captions.firstOrNull { at.x >= xOf(it.startUs) && at.x <= xOf(it.endUs) }
            ?: return Hit.Empty
        return Hit.Caption(caption.id)
    }
    val track = row.track!!
    // The selected clip's edges are tested before anything else on the row, so a touch near an
    // edge starts a trim rather than hitting the body; the start edge wins when both are in reach.
    // At density 1, 14 dp gives 18.2 px on each side.
    val sel = track.clips.firstOrNull { it.id == selectedId }
    if (sel != null) {
        val startX = xOf(sel.startUs)
        val endX = xOf(sel.endUs)
        val tolerance = 1.3f * handleW
        if (abs(at.x - startX) <= tolerance) return Hit.Handle(sel, track, true)
        if (abs(at.x - endX) <= tolerance) return Hit.Handle(sel, track, false)
    }
    if (track.type == TrackType.Main) {
        track.clips.forEachIndexed { i, c ->
            if (i < track.clips.size - 1) {
                // The button position is computed as in the draw loop, with pps recovered from
                // xOf.
                val bx = xOf(c.endUs) - (c.transition?.durUs ?: 0L) / 2e6f * pps0(xOf)
                // The button accepts touches within 0.7 button sizes on either side.
                if (abs(at.x - bx) <= 0.7f * buttonSize) return Hit.TransitionBtn(c)
            }
        }
        val unit = extrasSize / 48f
        val plusX = xOf(project.durationUs) + 4 * unit
        if (at.x in plusX..plusX + extrasSize) return Hit.Plus
        val zeroX = xOf(0L)
        val coverLeft = zeroX - extrasSize
        if (at.x in coverLeft - 8 * unit..zeroX - 8 * unit) return Hit.Cover
        val muteLeft = zeroX - 2 * extrasSize - 12 * unit
        if (at.x in muteLeft..coverLeft - 12 * unit) return Hit.Mute
    }
    // When clips overlap, the first in list order wins.
    val clip = track.clips.firstOrNull { at.x >= xOf(it.startUs) && at.x <= xOf(it.endUs) } ?: return Hit.Empty
    return Hit.OnClip(clip, track)
}

/**
 * Turns a tap result into editor actions. Handle taps act like clip taps, and tapping the already
 * selected clip does nothing.
 */
internal fun onTap(st: EditorState, hit: Hit, project: Project) {
    when (hit) {
        is Hit.OnClip, is Hit.Handle -> {
            val clip = if (hit is Hit.OnClip) hit.clip else (hit as Hit.Handle).clip
            val id = clip.id
            if (st.selected.value == id) return
            st.select(id)
            st.open(null)
        }
        is Hit.TransitionBtn -> {
            st.select(null)
            st.open(Panel.Transitions, hit.clip.id)
        }
        Hit.Plus -> {
            // flush is called before the picker screen is pushed; the picker's callback passes the
            // chosen media to addMedia.
            st.flush()
            Nav.push(Screen.Picker(PickRequest("Add media") { picked -> st.addMedia(picked) }))
        }
        Hit.Cover -> {
            // The cover time takes the current position and the stored cover path is cleared
            // before renderCover is called.
            st.edit { it.copy(coverUs = st.position, coverImage = null) }
            st.renderCover()
            st.say("Cover set to this frame")
        }
        Hit.Mute -> st.edit { it.copy(muteMain = !it.muteMain) }
        is Hit.Caption -> {
            st.engine.pause()
            st.flush()
            Nav.push(Screen.Captions(project.id))
        }
        Hit.Empty -> st.select(null)
    }
}

/**
 * Recovers pixels per second from the linear mapping: with pps 100, xOf(1 s) − xOf(0) = 100.
 */
private fun pps0(xOf: (Long) -> Float): Float = xOf(1_000_000L) - xOf(0L)

internal fun trimmed(handle: Hit.Handle, dtUs: Long, st: EditorState, project: Project, tolerance: Float): Clip {
    // Builds the clip that a handle drag of dtUs would produce, without storing it. The left
    // handle moves the start, the right handle the end, and either way the clip stays at least 100
    // ms long.
    val clip = handle.clip
    // source microseconds per timeline microsecond
    val ratio = clip.srcSpanUs.toDouble() / max(1L, clip.durUs)
    val hasSource = clip.hasSource
    val onMain = handle.track.type == TrackType.Main
    return if (handle.left) {
        val target = st.snap(clip.startUs + dtUs, clip.id, tolerance.toLong())
        // With a source, the start may move back only until the source in-point reaches 0: start 5
        // s, inUs 1 s and ratio 2 allow 4.5 s. Off the main track, it also cannot go below 0. Main
        // clips without a source may extend up to an hour earlier.
        val minStart = if (hasSource && onMain) {
            clip.startUs - (clip.inUs / ratio).toLong()
        } else if (hasSource) {
            max(0L, clip.startUs - (clip.inUs / ratio).toLong())
        } else if (onMain) {
            clip.startUs - 3_600_000_000L
        } else {
            0L
        }
        // The start can come no closer than 100 ms to the end.
        val start = target.coerceIn(minStart, clip.endUs - 100_000L)
        val shift = start - clip.startUs
        // Without a source, the length change is applied through outUs (kept above inUs) and
        // keyframes shift with the edge; only clips off the main track take the new start.
        if (!hasSource) {
            var out = clip.copy(outUs = max(clip.inUs + 1L, clip.outUs - (shift * ratio).toLong()))
                .shiftKeyframes(shift)
            if (!onMain) {
                out = out.copy(startUs = start)
            }
            out
        } else {
            // With a source, inUs advances by the shift in source time, clamped between 0 and 100
            // ms before outUs.
            var out = clip.copy(inUs = (clip.inUs + (shift * ratio).toLong()).coerceIn(0L, clip.outUs - 100_000L))
                .shiftKeyframes(shift)
            if (handle.track.type != TrackType.Main) {
                out = out.copy(startUs = start)
            }
            out
        }
    } else {
        val target = st.snap(clip.endUs + dtUs, clip.id, tolerance.toLong())
        // The end stays at least 100 ms after the start.
        var end = max(clip.startUs + 100_000L, target)
        if (handle.track.type != TrackType.Main) {
            // clips on other tracks may not run past the end of the main track
            val last = project.main.clips.lastOrNull()
            // The limit applies only when the main track ends more than 100 ms after this clip
            // starts.
            if (last != null) {
                val mainEnd = last.endUs
                if (mainEnd > clip.startUs + 100_000L) {
                    end = min(end, mainEnd)
                }
            }
        }
        val length = end - clip.startUs
        if (hasSource) {
            // The new length is converted to source time; with inUs 1 s, length 3 s and ratio 1,
            // out is 4 s, capped at a source length of 3.5 s.
            val out = clip.inUs + (length * ratio).toLong()
            val maxOut = max(clip.srcDurUs, clip.inUs + 100_000L)
            clip.copy(outUs = if (out > maxOut) maxOut else out)
        } else {
            // Without a source, outUs is simply inUs plus the scaled length, at least 1 µs.
            clip.copy(outUs = max(1L, (length * ratio).toLong()) + clip.inUs)
        }
    }
}
