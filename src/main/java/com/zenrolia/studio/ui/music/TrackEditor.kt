/*
 * Turns touches on keyboard keys and pads into live note starts and stops, and scrolls the editor
 * so the playhead stays visible during playback. keyboardPresses hit-tests every pointer against
 * the key rectangles and remembers which pitch and velocity each pointer holds. That lets a
 * sliding finger release one note and start the next. Both handlers report their state to the
 * caller: the keyboard through the shared pressed map, the pads through a pressed flag.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.max

/** Keeps the playhead in view while playing with follow enabled. */
internal suspend fun followPlayhead(
    playing: Boolean,
    follow: Boolean,
    playhead: State<Float>,
    total: Float,
    stepPx: Float,
    scroll: () -> Float,
    viewW: Float,
    setScroll: (Float) -> Unit,
) {
    // When not both playing and following, nothing is collected, so flag changes only take effect
    // on a new call.
    if (playing && follow) {
        snapshotFlow { playhead.value }.collect { pos ->
            if (pos < 0f) return@collect
            // The position wraps at total steps; for example pos 18, total 16 and stepPx 20 give x
            // = 40.
            val x = pos % total * stepPx
            val s = scroll()
            // Scroll once the playhead leaves the visible window or nears its right edge.
            if (x < s || x > viewW * 0.85f + s) {
                // With viewW 1000, s 0 and x 950, 950 > 850 triggers a scroll to 850, which puts
                // the playhead 10% in from the left edge.
                setScroll(max(0f, x - viewW * 0.1f))
            }
        }
    }
}

/** Plays the key under each pointer and follows pointers that slide across keys. */
internal suspend fun PointerInputScope.keyboardPresses(
    pressed: MutableMap<Int, Boolean>,
    session: MusicMakerSession,
    track: SongTrack,
    settings: MusicSettings,
    context: android.content.Context,
    keys: List<K>,
) {
    // Bounds are half-open, so a shared edge belongs to one key only; where keys overlap, the
    // first match in keys wins.
    fun keyAt(p: Offset): K? =
        keys.firstOrNull { p.x >= it.x && p.x < it.x + it.w && p.y >= it.y && p.y < it.y + it.h }

    // Which pitch each pointer is currently holding — enables glissando and clean multi-touch.
    val active = HashMap<PointerId, Pair<Int, Float>>()
    awaitPointerEventScope {
        while (true) {
            val ev = awaitPointerEvent()
            for (change in ev.changes) {
                val prev = active[change.id]
                val pos = change.position
                if (change.pressed) {
                    val hit = keyAt(pos)
                    val target = hit?.pitch
                    // A null target means the pointer is off every key: a held note is released
                    // and nothing new starts.
                    if (target != prev?.first) {           // slid to a new key (or first touch)
                        if (prev != null) {
                            session.liveOff(track.id, prev.first, prev.second)
                            pressed.remove(prev.first); active.remove(change.id)
                        }
                        if (hit != null) {
                            // The fraction runs from 0.35 at the key's top to 1.0 at its bottom;
                            // halfway down gives 0.675.
                            val vel = if (settings.velocityByPosition)
                                (0.35f + 0.65f * ((pos.y - hit.y) / hit.h)).coerceIn(0.25f, 1f) else 0.8f
                            session.liveOn(track.id, hit.pitch, vel)
                            pressed[hit.pitch] = true; active[change.id] = Pair(hit.pitch, vel)
                            Haptics.tick(context)
                        }
                    }
                } else if (prev != null) {          // finger lifted
                    // The release uses the velocity the note was started with.
                    session.liveOff(track.id, prev.first, prev.second)
                    pressed.remove(prev.first); active.remove(change.id)
                }
                change.consume()
            }
        }
    }
}

/** Handles a pad press: velocity from touch height when [byPos], released once every pointer lifts. */
internal suspend fun PointerInputScope.padPresses(
    byPos: Boolean,
    onDown: (Float) -> Unit,
    context: Context,
    onUp: (Float) -> Unit,
    pressed: MutableState<Boolean>,
) {
    awaitEachGesture {
        val down = awaitFirstDown()
        down.consume()
        val vel = if (byPos)
            (down.position.y / size.height * 0.55f + 0.45f).coerceIn(0.3f, 1f) else 0.9f
        pressed.value = true
        onDown(vel)
        Haptics.tick(context)
        // Extra fingers never retrigger; the gesture ends only when no pointer is pressed.
        do {
            val ev = awaitPointerEvent()
            ev.changes.forEach { it.consume() }
        } while (ev.changes.any { it.pressed })
        pressed.value = false
        onUp(vel)
    }
}
