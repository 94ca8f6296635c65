/*
 * Unit checks for the helpers the music editors use. These are resizeBars on a four-bar piano
 * song, keyboardKeys layout and scale filtering, and the grid and piano roll hit tests, snapping
 * and scroll clamps against a MusicMakerSession. Each call gets plain numbers, so every expected
 * value follows from the sizes and scroll offsets set in the test.
 */
package com.zenrolia.studio.ui.music

import android.app.Application
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import com.zenrolia.studio.music.DrumPiece
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.Scale
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.newTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the editors rest on: bar resizing, keyboard layout and grid hit tests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicEditRulesTest {
    /**
     * Bars are 16 steps long, so four bars span steps 0 to 63 and the note at 40 sits in bar 3.
     */
    private val notes = listOf(Note(0f, 2f, 60), Note(14f, 4f, 64), Note(40f, 4f, 67))
    private val song = Song("s", bars = 4, tracks = listOf(newTrack(Instrument.Piano, notes = notes)))

    @Test fun resizingBarsRepeatsOrCutsTheMusic() {
        // Six bars span 96 steps, and bar 5 starts at step 64. So the notes at 0 and 14 reappear
        // at 64 and 78, while the note at 40 in bar 3 is not copied.
        val longer = resizeBars(song, 6, repeat = true).tracks[0].notes
        // Bars 5 and 6 repeat bars 1 and 2; a repeat crossing the new end is cut there.
        assertEquals(notes + listOf(Note(64f, 2f, 60), Note(78f, 4f, 64)), longer)
        assertEquals(notes, resizeBars(song, 6, repeat = false).tracks[0].notes)
        // One bar keeps the first note whole and cuts the one crossing step 16.
        assertEquals(listOf(Note(0f, 2f, 60), Note(14f, 2f, 64)), resizeBars(song, 1, repeat = true).tracks[0].notes)
        // The bar count is clamped into 1 to 64: 0 becomes 1 and 99 becomes 64.
        assertEquals(1, resizeBars(song, 0, repeat = true).bars)
        assertEquals(64, resizeBars(song, 99, repeat = false).bars)
    }

    @Test fun keyboardLaysBlackKeysOverTheWhitesAndCanShowOnlyTheScale() {
        val keys = keyboardKeys(800f, 200f, 4, 1, scaleOnly = false, song)
        val whites = keys.filter { !it.black }
        assertEquals((60..72).filter { it % 12 !in listOf(1, 3, 6, 8, 10) }, whites.map { it.pitch })
        // Eight white keys share the 800 px width at 100 px each, so D starts at x = 100.
        assertEquals(100f, whites[1].x)
        // Black keys come first so they win the hit test; C♯ straddles the C–D line.
        assertTrue(keys.takeWhile { it.black }.size == 5)
        val cs = keys.first { it.pitch == 61 }
        assertTrue(cs.x < 100f && cs.x + cs.w > 100f && cs.h < 200f)
        assertTrue(keys.first { it.pitch == 60 }.root)

        val aMinor = song.copy(key = 9, scale = Scale.Minor)
        // A minor (key 9) uses the same seven notes as C major, so showing only the scale leaves
        // exactly the white keys.
        assertEquals(listOf(60, 62, 64, 65, 67, 69, 71, 72), keyboardKeys(800f, 200f, 4, 1, scaleOnly = true, aMinor).map { it.pitch })
    }

    @Test fun gridsFindTheCellAndNoteUnderTheFinger() {
        val session = MusicMakerSession()
        // With 100 px of scroll, a tap at (60, 90) lies at grid x 160, which is cell 3. Its y of
        // 90 falls in row 2, expected to be the Clap row.
        session.gridScrollX = 100f
        // 50 px cells and 40 px rows, scrolled by two cells.
        assertEquals(3 to DrumPiece.Clap.ordinal, cellAt(session, 50f, 40f, 64, DrumPiece.entries, Offset(60f, 90f)))
        assertNull(cellAt(session, 50f, 40f, 64, DrumPiece.entries, Offset(60f, 40f * DrumPiece.entries.size + 1)))
        assertNull(cellAt(session, 50f, 40f, 3, DrumPiece.entries, Offset(60f, 10f)))

        session.rollScrollX = 48f; session.rollScrollY = 400f
        // Row 10 from the top of pitch 96, step 1 + 1.5.
        assertEquals(86, session.rollPitchAt(40f, 20f))
        val held = Note(2f, 2f, 86)
        // The tap lands at step 2.5, inside the held note spanning steps 2 to 4, while the other
        // note ends at step 1.
        assertEquals(held, pianoRollHit(session, mutableStateOf(listOf(Note(0f, 1f, 86), held)), 40f, 48f, Offset(72f, 20f)))
        // Here the tap is at about step 5.2, past the held note's end at 4.
        assertNull(pianoRollHit(session, mutableStateOf(listOf(held)), 40f, 48f, Offset(200f, 20f)))
        session.snap = 2f
        // With snap 2, step 5.9 goes down to 4, not to the nearer 6.
        assertEquals(4f, session.snapStep(5.9f))
        // Scroll stops at the roll's width less the view: 64 × 48 = 3072 px, minus 300 px, is
        // 2772.
        assertEquals(64 * 48f - 300f, pianoRollClampX(64, 48f, mutableFloatStateOf(300f), 1e6f))
        // 73 rows of 40 px make 2920 px, less than the 5000 px view, so the scroll clamps to 0.
        assertEquals(0f, pianoRollClampY(73, 40f, mutableFloatStateOf(5000f), 120f))

        // A drag of -1e6 px pushes the scroll to its far limit: 64 × 50 = 3200 px of grid, less
        // the 400 px view, is 2800.
        scrollBy(session, 64, 50f, mutableIntStateOf(400), -1e6f)
        assertEquals(64 * 50f - 400f, session.gridScrollX)
    }
}
