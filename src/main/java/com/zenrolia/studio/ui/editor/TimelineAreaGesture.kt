/*
 * Turns one pointer gesture on the editor timeline into seeks, zoom, vertical scrolling, handle
 * trims, or clip moves and reorders. detectTimelineGesture takes a snapshot of the project, rows,
 * playhead position and scale at touch-down, hit-tests the touch point, and then runs a small mode
 * machine over the incoming pointer events. While the gesture lasts, it writes only to shared
 * Compose states such as moveX/moveY, moveDt, trimPreview, pps and vScroll, so the UI can draw
 * previews. When every finger lifts, it commits one edit through st.edit using the private
 * helpers. A scrub release may start a fling coroutine stored in flingJob[0], which the next
 * touch-down cancels, and lastTapId/lastTap keep double-tap state between gestures.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.common.Haptics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/** Flyttar ett klipp till en ny plats i spårets klipplista. */
private fun reorderTrackClips(from: Int, to: Int, track: Track): Track {
    // Removes first and then inserts, so `to` is an index into the shortened list. For example,
    // [A,B,C] with from 0 and to 2 becomes [B,C] and then [B,C,A].
    val l = track.clips.toMutableList()
    val c = l.removeAt(from)
    l.add(to, c)
    return track.copy(clips = l)
}

/** Ersätt ett klipp med sin (trimmade) version i projektet. */
private fun replaceClipInProject(clip: Clip, p: Project): Project =
    p.mapClip(clip.id) { _ -> clip }

/** Omordna klipp i huvudspåret. */
private fun reorderMainTrack(from: Int, to: Int, p: Project): Project =
    p.mapTrack(p.main.id) { reorderTrackClips(from, to, it) }

/** Flytta ett klipp fritt till ny position/rad. */
private fun moveClipFree(h: Hit.OnClip, dt: Long, row: Row?, p: Project): Project =
    p.moveFree(h.clip.id, max(0L, dt), row?.track?.id)

/**
 * Converts a dp value to pixels with the given density.
 */
private fun dp(d: Density, v: Float): Float = with(d) { v.dp.toPx() }

/**
 * Hanterar en gest i tidslinjen: tap/dubbeltap, scrub med fling, vertikal
 * rullning, pinch-zoom, trim av handtag och long-press för att flytta klipp.
 */
