/*
 * Gives grid gestures a loop that reads pointer events and reports the result through the return
 * value and the caller's Ref flags, so the caller can tell a tap from a drag or an interrupted
 * touch.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

import kotlin.jvm.internal.Ref

// Follows the pointer that went [down] until it lifts and returns that change. Returns null and sets [lost] when
// the pointer disappears or a second one joins, or sets [moved] when it travels past the touch slop.
internal suspend fun AwaitPointerEventScope.awaitGridUp(lost: Ref.BooleanRef, down: PointerInputChange, moved: Ref.BooleanRef): PointerInputChange? {
    while (true) {
        val cur = awaitPointerEvent()
        val liveHit = cur.changes.firstOrNull { it.id == down.id }
        if (liveHit == null) { lost.element = true; return null }
        if (!liveHit.pressed) return liveHit
        // The release check runs first, so a lift seen together with a second pointer still counts
        // as an up.
        if (cur.changes.size > 1) { lost.element = true; return null }
        // The distance is measured from the down position, so slow small moves add up until they
        // pass the slop.
        if ((liveHit.position - down.position).getDistance() > viewConfiguration.touchSlop) {
            moved.element = true
            return null
        }
    }
}
