/*
 * Plain JVM tests of the Theory helpers: scale degrees, chords, roman numerals, note names,
 * snapping to a scale, quantizing, smart chord patterns, the wrap of Wt.sine, and Timing's swing
 * math.
 */
package com.zenrolia.studio.music

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TheoryTest {
    @Test fun scalesChordsAndNumerals() {
        assertEquals(60, Theory.degreePitch(0, 0, Scale.Major, 4))
        // Degree -1 steps below the tonic, to B just under middle C.
        assertEquals(59, Theory.degreePitch(-1, 0, Scale.Major, 4))
        assertEquals(listOf(60, 64, 67), Theory.chord(0, 0, Scale.Major, 4))
        // Degree 5 of C major builds the A minor triad, A C E.
        assertEquals(listOf(69, 72, 76), Theory.chord(5, 0, Scale.Major, 4))
        // Key 9 (A) in minor at octave 3 is rooted at 57.
        assertEquals(listOf(57, 60, 64), Theory.chord(0, 9, Scale.Minor, 3))
        assertEquals("I–V–vi–IV", Theory.progressionLabel(Theory.progressions.first { it.id == "pop" }, Scale.Major))
        assertEquals("vii°", Theory.roman(6, Scale.Major))
        assertEquals("C major", Theory.keyLabel(0, Scale.Major))
        assertEquals("A4", Theory.noteName(69))
        // 61 is not in C major and snaps down to 60.
        assertEquals(60, Theory.snapToScale(61, 0, Scale.Major))
        // 63 (E flat) is in C minor, so it stays unchanged.
        assertEquals(63, Theory.snapToScale(63, 0, Scale.Minor))
    }

    @Test fun sineWrapsAPhaseJustBelowZero() {
        // A phase just below zero must wrap to the start of the cycle and give about 0.
        assertEquals(0f, Wt.sine(-1e-9f), 1e-3f)
    }

    @Test fun quantizeAndSwing() {
        assertEquals(3f, Theory.quantize(3.4f, 1f))
        // A grid of 0.5 rounds 3.4 to 3.5, the nearest grid point; a grid of 0 leaves the value as
        // it is.
        assertEquals(3.5f, Theory.quantize(3.4f, 0.5f))
        assertEquals(3.4f, Theory.quantize(3.4f, 0f))
        // 120 bpm at 48 kHz: 6000 samples a step; full swing (0.33) stretches the first of each pair
        val t = Timing(120, 1f, 48000)
        assertEquals(6000.0, t.sps, 1e-9)
        // Full swing stretches step 0 to 6000 × 1.33 = 7980 samples.
        assertEquals(7980.0, t.sampleAt(1.0), 1e-6)
        // Each pair of steps still spans 12000 samples, so even steps stay on the straight grid.
        assertEquals(12000.0, t.sampleAt(2.0), 1e-6)
        // Step 3 falls at 12000 + 7980 = 19980. The second step of the pair is shortened to 4020
        // samples, so half of it adds 2010, giving 21990.
        assertEquals(21990.0, t.sampleAt(3.5), 1e-6)
        assertEquals(3.5, t.stepAt(21990.0), 1e-9)
        // A swing of 5 gives the same result as 1, so the amount is clamped.
        assertEquals(7980.0, Timing(120, 5f, 48000).sampleAt(1.0), 1e-6)
        assertEquals(6000.0, Timing(120, 0f, 48000).sampleAt(1.0), 1e-6)
    }

    @Test fun smartChordsVoiceLeadEveryPattern() {
        val prog = Theory.progressions.first { it.id == "jazz" }
        for (p in Theory.Pattern.entries) {
            val notes = Theory.smartChords(prog, p, 2, Scale.Major, 4, bars = 2)
            // Two bars of 16 steps give 32 steps, so every note must start before step 32 and have
            // a positive length.
            assertTrue(p.name, notes.isNotEmpty() && notes.all { it.start >= 0f && it.start < 32f && it.len > 0f })
            // each chord is cut at its bar line (a strum offsets its strings, not its step)
            assertTrue(p.name, notes.all { it.start.toInt() + it.len <= (it.start.toInt() / 16 + 1) * 16f })
        }
        // Block: each bar's chord is the progression's seventh chord, folded into 58..74 around octave 4 (ii7 = D F A C first)
        val block = Theory.smartChords(prog, Theory.Pattern.Block, 0, Scale.Major, 4, bars = 4)
        // Four bars with a four-note chord each make 16 notes.
        assertEquals(16, block.size)
        assertTrue(block.all { it.pitch in 58..74 && it.len == 16f })
        assertEquals(listOf(62, 65, 69, 72), block.filter { it.start == 0f }.map { it.pitch })
    }
}