internal suspend fun AwaitPointerEventScope.detectTimelineGesture(
    flingJob: Array<Job?>, st: EditorState, headX: (Float) -> Float, ctx: Context,
    flingScope: CoroutineScope, lastTapId: Array<String?>, lastTap: LongArray,
    density: Density, rowsOf: (Project) -> List<Row>, contentHeight: (List<Row>) -> Float,
    vScroll: MutableFloatState, pps: MutableFloatState, moveDt: MutableState<Long>,
    mainDragIndex: MutableState<Int>, trimPreview: MutableState<Clip?>,
    moveClip: MutableState<Clip?>, moveX: MutableFloatState, moveY: MutableFloatState,
    moveStartX: MutableFloatState, quick: MutableState<Pair<String, Offset>?>,
) {
    // requireUnconsumed = false lets the gesture start even if another handler already consumed
    // the down event.
    val down = awaitFirstDown(requireUnconsumed = false)
    // This is read before the cancel so that a release which only stopped a running fling can be
    // swallowed as a tap.
    val wasFling = flingJob[0]?.isActive == true
    flingJob[0]?.cancel()
    flingJob[0] = null
    val tracker = VelocityTracker()
    tracker.addPosition(down.uptimeMillis, down.position)
    val width = size.width.toFloat()
    // Project, rows, playhead time and head x are frozen at touch-down, and hit-testing and xOf
    // use them even after later seeks.
    val p = st.p
    val rows = rowsOf(p)
    val posUs = st.engine.position.value
    val headPx = headX(width)

    // Omvandling mellan skärm-x och tid, relativt spelhuvudet vid touch-start.
    fun tOf(x: Float): Long = posUs + ((x - headPx) / pps.floatValue * 1_000_000f).toLong()
    // pps is pixels per second. With pps 100, a time 2 s after posUs maps to headPx + 200.
    fun xOf(t: Long): Float = pps.floatValue * ((t - posUs) / 1_000_000f) + headPx

    // Hit-test vid touch-start; används för move/trim/long-press.
    val pendingHit = hitTest(p, rows, down.position, vScroll.floatValue, ::xOf, st.selected.value,
        dp(density, 14f), dp(density, 22f), dp(density, 48f))
    // A handle hit goes straight to Trim and pauses playback. Other hits wait for touch slop or
    // the long-press timeout.
    var gmode = if (pendingHit is Hit.Handle) Mode.Trim else Mode.Undecided
    val startTime = System.currentTimeMillis()
    val startPps = pps.floatValue
    val wasPlaying = st.engine.playing.value
    if (gmode == Mode.Trim) {
        st.engine.pause()
        Haptics.tick(ctx)
    }
    // These are accumulated microsecond offsets from finger drags plus edge-scroll seeks.
    var accTrim = 0L
    var accMove = 0L
    moveDt.value = 0L
    var lastX = down.position.x
    var lastNs = System.nanoTime()
    val longPressMs = SettingsStore.value.gestures.longPressMs
    val slop = viewConfiguration.touchSlop
    var total = Offset.Zero
    var pinchStart = 0f

    // Kantrullning: flyttar spelhuvudet när fingret ligger nära vänster/höger kant.
    fun edgeStep() {
        // dt is the time since the previous tick, or since the trim or move began for the first tick.
        val nowNs = System.nanoTime()
        val dt = (nowNs - lastNs) / 1e9f
        lastNs = nowNs
        val dpPerSec = SettingsStore.value.timeline.edgeScroll.dpPerSec
        val rate = dp(density, 1f) * dpPerSec
        if (rate <= 0f) return
        val band = dp(density, 56f)
        // Within a 56 dp band, dir grows linearly toward ±1 at the edge. With band 56 px and lastX
        // 14, dir = -42/56 = -0.75.
        val dir = (if (lastX < band) -(band - lastX) / band
            else if (lastX > width - band) (lastX - (width - band)) / band
            else 0f)
            .coerceIn(-1f, 1f)
        if (dir == 0f) return
        val nowUs = st.engine.position.value
        // The speed in px/s is divided by pps to get seconds. With rate 300, dir -0.75, dt 0.016
        // and pps 100, the step is -36 000 µs, clamped to the project range.
        val targetUs = (nowUs + (rate * dir * dt / pps.floatValue * 1_000_000f).toLong())
            .coerceIn(0L, st.p.durationUs)
        val delta = targetUs - nowUs
        if (delta == 0L) return
        st.engine.seek(targetUs)
        // Only the clamped seek delta is added, so the dragged clip or handle keeps pace with the
        // content scrolling under a still finger.
        when (gmode) {
            Mode.Move -> {
                accMove += delta
                moveDt.value = accMove
            }
            Mode.Trim -> {
                accTrim += delta
                // The 10 dp distance is converted to microseconds at the current scale before it
                // is passed to trimmed.
                trimPreview.value = trimmed(pendingHit as Hit.Handle, accTrim, st, p,
                    dp(density, 10f) / pps.floatValue * 1_000_000f)
            }
            else -> Unit
        }
    }

    while (true) {
        val remaining = longPressMs - (System.currentTimeMillis() - startTime)
        // Trim och fri flytt väntar i korta steg så att kantrullningen kan ticka.
        val continuous = gmode == Mode.Trim || (gmode == Mode.Move && mainDragIndex.value < 0)
        val event: PointerEvent? = when {
            // While undecided, the wait is limited to the remaining long-press time, and a timeout
            // counts as a long-press. Once that time has passed, the loop blocks without a
            // timeout.
            gmode == Mode.Undecided && remaining > 0L -> withTimeoutOrNull(remaining) { awaitPointerEvent() }
            // A 16 ms timeout gives edge-scroll ticks at roughly frame rate while the finger holds
            // still.
            continuous -> withTimeoutOrNull(16L) { awaitPointerEvent() }
            else -> awaitPointerEvent(PointerEventPass.Main)
        }
        // A null event means a timeout, not a pointer change.
        if (event == null) {
            if (continuous) {
                edgeStep()
            } else if (pendingHit is Hit.OnClip) {
                // Long-press på ett klipp: börja flytta det.
                gmode = Mode.Move
                lastNs = System.nanoTime()
                Haptics.tick(ctx)
                st.engine.pause()
                moveClip.value = pendingHit.clip
                moveX.floatValue = down.position.x
                moveY.floatValue = down.position.y
                moveStartX.floatValue = down.position.x
                st.select(pendingHit.clip.id)
                if (pendingHit.track.type == TrackType.Main) {
                    // An index ≥ 0 marks a reorder drag of the main track instead of a free move.
                    mainDragIndex.value = p.main.clips.indexOfFirst { it.id == pendingHit.clip.id }
                }
            } else if (pendingHit is Hit.Empty) {
                // A long-press on empty space becomes a scrub.
                gmode = Mode.Scrub
            }
            continue
        }

        val pressed = event.changes.filter { it.pressed }
        // An event with no pressed pointers ends the gesture.
        if (pressed.isEmpty()) {
            // Alla fingrar släppta: avsluta gesten.
            when (gmode) {
                Mode.Move -> {
                    // Move is entered only from an OnClip long-press, so the cast holds.
                    val h = pendingHit as Hit.OnClip
                    if (h.track.type == TrackType.Main) {
                        val from = p.main.clips.indexOfFirst { it.id == h.clip.id }
                        val step = dp(density, 56f)
                        // Each 56 dp of horizontal drag shifts the clip one slot. With a step of
                        // 150 px, a 320 px drag rounds 2.13 to 2, so from 1 goes to 3, clamped to
                        // the last index.
                        val to = (((moveX.floatValue - down.position.x) / step).roundToInt() + from)
                            .coerceIn(0, p.main.clips.size - 1)
                        if (to != from) {
                            st.edit { reorderMainTrack(from, to, it) }
                        }
                    } else {
                        val start = h.clip.startUs + accMove
                        // The start edge is snapped first. If it does not move, the end edge is
                        // snapped and the duration is subtracted to get the start back.
                        var snapped = st.snap(start, h.clip.id,
                            (dp(density, 10f) / pps.floatValue * 1_000_000f).toLong())
                        if (snapped == start) {
                            snapped = st.snap(h.clip.durUs + start, h.clip.id,
                                (dp(density, 10f) / pps.floatValue * 1_000_000f).toLong()) - h.clip.durUs
                        }
                        // This finds the first row of the same track type whose vertical span
                        // contains the finger's content y (vScroll + moveY). If none matches, null
                        // is passed.
                        val row = rows.firstOrNull {
                            it.track?.type == h.track.type &&
                                vScroll.floatValue + moveY.floatValue >= it.y &&
                                vScroll.floatValue + moveY.floatValue <= it.y + it.h
                        }
                        st.edit { moveClipFree(h, snapped, row, it) }
                    }
                    // These preview states are cleared so the UI stops drawing the dragged clip.
                    moveClip.value = null
                    mainDragIndex.value = -1
                }
                Mode.Trim -> {
                    // A trim is committed only if a preview was produced. A handle that was
                    // pressed but never moved leaves nothing to apply.
                    val c = trimPreview.value
                    if (c != null) {
                        st.edit { replaceClipInProject(c, it) }
                    }
                    trimPreview.value = null
                }
                Mode.Undecided -> {
                    // En tap som stoppade en pågående fling gör inget mer.
                    if (wasFling) return
                    val id = (pendingHit as? Hit.OnClip)?.clip?.id
                    val now = System.currentTimeMillis()
                    // A double tap needs the same non-null clip id within 320 ms. Taps on empty
                    // space never count as a double tap.
                    if (id != null && id == lastTapId[0] && now - lastTap[0] < 320L) {
                        // Dubbeltap på ett klipp öppnar det.
                        st.select(id)
                        st.open(null)
                        quick.value = id to down.position
                        Haptics.tick(ctx)
                        // Resetting the time makes a third quick tap start a new sequence.
                        lastTap[0] = 0L
                    } else {
                        lastTap[0] = now
                        lastTapId[0] = id
                        onTap(st, pendingHit, p)
                    }
                }
                Mode.Scrub -> {
                    val friction = SettingsStore.value.timeline.momentum.friction
                    val vx = tracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).x
                    // The fling starts only with positive friction and a speed above 250 dp/s. The
                    // MAX_VALUE bounds leave the velocity uncapped.
                    if (friction > 0f && abs(vx) > dp(density, 250f)) {
                        flingJob[0] = flingScope.launch {
                            var v = vx
                            var last = System.nanoTime()
                            while (isActive) {
                                delay(16L)
                                val now = System.nanoTime()
                                val dt = (now - last) / 1e9f
                                last = now
                                val nowUs = st.engine.position.value
                                // The sign is inverted like in scrubbing, so a leftward swipe
                                // moves time forward.
                                val targetUs = (nowUs - (v * dt / pps.floatValue * 1_000_000f).toLong())
                                    .coerceIn(0L, st.p.durationUs)
                                // When clamping leaves the position unchanged, there is nothing
                                // left to move.
                                if (targetUs == nowUs) break
                                st.engine.seek(targetUs)
                                // Reaching either end stops the fling with a haptic tick.
                                if (targetUs == 0L || targetUs == st.p.durationUs) {
                                    Haptics.tick(ctx)
                                    break
                                }
                                // Decay is linear in dt. With friction 3 and dt 0.016, the speed
                                // keeps 0.952 of itself per frame.
                                v *= (1f - friction * dt).coerceIn(0f, 1f)
                            }
                        }
                    }
                }
                else -> Unit
            }
            return
        }

        // A second finger zooms unless a trim or move is already under way, and Zoom stays latched
        // for the rest of the gesture.
        if (pressed.size >= 2 && gmode != Mode.Trim && gmode != Mode.Move) {
            // Pinch-zoom: avståndet i x styr pixlar per sekund.
            val dist = abs(pressed[0].position.x - pressed[1].position.x).coerceAtLeast(1f)
            if (gmode != Mode.Zoom) {
                gmode = Mode.Zoom
                pinchStart = dist
            }
            // Sensitivity scales the deviation from 1. With pinchStart 200, dist 300 and
            // sensitivity 0.5, scale is 1.25.
            val scale = (dist / pinchStart - 1f) * SettingsStore.value.timeline.pinchSensitivity + 1f
            // Scale is applied to the touch-down pps. The result is clamped between 0.6 dp per
            // second and 60 dp per frame at the project fps.
            pps.floatValue = (scale * startPps).coerceIn(dp(density, 6f) / 10f, dp(density, 60f) * p.fps)
            event.changes.forEach { it.consume() }
            continue
        }

        // Only the first pressed pointer drives the single-finger modes, and every mode feeds the
        // velocity tracker.
        val change = pressed.first()
        tracker.addPosition(change.uptimeMillis, change.position)
        lastX = change.position.x
        val delta = change.positionChange()
        total += delta
        when (gmode) {
            Mode.Move -> {
                moveX.floatValue += delta.x
                moveY.floatValue += delta.y
                // The pixel delta is converted to microseconds at the current scale, as in Trim.
                accMove += (delta.x / pps.floatValue * 1_000_000f).toLong()
                moveDt.value = accMove
                edgeStep()
            }
            Mode.Trim -> {
                accTrim += (delta.x / pps.floatValue * 1_000_000f).toLong()
                trimPreview.value = trimmed(pendingHit as Hit.Handle, accTrim, st, p,
                    dp(density, 10f) / pps.floatValue * 1_000_000f)
                edgeStep()
            }
            // Passing touch slop before the long-press timeout decides the mode and so rules out a
            // long-press. A mostly vertical move (|y| > 1.3·|x|) scrolls only when the rows are
            // taller than the view.
            Mode.Undecided -> if (total.getDistance() > slop) {
                // Övervägande vertikal rörelse rullar spåren om de inte får plats, annars scrub.
                val next = if (abs(total.y) > abs(total.x) * 1.3f && contentHeight(rows) > size.height) {
                    Mode.VScroll
                } else {
                    Mode.Scrub
                }
                gmode = next
                // Playback is paused only when entering a scrub and only if it was playing at
                // touch-down.
                if (next == Mode.Scrub && wasPlaying) {
                    st.engine.pause()
                }
            }
            // Dragging right moves time back. With pps 100, a +50 px delta seeks 500 000 µs
            // earlier.
            Mode.Scrub -> st.engine.seek(
                (st.engine.position.value - (delta.x / pps.floatValue * 1_000_000f).toLong())
                    .coerceIn(0L, p.durationUs)
            )
            // The offset stays between 0 and the height by which the content exceeds the view.
            Mode.VScroll -> vScroll.floatValue = (vScroll.floatValue - delta.y)
                .coerceIn(0f, max(0f, contentHeight(rows) - size.height))
            Mode.Zoom -> Unit
        }
        // Consuming the change keeps other pointer handlers from acting on the same movement.
        change.consume()
    }
}
