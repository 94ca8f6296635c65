/*
 * Robolectric tests of the song store's disk list and of the style song factory, both run on the
 * application context. The store is shared by every test in the run, so each test calls init
 * before use. Saves, deletes and refreshes are queued on the store's io thread. drainIo pushes a
 * latch through that same queue and waits on it, so each assertion runs only after the work queued
 * before it has finished.
 */
package com.zenrolia.studio.music

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SongStoreTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    /** Waits until the music-io thread has run everything queued before this call. */
    private fun drainIo() {
        val done = CountDownLatch(1)
        MusicStore.async { done.countDown() }
        // The ten second bound makes a stalled io queue fail this assertion instead of hanging the
        // test run.
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    @Test fun aSongSavedWhileAScanIsQueuedStaysListed() {
        MusicStore.init(ctx)
        val gate = CountDownLatch(1)
        // Blocks the io thread on the gate, so the forced scan queued next cannot run before the
        // save below.
        MusicStore.async { gate.await() }
        MusicStore.refresh(force = true)
        val song = Styles.create(Styles.all.first(), "Fresh")
        // The save happens while the scan is still waiting in the queue; once the gate opens, the
        // scan must not drop the new song from the list.
        MusicStore.save(song)
        gate.countDown()
        drainIo()
        assertTrue(MusicStore.songs.value.any { it.id == song.id })
    }

    @Test fun everyStyleCreatesItsSongAndItSurvivesDisk() {
        MusicStore.init(ctx)
        // The store keeps the first test's folder for the whole run: start from no songs.
        MusicStore.songsDir.listFiles()?.forEach { it.delete() }
        MusicStore.refresh(force = true)
        drainIo()
        // Builds one song per style, each named by freshName from that style's label.
        val songs = Styles.all.map { style ->
            val song = Styles.create(style, MusicStore.freshName(style.label))
            assertEquals(style.id, song.style)
            assertEquals(listOf(style.tempo, style.key, style.bars), listOf(song.tempo, song.key, song.bars))
            assertEquals(style.scale, song.scale)
            // Only the style with id "empty" may build a song with no tracks.
            assertEquals(style.id == "empty", song.tracks.isEmpty())
            for (t in song.tracks) {
                // Every note must start inside the song, in [0, totalSteps).
                assertTrue(t.name, t.notes.isNotEmpty() && t.notes.all { it.start >= 0f && it.start < song.totalSteps })
                // drum notes are kit pieces
                if (t.instrument.isDrum) assertTrue(t.notes.all { it.pitch in DrumPiece.entries.indices })
            }
            MusicStore.save(song)
            song
        }
        // Pop: kick on steps 0, 6 and 8 of every bar, as its row says.
        val pop = songs.first { it.style == "pop" }
        val kicks = pop.tracks[0].notes.filter { it.pitch == DrumPiece.Kick.ordinal }.map { it.start.toInt() }
        // Bars are 16 steps long, so bar 1 expects kicks at 16, 22 and 24, and bar 2 at 32, 38 and
        // 40.
        assertEquals((0 until pop.bars).flatMap { b -> listOf(0, 6, 8).map { b * 16 + it } }, kicks)
        assertTrue(pop.tracks[1].notes.all { Theory.inScale(it.pitch, pop.key, pop.scale) })
        // A Pop song was saved above, so the next free name for "Pop" is expected to carry the
        // number 2.
        assertEquals("Pop 2", MusicStore.freshName("Pop"))

        // Lets the queued saves reach disk before the forced refresh reads them back.
        drainIo()
        MusicStore.refresh(force = true)
        drainIo()
        // The songs are sorted by id on both sides because the order of the reloaded list is not
        // asserted.
        assertEquals(songs.sortedBy { it.id }, MusicStore.songs.value.sortedBy { it.id })
        MusicStore.delete(pop.id)
        drainIo()
        // Deleting a song removes its file, named "<id>.json", from songsDir.
        assertTrue(!MusicStore.songsDir.resolve("${pop.id}.json").exists())
    }
}
