/*
 * Plain JUnit tests of the pure timeline rules on Project, Clip and Speed; no Android runtime is
 * needed. Clips are built by still() as image clips whose length is given in whole seconds through
 * SEC. The tests cover end-to-end layout of the main track, lane placement and moves for
 * overlay-style tracks, normalized() clamping to the end of main, keyframe editing and
 * interpolation, and speed-curve time mapping.
 */
package com.zenrolia.studio.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The timeline rules that every edit of a project rests on. */
class ProjectTest {
    /**
     * An image clip lasting secs seconds from start, so its source span is 0 to secs × SEC.
     */
    private fun still(id: String, secs: Long, start: Long = 0, t: Transition? = null) =
        Clip(id = id, kind = ClipKind.Image, inUs = 0, outUs = secs * SEC, startUs = start, transition = t)

    @Test fun layoutMainPlacesClipsEndToEndAndCapsTransitions() {
        // Clip lengths are a 2 s, b 1 s, c 3 s. b starts at 2 s − 0.5 s = 1.5 s. b's 300 ms fade
        // is under the 500 ms cap, so c starts at 1.5 + 1 − 0.3 = 2.2 s.
        val out = Project.layoutMain(listOf(
            still("a", 2, t = Transition("fade", 800_000)), still("b", 1, t = Transition("fade", 300_000)), still("c", 3, t = Transition("fade"))))
        // a's transition is capped at half the shorter neighbour (b: 1 s → 500 ms) and overlaps b.
        assertEquals(listOf(0L, 1_500_000L, 2_200_000L), out.map { it.startUs })
        assertEquals(500_000L, out[0].transition!!.durUs)
        // c has no clip after it, so its transition is dropped.
        assertNull(out[2].transition)
    }

    @Test fun addToLaneUsesTheFirstFreeLaneElseANewOne() {
        // A 10 s main clip, so every text clip placed below lies within the project's length.
        var p = Project(tracks = listOf(Track(type = TrackType.Main, clips = listOf(still("m", 10)))))
        p = p.addToLane(TrackType.Text, still("t1", 2, start = 0))
        p = p.addToLane(TrackType.Text, still("t2", 2, start = 2 * SEC))   // touching ends: same lane
        p = p.addToLane(TrackType.Text, still("t3", 2, start = SEC))       // overlaps: new lane
        val text = p.tracks.filter { it.type == TrackType.Text }
        // t1 covers 0–2 s and t2 covers 2–4 s, so they share lane one. t3 covers 1–3 s, so it
        // needs lane two.
        assertEquals(listOf(listOf("t1", "t2"), listOf("t3")), text.map { l -> l.clips.map { it.id } })
        // Tracks are sorted by type order: Text before Main.
        assertTrue(p.tracks.indexOfFirst { it.type == TrackType.Text } < p.tracks.indexOfFirst { it.type == TrackType.Main })
    }

    @Test fun moveFreeKeepsOwnTrackOrFindsAnotherLane() {
        var p = Project(tracks = listOf(Track(type = TrackType.Main, clips = listOf(still("m", 10)))))
            .addToLane(TrackType.Sticker, still("s1", 2, start = 0))
            .addToLane(TrackType.Sticker, still("s2", 2, start = 4 * SEC))
        // The lane id is kept so the next move can be checked to leave s1 on the same track.
        val lane = p.trackOf("s1")!!.id
        p = p.moveFree("s1", SEC)                  // free apart from itself: stays
        assertEquals(lane, p.trackOf("s1")!!.id)
        assertEquals(SEC, p.clip("s1")!!.startUs)
        // At 5 s, s1 covers 5–7 s and overlaps s2's 4–6 s, so it moves to a second sticker lane.
        p = p.moveFree("s1", 5 * SEC)              // onto s2: a new sticker lane
        assertEquals(2, p.tracks.count { it.type == TrackType.Sticker })
        // An unknown clip id leaves the project equal to what it was.
        assertEquals(p, p.moveFree("missing", 0))
    }

