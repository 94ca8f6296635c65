/*
 * Runs the editor's edit jobs against a real EditorState session and the real settings and project
 * stores, under Robolectric. Each test builds a project through `open`, which saves the project,
 * reloads it and opens a session that the teardown closes. Jobs that finish through posted or
 * background work are driven by `idle`, which advances the main looper, and by `settle`, which
 * polls a condition between short sleeps. Fixtures such as WAV, PNG and MP4 files are written to
 * the app's cache or files directory, and are then added or placed on lanes.
 */
package com.zenrolia.studio.ui.editor

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.AudioLibrary
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Effects
import com.zenrolia.studio.data.Keyframe
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.ProxyMode
import com.zenrolia.studio.data.SEC
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.engine.writeMp4
import com.zenrolia.studio.engine.writeWav
import com.zenrolia.studio.ui.Picked
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import kotlin.math.sin

/** The editor's jobs through the real EditorState, its session and the real stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorStateTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set only by `open`; the teardown checks whether it was initialised before closing the
     * session.
     */
    private lateinit var st: EditorState

    /** A project with two colour clips (2 s and 3 s) on the main track, opened in a session. */
    private fun open(extra: List<Track> = emptyList()): EditorState {
        val p = Project(name = "Edit me", tracks = listOf(Track(type = TrackType.Main, clips = listOf(
            Clip(kind = ClipKind.Color, name = "A", outUs = 2 * SEC), Clip(kind = ClipKind.Color, name = "B", outUs = 3 * SEC)))) + extra)
        // The project is saved and then read back, so the session edits the stored copy, and the
        // autosave and insert tests can compare it with the store.
        ProjectStore.save(p)
        st = EditorSessions.get(ctx, ProjectStore.load(p.id)!!)
        idle()
        return st
    }

    private fun idle(ms: Long = 0) {
        // First advances the looper clock by `ms`, running any delayed tasks that fall due. Then
        // it runs whatever is pending at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs launched work that hops to IO or Default and back to Main. */
    private fun settle(until: () -> Boolean) {
        // Tries up to 200 times, sleeping 10 ms of real time and advancing 10 ms of looper time
        // each round, for about 2 s in all. On timeout it returns silently, and the next assertion
        // reports the failure.
        repeat(200) { if (until()) return; Thread.sleep(10); idle(10) }
    }

    @Before fun setUp() {
        SettingsStore.init(ctx)
        ProjectStore.init(ctx)
    }

    @After fun tearDown() {
        // Tests that never called `open` have no session to close. The 4 s idle then drains
        // delayed looper work, such as a pending autosave.
        if (::st.isInitialized) EditorSessions.close(st.p.id)
        idle(4000)
    }

    @Test fun openEditUndoRedoAndAutosave() {
        val st = open()
        assertEquals(st, EditorSessions.find(st.p.id))
        val a = st.p.main.clips[0]
        st.select(a.id)
        st.seek(SEC)
        // Clip A, 2 s long, cut at 1 s becomes two 1 s halves ahead of B's 3 s.
        st.splitAt(a.id, SEC)
        assertEquals(listOf(SEC, SEC, 3 * SEC), st.p.main.clips.map { it.durUs })
        assertTrue(st.canUndo.value)
        st.undo()
        assertEquals(2, st.p.main.clips.size)
        assertTrue(st.canRedo.value)
        st.redo()
        assertEquals(3, st.p.main.clips.size)
        // The debounced autosave writes the edited project.
        idle(1000)
        // The save can finish off the main thread, so the test polls the store until it holds
        // three clips.
        settle { ProjectStore.load(st.p.id)?.main?.clips?.size == 3 }
        assertEquals(3, ProjectStore.load(st.p.id)!!.main.clips.size)
    }

    @Test fun splittingAReversedClipShiftsTheRightHalfsKeyframes() {
        // The generator's lambda maps each sample index to an amplitude, giving 4 s of sine tone.
        val wav = writeWav(File(ctx.cacheDir, "rev.wav"), 4.0) { i, _ -> sin(i / 30.0).toFloat() * 0.4f }
        val clip = Clip(kind = ClipKind.Audio, name = "Rev", uri = wav.absolutePath, hasAudio = true, srcDurUs = 4 * SEC,
            outUs = 4 * SEC, reversed = true, keyframes = mapOf("opacity" to listOf(Keyframe(2 * SEC, 0.5f))))
        val st = open(listOf(Track(type = TrackType.Audio, clips = listOf(clip))))
        st.splitAt(clip.id, SEC)
        val (left, right) = st.p.tracks.single { it.type == TrackType.Audio }.clips
        // The left half plays the source after the cut, backwards; the right half the rest.
        assertEquals(listOf(SEC + 1, 3 * SEC - 1), listOf(left.durUs, right.durUs))
        // The keyframe at 2 s in the source ends up at 1 s in the right half, shifted back by the
        // 1 s cut.
        assertEquals(SEC, right.keyframes["opacity"]!!.single().t)
    }

    @Test fun theCropPreviewSurvivesTheSelectionClearing() {
        val st = open()
        val sel = mutableStateOf<String?>(st.p.main.clips[0].id)
        // The crop override watches a selection state that the test owns. Clearing that state
        // before the edit checks that an edit still goes through after the selection is gone.
        st.updateViewOverride(Panel.Crop, sel)
        sel.value = null
        st.edit { it.copy(name = "Cropped") }
        assertEquals("Cropped", st.p.name)
    }

    @Test fun deleteDuplicateMoveAndTrimOnTheTimeline() {
        val st = open()
        val (a, b) = st.p.main.clips
        st.duplicate(a.id)
        assertEquals(listOf("A", "A", "B"), st.p.main.clips.map { it.name })
        // Delete acts on whichever clip the duplicate left selected, and either A gives back A, B.
        st.delete(st.selected.value)
        assertEquals(listOf("A", "B"), st.p.main.clips.map { it.name })
        // Main clips reorder by slot.
        st.reorderMain(0, 1)
        assertEquals(listOf("B", "A"), st.p.main.clips.map { it.name })
        // Other lanes move freely and a clip that would overlap moves to a new lane.
        st.seek(0)
        st.addText()
        val t1 = st.selected.value!!
        st.addText()
        val t2 = st.selected.value!!
        assertEquals(2, st.p.tracks.count { it.type == TrackType.Text })
        // On a text lane a clip can move to any start time, such as 3 s.
        st.move(t2, 3 * SEC)
        assertEquals(3 * SEC, st.p.clip(t2)!!.startUs)
        // Back over the first text clip, it can't share the lane and takes the other one.
        st.move(t2, 0)
        assertEquals(2, st.p.tracks.count { it.type == TrackType.Text })
        // A trimmed copy replaces the clip, and the main track closes up behind it.
        st.update(st.p.clip(b.id)!!.copy(outUs = SEC))
        // After the reorder, B comes first; trimmed to outUs = 1 s it lasts 1 s, and A follows at
        // 2 s.
        assertEquals(listOf(SEC, 2 * SEC), st.p.main.clips.map { it.durUs })
        assertNotNull(st.p.clip(t1))
    }

    @Test fun snappingFollowsTheSettings() {
        val st = open()
        // Clip edges at 2 s and 5 s; 2.04 s snaps within 50 ms and not within 30 ms.
        assertEquals(2 * SEC, st.snap(2_040_000, null, 50_000))
        assertEquals(2_040_000, st.snap(2_040_000, null, 30_000))
        SettingsStore.update { copy(editor = editor.copy(snapping = false)) }
        assertEquals(2_040_000, st.snap(2_040_000, null, 50_000))
    }

    @Test fun addTextStickerEffectFilterAndAdjustBars() {
        val st = open()
        // Every add below is placed at the 1 s playhead and selects its new clip, which is why the
        // Adjust bar is selected at the end.
        st.seek(SEC)
        st.addText()
        st.addSticker(Stickers.all.first().id)
        st.addEffect(Effects.all.first().id)
        st.addFilterBar(Looks.builtIn.first().id)
        st.addAdjustBar()
        val kinds = st.p.tracks.flatMap { it.clips }.map { it.kind }
        assertTrue(kinds.containsAll(listOf(ClipKind.Text, ClipKind.Sticker, ClipKind.Effect, ClipKind.Filter, ClipKind.Adjust)))
        assertTrue(st.p.tracks.flatMap { it.clips }.filter { it.kind != ClipKind.Color }.all { it.startUs == SEC })
        assertEquals(ClipKind.Adjust, st.sel!!.kind)
        // One undo per add.
        st.undo()
        assertFalse(st.p.tracks.flatMap { it.clips }.any { it.kind == ClipKind.Adjust })
        // Adding a sticker also records it as recent in the settings store.
        assertEquals(listOf(Stickers.all.first().id), SettingsStore.value.recentStickers)
    }

    @Test fun addMediaAndAudio() {
        val st = open()
        val png = File(ctx.cacheDir, "photo.png").apply {
            // Writes a real 64×32 PNG, so the picked file can be read as an image.
            outputStream().use { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        st.seek(SEC)
        // At 1 s the playhead is inside A, so the photo goes between A and B.
        st.addMedia(listOf(Picked(png.absolutePath, false, name = "photo.png")))
        settle { st.p.main.clips.size == 3 }
        // Inserted after the clip under the playhead.
        assertEquals(listOf("A", "photo.png", "B"), st.p.main.clips.map { it.name })
        val wav = writeWav(File(ctx.cacheDir, "tone.wav"), 1.0) { i, _ -> sin(i / 20.0).toFloat() * 0.5f }
        st.addAudio(wav.absolutePath, "Tone")
        settle { st.p.tracks.any { it.type == TrackType.Audio } }
        val audio = st.p.tracks.single { it.type == TrackType.Audio }.clips.single()
        assertEquals("Tone", audio.name)
        // The tone file is 1 s long, which gives the audio clip its duration.
        assertEquals(SEC, audio.durUs)
        assertEquals(audio.id, st.selected.value)
    }

    @Test fun beatsDetectAndCut() {
        // Clicks every half second over 4 s of audio on the audio lane.
        val wav = writeWav(File(ctx.cacheDir, "beat.wav"), 4.0) { i, _ -> if (i % 24_000 < 400) 0.9f else 0f }
        val music = Clip(kind = ClipKind.Audio, name = "Beat", uri = wav.absolutePath, hasAudio = true, srcDurUs = 4 * SEC, outUs = 4 * SEC)
        val st = open(listOf(Track(type = TrackType.Audio, clips = listOf(music))))
        st.detectBeats(false)
        settle { st.p.beats.isNotEmpty() }
        assertTrue(st.p.beats.size >= 4)
        // Cutting the main track at every marker strictly inside a clip, two in the first.
        st.edit { it.copy(beats = listOf(SEC / 2, SEC, 3 * SEC)) }
        // The markers are at 0.5 s, 1 s and 3 s. A (0–2 s) is cut at 0.5 s and 1 s into 0.5, 0.5
        // and 1 s. B (2–5 s) is cut at 3 s into 1 and 2 s.
        st.cutToBeats()
        assertEquals(listOf(SEC / 2, SEC / 2, SEC, SEC, 2 * SEC), st.p.main.clips.map { it.durUs })
    }

    @Test fun videoProxyReverseFreezeAndExtractAudio() {
        // With proxies set to Always, adding the video builds a proxy file, which the settle then
        // waits for.
        SettingsStore.update { copy(preview = preview.copy(proxy = ProxyMode.Always)) }
        // 20 frames at 10 fps give a 2 s clip.
        val mp4 = writeMp4(File(ctx.filesDir, "walk.mp4"), frames = 20, fps = 10, w = 320, h = 240)
        val st = open()
        st.addMedia(listOf(Picked(mp4.absolutePath, true, name = "walk.mp4")), overlay = true)
        settle { st.p.tracks.any { t -> t.type == TrackType.Overlay && t.clips.any { it.proxyUri != null } } }
        val video = st.p.tracks.single { it.type == TrackType.Overlay }.clips.single()
        assertTrue(File(video.proxyUri!!).length() > 0)
        st.select(video.id)
        // Reverse flips the flag at once, while the reversed file appears later. Calling it again
        // flips the flag back.
        st.reverse()
        assertTrue(st.sel!!.reversed)
        settle { st.sel!!.reversedUri != null }
        assertTrue(File(st.sel!!.reversedUri!!).length() > 0)
        st.reverse()
        assertFalse(st.sel!!.reversed)
        // The frame at 1 s becomes a three-second still after the split point.
        st.seek(SEC)
        idle()
        // The freeze is based on the playhead position set by the seek.
        st.freeze()
        settle { st.sel?.kind == ClipKind.Image }
        assertEquals(listOf(ClipKind.Video, ClipKind.Image, ClipKind.Video), st.p.tracks.single { it.type == TrackType.Overlay }.clips.map { it.kind })
        assertEquals(3 * SEC, st.sel!!.durUs)
        // A video without audio has nothing to extract.
        st.select(video.id)
        st.extractAudio()
        assertEquals("This clip has no audio", st.toast.value)
    }

    @Test fun voiceoverRecordsATakeOnItsLane() {
        // A countdown of zero lets recording start without a wait; the 300 ms sleep gives the take
        // some length.
        SettingsStore.update { copy(audio = audio.copy(countdown = 0)) }
        val st = open()
        st.startVoiceover(0)
        settle { st.recStart.value != null }
        assertTrue(st.isRecording)
        Thread.sleep(300)
        st.stopVoiceover()
        settle { st.p.tracks.any { it.type == TrackType.Voiceover } }
        val take = st.p.tracks.single { it.type == TrackType.Voiceover }.clips.single()
        assertEquals("Voiceover 1", take.name)
        assertEquals(take.id, st.lastTake.value)
        assertFalse(st.isRecording)
    }

    @Test fun keyframesAndProps() {
        val st = open()
        val a = st.p.main.clips[0]
        st.select(a.id)
        st.seek(500_000)
        idle()
        // At 0.5 s inside A, the toggle keys all five transform properties; toggling again clears
        // them.
        st.toggleKeyframe()
        assertEquals(setOf("x", "y", "scale", "rotation", "opacity"), st.sel!!.keyframes.keys)
        // A keyed property takes a keyframe at the playhead instead of a plain value.
        st.updateSel { st.setProp(it, "opacity", 0.5f) }
        assertEquals(listOf(1f, 0.5f).last(), st.sel!!.keyframes["opacity"]!!.single().v)
        st.toggleKeyframe()
        assertTrue(st.sel!!.keyframes.isEmpty())
        // 9 s is past the 5 s project, so no clip lies under the playhead.
        st.seek(9 * SEC)
        idle()
        st.toggleKeyframe()
        assertEquals("Move the playhead over the clip", st.toast.value)
    }

    @Test fun extractedAudioIsSavedToMyAudio() {
        val wav = writeWav(File(ctx.cacheDir, "voice.wav"), 1.0) { i, _ -> sin(i / 30.0).toFloat() * 0.4f }
        val clip = Clip(kind = ClipKind.Audio, name = "Voice", uri = wav.absolutePath, hasAudio = true, srcDurUs = SEC, outUs = SEC)
        val st = open(listOf(Track(type = TrackType.Audio, clips = listOf(clip))))
        // The library is loaded before the save, so the saved item joins the loaded list.
        AudioLibrary.load(ctx)
        st.select(clip.id)
        st.saveAudio()
        settle { st.toast.value?.startsWith("Saved") == true }
        assertEquals("Saved \u201cVoice\u201d to My audio", st.toast.value)
        assertEquals("Voice", AudioLibrary.items.value.single().name)
        assertNull(st.p.clip(clip.id)!!.voiceFx)
    }

    @Test fun insertTemplateAtTheEnd() {
        val st = open()
        val tpl = Template("t1", "Outro", "Test", Project(tracks = listOf(Track(type = TrackType.Main, clips = listOf(
            Clip(kind = ClipKind.Color, name = "End card", outUs = SEC))))))
        // Inserts with an empty list as the second argument and atStart false, so the template's
        // clip goes after A and B.
        st.insertTemplate(tpl, emptyList(), atStart = false)
        settle { st.p.main.clips.size == 3 }
        assertEquals(listOf("A", "B", "End card"), st.p.main.clips.map { it.name })
        assertEquals("\u201cOutro\u201d added to the end", st.toast.value)
        // The insert is saved at once.
        assertEquals(3, ProjectStore.load(st.p.id)!!.main.clips.size)
    }
}
