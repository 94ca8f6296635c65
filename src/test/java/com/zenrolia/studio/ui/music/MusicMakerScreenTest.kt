/*
 * Drives MusicMakerScreen inside WakeTheme on a bare ComponentActivity. The test shares one
 * MusicMakerSession with the screen, so it can read the song, view and playback state directly.
 * The RuleChain registers the activity with the package manager before the compose rule launches
 * it. Each test resets the music settings and empties MusicStore, then mostly starts from the Pop
 * style card and acts by text, content description or tagged touch input. waitForIdle follows each
 * action so the session has caught up before assertions; rendering waits use waitFor, which drains
 * the main looper.
 */
package com.zenrolia.studio.ui.music

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.click
import androidx.compose.ui.test.down
import androidx.compose.ui.test.up
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.music.DrumPiece
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.MusicStore
import com.zenrolia.studio.music.Styles
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.stubs.MediaStoreProvider
import com.zenrolia.studio.ui.theme.WakeTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Music Maker's jobs, each through MusicMakerScreen with a real session and MusicStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h720dp-xhdpi")
class MusicMakerScreenTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    private val rule = createAndroidComposeRule<ComponentActivity>()

    // The manifest has no plain ComponentActivity for the rule to launch: register one first.
    @get:Rule val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Runs before base.evaluate(), where the compose rule launches the activity, so
                // the package manager already knows the activity by then.
                Shadows.shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName(ctx, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(rule)

    /**
     * JUnit builds a new test instance for each test, so each test gets its own session. show()
     * passes this same object to the screen, which is how the tests read the song and view.
     */
    private val session = MusicMakerSession()
    /**
     * Set by the onAdd callback when the screen hands over a rendered song.
     */
    private var added: Pair<String, String>? = null

    @Before fun stores() {
        SettingsStore.init(ctx)
        // Puts the music settings back to their defaults, which later tests rely on: count-in
        // starts on.
        SettingsStore.reset("music")
        MusicStore.init(ctx)
        // The stores are objects that outlive a test: start each one without songs.
        MusicStore.songs.value.forEach { MusicStore.delete(it.id) }
    }

    private fun show(onAdd: ((String, String) -> Unit)? = null) {
        rule.setContent { WakeTheme { MusicMakerScreen(null, onAdd, session) } }
        rule.waitForIdle()
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }
    /** Clicks [text] in a sheet, scrolling it into view first. */
    private fun pick(text: String) = rule.onNodeWithText(text).performScrollTo().performClick().also { rule.waitForIdle() }
    private fun tap(description: String) = rule.onNodeWithContentDescription(description).performClick().also { rule.waitForIdle() }
    /**
     * Throws until a song is open, so it is only read after pop() or after opening a song.
     */
    private val song get() = session.song!!
    private fun track(name: String) = song.tracks.first { it.name == name }

    /** Creates the Pop song from its style card. */
    private fun pop(onAdd: ((String, String) -> Unit)? = null) {
        show(onAdd)
        click("Pop")
    }

    /** Waits for [done], running what the main looper has queued meanwhile (renders resume there). */
    private fun waitFor(done: () -> Boolean) = rule.waitUntil(60_000) { ShadowLooper.idleMainLooper(); done() }

    /** Draws the top window into target/[name].png to look at once. */
    private fun shot(name: String) {
        rule.waitForIdle()
        // Takes the last root, so a sheet or dialog drawn in its own window over the screen is the
        // one captured.
        val view = (rule.onAllNodes(isRoot()).fetchSemanticsNodes().last().root as ViewRootForTest).view.rootView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        File("target/$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test fun createsASongFromAStyleAndManagesTheList() {
        pop()
        assertEquals(MusicView.Song, session.view)
        assertEquals(listOf("Drums", "Piano", "Bass", "Pluck"), song.tracks.map { it.name })
        rule.onNodeWithText("Pluck").assertExists()
        tap("Back")
        assertEquals(MusicView.List, session.view)
        assertEquals(listOf("Pop"), MusicStore.songs.value.map { it.name })
        shot("music-list")

        // The row is found by its "4 tracks" summary; a long press opens that song's menu.
        rule.onNodeWithText("4 tracks", substring = true).performTouchInput { longClick() }
        click("Duplicate")
        assertEquals(setOf("Pop", "Pop copy"), MusicStore.songs.value.map { it.name }.toSet())
        rule.onNodeWithText("Pop copy").performTouchInput { longClick() }
        click("Delete")
        // The second Delete confirms the one chosen in the menu.
        click("Delete")
        assertEquals(listOf("Pop"), MusicStore.songs.value.map { it.name })
        rule.onNodeWithText("4 tracks", substring = true).performClick()
        rule.waitForIdle()
        assertEquals("Pop", session.song?.name)
        assertEquals(MusicView.Song, session.view)
    }

    @Test fun addsAndChangesInstruments() {
        pop()
        rule.onNodeWithText("Add instrument").performClick()
        rule.waitForIdle()
        pick("Marimba")
        assertEquals(Instrument.Marimba, song.tracks.last().instrument)
        assertEquals(MusicView.Track, session.view)
        assertEquals("Marimba", session.track?.name)
        tap("Back")

        // The second Track options is the Piano track's, tracks[1]; changing it to Organ also
        // renames the track.
        rule.onAllNodesWithContentDescription("Track options")[1].performClick()
        click("Change instrument")
        pick("Organ")
        assertEquals(Instrument.Organ, song.tracks[1].instrument)
        assertEquals("Organ", song.tracks[1].name)
    }

    @Test fun stepGridTogglesHitsAndEditsVelocity() {
        pop()
        click("Drums")
        val before = track("Drums").notes
        // Cells are 32 × 40 dp (64 × 80 px here): step 1 of the Snare row.
        rule.onNodeWithTag("stepGrid").performTouchInput { click(Offset(96f, 120f)) }
        rule.waitForIdle()
        // Subtracting the old notes leaves exactly the one hit the tap added.
        val hit = (track("Drums").notes - before.toSet()).single()
        assertEquals(1f, hit.start); assertEquals(DrumPiece.Snare.ordinal, hit.pitch)
        shot("music-steps")

        rule.onNodeWithTag("stepGrid").performTouchInput { longClick(Offset(96f, 120f)) }
        rule.waitForIdle()
        // A sideways drag low on the bar keeps the level it touched.
        rule.onNodeWithText("Drag up / down for fine control").performTouchInput {
            val start = Offset(width / 2f, height + 26.dp.toPx())
            swipe(start, start + Offset(60f, 0f))
        }
        rule.waitForIdle()
        assertTrue((track("Drums").notes - before.toSet()).single().vel < 0.5f)
        pick("Loud")
        assertEquals(hit.copy(vel = 1f), (track("Drums").notes - before.toSet()).single())

        // A second tap removes the hit and returns the track to how it started. Undo then brings
        // back the loud hit, not the quiet one.
        rule.onNodeWithTag("stepGrid").performTouchInput { click(Offset(96f, 120f)) }
        rule.waitForIdle()
        assertEquals(before, track("Drums").notes)
        tap("Undo")
        assertEquals(hit.copy(vel = 1f), (track("Drums").notes - before.toSet()).single())
    }

    @Test fun beatPresetWritesItsGroove() {
        pop()
        click("Drums")
        click("Beats")
        pick("Boom bap")
        // Each string is one 16-step bar, with x marking a hit. The comparison covers the whole
        // Drums track, so the preset replaces the track's earlier notes.
        val rows = listOf(DrumPiece.Kick to "x......x..x.....", DrumPiece.Snare to "....x.......x...", DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.")
        assertEquals(Styles.drums(song.bars, *rows.toTypedArray()), track("Drums").notes)
    }

    @Test fun pianoRollAddsMovesAndRemovesNotes() {
        pop()
        click("Piano")
        val before = track("Piano").notes
        // Rows are 20 dp (40 px) and steps 24 dp (48 px): a tap at step 0.5, before the first stab.
        val y = 40f * 10 + 20f
        // The pitch comes from the same rollPitchAt the screen uses, for the centre of row 10 with
        // 40 px rows.
        val pitch = session.rollPitchAt(40f, y)
        rule.onNodeWithTag("pianoRoll").performTouchInput { click(Offset(48f * 0.5f, y)) }
        rule.waitForIdle()
        val added = (track("Piano").notes - before.toSet()).single()
        // The new note starts at step 0 although the tap was at step 0.5, and it takes the
        // session's note length.
        assertEquals(pitch, added.pitch); assertEquals(0f, added.start); assertEquals(session.noteLen, added.len)
        shot("music-roll")

        rule.onNodeWithTag("pianoRoll").performTouchInput { click(Offset(48f * 0.5f, y)) }
        rule.waitForIdle()
        assertEquals(before, track("Piano").notes)
    }

    @Test fun smartChordsWriteTheProgression() {
        pop()
        click("Piano")
        pick("Chords")
        pick("Generate")
        // The expected notes come from the first progression in block pattern over the song's key,
        // scale and bars. Because the whole track is compared, generating replaces what the piano
        // held.
        val expected = Theory.smartChords(Theory.progressions.first(), Theory.Pattern.Block, song.key, song.scale, 4, song.bars, 16, 0.75f)
        assertEquals(expected, track("Piano").notes)
    }

    @Test fun mixerMutesTracksAndSetsTheMaster() {
        pop()
        tap("Mixer")
        rule.onNode(hasContentDescription("Master volume")).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        rule.waitForIdle()
        assertEquals(0.5f, song.master, 0.01f)
        shot("music-mixer")
        // The mixer lists the tracks after the master sliders; its first Mute is the Drums track's.
        val sheetMutes = rule.onAllNodesWithContentDescription("Mute").fetchSemanticsNodes().size
        // With four tracks, the last four Mute nodes are the mixer's, so index size − 4 is the
        // first of them.
        rule.onAllNodesWithContentDescription("Mute")[sheetMutes - 4].performClick()
        rule.waitForIdle()
        assertTrue(track("Drums").mute)
        assertFalse(song.audible(track("Drums")))
    }

    @Test fun songSettingsChangeTempoLengthAndUndo() {
        pop()
        tap("Song settings")
        click("+1")
        // One +1 step gives 113, so Pop starts at 112 bpm.
        assertEquals(113, song.tempo)
        pick("8")
        assertEquals(8, song.bars)
        // With repeat on, bar 5 starts like bar 1.
        assertEquals(track("Drums").notes.filter { it.start < 16 }.map { it.pitch }, track("Drums").notes.filter { it.start in 64f..79f }.map { it.pitch })
        tap("Undo")
        assertEquals(4, song.bars)
    }

    @Test fun playsStopsLoopsAndCountsInARecording() {
        pop()
        tap("Play")
        rule.waitUntil(5000) { session.isPlaying }
        rule.waitUntil(5000) { rule.onAllNodes(hasContentDescription("Stop")).fetchSemanticsNodes().isNotEmpty() }
        tap("Stop")
        rule.waitUntil(5000) { !session.isPlaying }
        // Pop starts with loop on, so one tap turns it off.
        tap("Loop")
        assertFalse(song.loop)

        click("Piano")
        // Count-in is on by default after the reset in stores().
        assertTrue(SettingsStore.value.music.countIn)
        tap("Record")
        assertTrue(session.recording)
        rule.waitUntil(5000) { session.isPlaying }
        // One bar of count-in clicks comes before step 0.
        assertTrue(session.engine.position < 0)
        tap("Stop recording")
        assertFalse(session.recording)
    }

    @Test fun recordsWhatIsPlayedOnTheKeyboard() {
        // Count-in is off, so no bar of clicks comes before the recording starts.
        SettingsStore.update { copy(music = music.copy(countIn = false)) }
        pop()
        click("Piano")
        click("Keys")
        shot("music-keys")
        val before = track("Piano").notes
        tap("Record")
        rule.waitUntil(5000) { session.isPlaying }
        // Two octaves from C4: fifteen white keys, the first one is C4; black keys cover the top 60 %.
        rule.onNodeWithTag("keyboard").performTouchInput {
            // width / 30 is the middle of the first of fifteen white keys, and 90 % of the height
            // is below the black keys. So this holds C4 for 300 ms.
            down(Offset(width / 30f, height * 0.9f)); advanceEventTime(300); up()
        }
        rule.waitForIdle()
        val played = (track("Piano").notes - before.toSet()).single()
        assertEquals(60, played.pitch)
        // The recorded start is already a whole step, since quantizing it to 1 leaves it
        // unchanged.
        assertEquals(Theory.quantize(played.start, 1f), played.start)
        tap("Stop recording")
    }

    @Test fun addsTheRenderedSongToAVideo() {
        pop { path, name -> added = path to name }
        // Add to video is not on screen until the export sheet opens.
        rule.onNodeWithText("Add to video").assertDoesNotExist()
        tap("Export or share")
        shot("music-export")
        pick("Add to video")
        waitFor { added != null }
        val (path, name) = added!!
        assertEquals("Pop", name)
        val wav = File(path).readBytes()
        // A WAV file starts with RIFF at byte 0 and WAVE at byte 8.
        assertEquals("RIFF", String(wav, 0, 4)); assertEquals("WAVE", String(wav, 8, 4))
        // The file must be larger than a 44-byte header plus 4 bytes per frame at 48,000 frames a
        // second over the whole song.
        assertTrue(wav.size > 44 + song.durationSec * 48000 * 4)
        rule.waitForIdle()
        // Render progress is cleared to null once the song is handed over.
        assertEquals(null, session.renderProgress)
    }

    @Test fun savesAndSharesTheRenderedSong() {
        // Save to phone inserts into MediaStore, so the stub provider is registered for this test.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        pop()
        tap("Export or share")
        pick("Save to phone")
        // Looks up Pop.wav among the audio entries by display name and returns its content URI, or
        // null while it is not there yet.
        fun find() = ctx.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_display_name=?", arrayOf("Pop.wav"), null)!!
            .use { if (it.moveToFirst()) android.content.ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.getLong(0)) else null }
        // Both the entry and the toast are awaited, because the save finishes after the click.
        waitFor { find() != null && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Saved to Music/Wake", ShadowToast.getTextOfLatestToast())
        val saved = find()!!
        assertEquals("RIFF", ctx.contentResolver.openInputStream(saved)!!.use { String(it.readNBytes(4)) })

        tap("Export or share")
        pick("Share")
        val app = Shadows.shadowOf(rule.activity)
        waitFor { app.peekNextStartedActivity() != null }
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent. That intent's stream must come from the app's
        // FileProvider authority, be readable, and be longer than a 44-byte header.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.zenrolia.studio.fileprovider", uri.authority)
        assertNotNull(ctx.contentResolver.openInputStream(uri)?.use { it.readBytes().size.takeIf { n -> n > 44 } })
    }

    @Test fun musicSettingsChangeTheStoredSettings() {
        show()
        click("Settings")
        // Count-in starts on, so one tap turns it off; the reset turns it back on.
        pick("Count-in")
        assertFalse(SettingsStore.value.music.countIn)
        pick("Reset music settings")
        assertTrue(SettingsStore.value.music.countIn)
    }
}