    @Test fun normalizedClampsLanesAndCaptionsToTheEndOfMain() {
        // Main ends at 10 s. This 4 s clip starts at 8 s, so only 2 s fit and its out point drops
        // from 4 s to 2 s.
        val over = Clip(id = "o", kind = ClipKind.Video, inUs = 0, outUs = 4 * SEC, startUs = 8 * SEC)
        // Starting at 9 s, only 1 s of this reversed clip fits. The trim takes the start of the
        // source, so in moves from 0 to 3 s.
        val rev = over.copy(id = "r", reversed = true, startUs = 9 * SEC)
        // Starts 20 ms before the end of main and lasts 1 s.
        val late = still("late", 1, start = 10 * SEC - 20_000)
        val p = Project(
            tracks = listOf(Track(type = TrackType.Main, clips = listOf(still("m", 10))),
                Track(type = TrackType.Overlay, clips = listOf(over, rev, late))),
            captions = listOf(Caption(startUs = 9 * SEC, endUs = 12 * SEC, text = "a"), Caption(startUs = 11 * SEC, endUs = 12 * SEC, text = "b")),
        ).normalized()
        assertEquals(2 * SEC, p.clip("o")!!.outUs)                       // trimmed at the out point
        assertEquals(3 * SEC, p.clip("r")!!.inUs)                        // reversed: trimmed at the in point
        assertEquals(9 * SEC, p.clip("late")!!.startUs)                  // within 50 ms of the end: shifted left
        // Caption "a" (9–12 s) is clipped to end at 10 s. "b" starts at 11 s, after main ends, and
        // is gone.
        assertEquals(listOf(10 * SEC), p.captions.map { it.endUs })
        assertEquals(10 * SEC, p.durationUs)
    }

    @Test fun keyframesStaySortedReplaceNeighboursAndInterpolate() {
        // Keyframes are added at 1 s and then at 0. The list below shows they come out sorted by
        // time.
        var c = still("k", 4).withKeyframe(Prop.OPACITY, 1_000_000, 1f).withKeyframe(Prop.OPACITY, 0, 0f)
        c = c.withKeyframe(Prop.OPACITY, 1_010_000, 0.5f)                // within 20 ms: replaces
        assertEquals(listOf(0L, 1_010_000L), c.keyframes[Prop.OPACITY]!!.map { it.t })
        // Halfway between (0, 0) and (1.01 s, 0.5), at 505 ms, the value is 0.25.
        assertEquals(0.25f, c.prop(Prop.OPACITY, 505_000, 9f), 0.02f)
        // A property with no keyframes returns the default passed in.
        assertEquals(9f, c.prop(Prop.SCALE, 0, 9f), 0f)
        // 1.04 s is 30 ms from the keyframe at 1.01 s and still counts as near it.
        assertTrue(c.hasKeyframeNear(1_040_000))
        // Removing near 1 s drops only the 1.01 s keyframe and keeps the one at 0.
        assertEquals(listOf(0L), c.removeKeyframesNear(1_000_000).keyframes[Prop.OPACITY]!!.map { it.t })
    }

    @Test fun speedCurvesMapTimelineAndSourceConsistently() {
        // A flat curve at 2× speed. 1000 units of source play in 500 of timeline, and timeline
        // point 250 reads source point 500.
        val twice = listOf(CurvePoint(0f, 2f), CurvePoint(1f, 2f))
        assertEquals(500L, Speed.curveDuration(1000, twice))
        assertEquals(500L, Speed.curveSource(250, 1000, twice))
        val c = Clip(kind = ClipKind.Video, inUs = 0, outUs = 4 * SEC, curve = twice)
        // 4 s of source at 2× lasts 2 s on the timeline. Timeline 1 s reads source 2 s.
        assertEquals(2 * SEC, c.durUs)
        assertEquals(2 * SEC, c.sourceAt(SEC))
        // Reversed, timeline 0 reads the last source microsecond, 4 s − 1.
        assertEquals(4 * SEC - 1, c.copy(reversed = true).sourceAt(0))
    }
}
