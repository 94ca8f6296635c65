/*
 * Checks the music edit session's undo grouping in one scripted run. Three volume edits under the
 * "mix" key followed by commit are expected to form one step. A pan edit under the same key forms
 * a second step, and an identity edit adds none. Two undos reach the opened song, and two redos
 * bring the pan back.
 */
package com.zenrolia.studio.ui.music

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.MusicStore
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.newTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The edit session's undo: a run of edits under one key is one step, an edit that changes nothing is none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicMakerSessionTest {
    private val song = Song("s", bars = 4, tracks = listOf(newTrack(Instrument.Piano, notes = listOf(Note(0f, 2f, 60)))))

    @Test fun aDragIsOneUndoStepAndNoChangeIsNone() {
        MusicStore.init(ApplicationProvider.getApplicationContext())
        val session = MusicMakerSession()
        session.open(song)
        val id = song.tracks[0].id
        for (v in listOf(0.2f, 0.3f, 0.4f)) session.editTrack(id, "mix") { it.copy(volume = v) }
        // commit closes the "mix" group, so the pan edit below starts a new step even though it
        // uses the same key.
        session.commit()
        session.editTrack(id, "mix") { it.copy(pan = 0.5f) }
        // The edit returns the song unchanged. If it counted as a step, the second undo would only
        // remove the pan, and the equality check against the opened song would fail.
        session.edit { it }
        assertTrue(session.canUndo)
        session.undo()
        // The first undo removes only the pan; the volume keeps the last value of the drag, not
        // 0.2 or 0.3.
        assertEquals(0.4f, session.song!!.tracks[0].volume)
        session.undo()
        assertEquals(song, session.song)
        assertFalse(session.canUndo)
        session.redo(); session.redo()
        assertEquals(0.5f, session.song!!.tracks[0].pan)
        session.close()
    }
}
