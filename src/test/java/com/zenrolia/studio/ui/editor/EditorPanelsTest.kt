/*
 * Drives the editor's panels through the real screen, by taps, slider actions and drags, and
 * checks each result on the project held by the open editor session. The setup saves a three-clip
 * project, pushes its editor screen and opens a session for it. It then shows the navigation host,
 * plus whatever composable a test places in `extra`. Every interaction goes through small helpers
 * that end in `waitForIdle`, so a later assertion sees the recomposed state. Assertions read the
 * session anew each time through `st` and `photo`, so they always see the latest copy of the
 * project.
 */
package com.zenrolia.studio.ui.editor

import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performSemanticsAction
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.BlendMode
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.MaskType
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SEC
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.ui.theme.WakeTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The clip, look, text, sticker and audio panels, opened from the tool bar of the editor screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class EditorPanelsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var project: Project
    /**
     * Holds an optional composable drawn after the navigation host inside WakeTheme; it starts as
     * null, and a test sets it to show a component on its own, as the quick menu test does.
     */
    private val extra = mutableStateOf<(@Composable () -> Unit)?>(null)
    /**
     * Looks the session up by project id on every access, so it fails with a null-pointer error
     * once `close` has removed the session.
     */
    private val st get() = EditorSessions.find(project.id)!!
    /**
     * Re-reads the first main clip from the current project on each access, so after an edit it
     * returns the replaced clip rather than a stale copy.
     */
    private val photo get() = st.p.main.clips[0]

    /**
     * Both stores are initialised before anything is saved or loaded, because the save, the
     * session and the screen all read from them.
     */
    @Before fun open() {
        SettingsStore.init(rule.activity)
        ProjectStore.init(rule.activity)
        project = Project(name = "Panels", tracks = listOf(
            Track(type = TrackType.Main, clips = listOf(
                Clip(kind = ClipKind.Video, name = "Run", uri = "/none.mp4", srcDurUs = 4 * SEC, outUs = 4 * SEC, srcW = 1920, srcH = 1080, hasAudio = true),
                Clip(kind = ClipKind.Color, name = "Card", outUs = 2 * SEC))),
            Track(type = TrackType.Audio, clips = listOf(Clip(kind = ClipKind.Audio, name = "Song", uri = "/none.wav", hasAudio = true, srcDurUs = 6 * SEC, outUs = 6 * SEC))),
        ))
        ProjectStore.save(project)
        Nav.push(Screen.Editor(project.id))
        // Opening the session from the stored copy is what lets the `st` getter later find it by
        // the project's id.
        val st = EditorSessions.get(rule.activity, ProjectStore.load(project.id)!!)
        // The navigation host renders the pushed editor screen, and the optional `extra` content
        // is drawn after it on the same screen.
        rule.activity.setContent { ScreenTestHost.NavHost(); WakeTheme { extra.value?.invoke() } }
        rule.waitForIdle()
    }

    /**
     * Closing the session keeps one test's session out of the next test's lookup.
     */
    @After fun close() { EditorSessions.close(project.id) }

    private fun select(id: String) { st.select(id); rule.waitForIdle() }
    /**
     * Scrolls before clicking because tool bar entries can sit outside the 360 dp window.
     */
    private fun tool(label: String) { rule.onNodeWithText(label).performScrollTo().performClick(); rule.waitForIdle() }
    private fun tap(label: String) { rule.onNodeWithText(label).performClick(); rule.waitForIdle() }
    private fun done() { rule.onNodeWithContentDescription("Done").performClick(); rule.waitForIdle() }
    private fun slider(label: String, value: Float) {
        // Matches only a node whose content description is exactly this one label. The value goes
        // through the slider's own SetProgress action, so it is in that slider's range, which is
        // why Exposure can take -0.5.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(label)))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        rule.waitForIdle()
    }

    @Test fun speedConstantAndCurve() {
        select(photo.id)
        tool("Speed")
        slider("Speed", 0.5f)
        // Slider 0.5 is about 3.16x on the log scale.
        assertEquals(3.16f, photo.speed, 0.01f)
        tap("Curve")
        tap("Hero")
        assertEquals("Hero", photo.curveName)
        // The curve is checked only to leave the clip shorter than its 4 s source.
        assertTrue(photo.durUs < 4 * SEC)
    }

    @Test fun volumeFadeAndAnimation() {
        select(photo.id)
        tool("Volume")
        slider("Volume", 0.25f)
        // Full travel on the fade slider gives one second of fade in, as the next assertion shows.
        slider("Fade in", 1f)
        assertEquals(0.25f, photo.volume, 0.01f)
        assertEquals(SEC, photo.fadeInUs)
        done()
        tool("Animation")
        tap("Zoom in")
        assertEquals("zoom_in", photo.animIn!!.id)
    }

    @Test fun transitionBetweenClips() {
        // Opens the Transitions panel straight from the session for the first clip, without going
        // through the tool bar.
        st.open(Panel.Transitions, photo.id)
        rule.waitForIdle()
        tap("Cross fade")
        assertEquals("fade", photo.transition!!.id)
        // The two clips now overlap by the transition.
        assertEquals(4 * SEC + 2 * SEC - 500_000, st.p.durationUs)
    }

    @Test fun maskChromaBlendAndCrop() {
        select(photo.id)
        tool("Mask")
        tap("Circle")
        assertEquals(MaskType.Circle, photo.mask.type)
        done()
        tool("Green screen")
        // The tool and the preset share the label; the panel's preset is the later one.
        rule.onAllNodes(hasText("Green screen") and hasClickAction()).onLast().performClick()
        rule.waitForIdle()
        assertTrue(photo.chroma.enabled)
        // The chroma colour is compared with the preset's constant, as an Int.
        assertEquals(0xFF00B140.toInt(), photo.chroma.color)
        done()
        tool("Blend")
        tap("Screen")
        assertEquals(BlendMode.Screen, photo.blend)
        done()
        tool("Crop")
        // For the 1920×1080 source, the square's width is 1080/1920 = 0.5625 of the frame. Its
        // left edge therefore sits at (1 − 0.5625)/2 = 0.21875, and it spans the full height, with
        // the bottom at 1.
        tap("1:1")
        // The largest centred square of a 16:9 frame.
        assertEquals(0.21875f, photo.crop.l, 0.001f)
        assertEquals(1f, photo.crop.b, 0.001f)
    }

    @Test fun filtersAdjustAndColour() {
        select(photo.id)
        tool("Filters")
        tap("Warm")
        // The panel shows the label "Warm", but the clip stores the filter's id.
        assertEquals("natural_warm", photo.filter)
        done()
        tool("Adjust")
        slider("Brightness", 0.3f)
        assertEquals(0.3f, photo.adjust.brightness, 0.01f)
        done()
        tool("Colour")
        // A drag on the Shadows wheel tints the selected clip, and after the chip every clip.
        val dragShadows = {
            rule.onNodeWithText("Shadows").performTouchInput {
                // Touch coordinates are local to the Shadows label, so this starts horizontally
                // centred and 58 dp below the label's bottom. The swipe then runs 80 px to the
                // right.
                val start = Offset(width / 2f, height + 58.dp.toPx())
                swipe(start, start + Offset(80f, 0f))
            }
            rule.waitForIdle()
        }
        dragShadows()
        // A clip without a first wheel counts as untinted, because a missing wheel reads as 0.
        // Only the selected first clip should pass the 0.2 threshold.
        assertEquals(listOf(true, false), st.p.main.clips.map { (it.adjust.wheels.getOrNull(0)?.x ?: 0f) > 0.2f })
        tap("All clips")
        dragShadows()
        assertTrue(st.p.main.clips.all { it.adjust.wheels[0].x > 0.2f })
        tap("Basic")
        slider("Exposure", -0.5f)
        assertEquals(-0.5f, photo.adjust.exposure, 0.01f)
        tap("HSL")
        slider("Hue", 0.2f)
        assertEquals(0.2f, photo.adjust.hsl[0].hue, 0.01f)
    }

    @Test fun textStyleAndStickers() {
        // addText selects the new text clip; clearing `editingText` before idling lets the test
        // reach Style from the tool bar.
        st.addText()
        st.editingText.value = null
        rule.waitForIdle()
        tool("Style")
        slider("Size", 0.1f)
        assertEquals(0.1f, st.sel!!.text!!.size, 0.001f)
        done()
        st.select(null)
        rule.waitForIdle()
        tool("Stickers")
        // Takes the first sticker of the first category. The matcher accepts its name as content
        // description, or else its emoji text, or its name when it has no emoji.
        val first = Stickers.all.first { it.category == Stickers.categories.first() }
        rule.onNode(hasContentDescription(first.name) or hasText(first.emoji ?: first.name)).performClick()
        rule.waitForIdle()
        assertEquals(first.id, st.sel!!.sticker)
    }

    @Test fun audioPanelsAndMusicMakerHandOff() {
        val song = st.p.tracks.single { it.type == TrackType.Audio }.clips.single()
        select(song.id)
        tool("Denoise")
        tap("Reduce noise")
        // Reduce noise is expected to apply the denoise level saved in the settings, not a fixed
        // value.
        assertEquals(SettingsStore.value.audio.denoise, st.p.clip(song.id)!!.denoise)
        done()
        tool("Ducking")
        tap("Auto-duck")
        assertTrue(st.p.clip(song.id)!!.ducking.enabled)
        done()
        st.select(null)
        rule.waitForIdle()
        tool("Audio")
        // Below the bundled sounds' list the chips fall past this window's edge; the Record tab is short.
        tap("Record")
        tap("Music maker")
        // Music maker pushes its own screen, so the top of the navigation stack must be that
        // screen; the cast throws if it is not.
        val maker = Nav.stack.last() as Screen.MusicMaker
        // A song the maker hands back lands on the audio lane at the playhead.
        assertNotNull(maker.onAdd)
    }

    @Test fun previewSettingsReachTheEngineWhileOpen() {
        rule.onNodeWithContentDescription("Preview options").performClick()
        // The loop option is reached with the tool helper, so it is scrolled into view before the
        // click.
        tool("Loop playback")
        assertTrue(st.engine.loop)
    }

    @Test fun addsABundledSound() {
        tool("Audio")
        rule.onNodeWithText("Iron Tide Rising").assertExists()
        tap("Sound effects")
        rule.onNodeWithText("Whoosh").assertExists()
        rule.onAllNodesWithContentDescription("Add")[0].performClick()   // Whoosh's row
        // Each poll drains Robolectric's main looper so that work posted there can run. Polling
        // goes on until a clip named Whoosh exists, or fails after 10 s.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); st.p.tracks.flatMap { it.clips }.any { it.name == "Whoosh" } }
        rule.onNodeWithText("Added \u201cWhoosh\u201d").assertExists()
        val sound = st.p.tracks.flatMap { it.clips }.single { it.name == "Whoosh" }
        // The catalogue's file, read from the assets: 800 ms long.
        assertEquals("asset:sounds/sfx/whoosh.ogg" to 800_000L, sound.uri to sound.durUs)
    }

    @Test fun playWithPlayFromStartBeginsAtZero() {
        // With playFromStart on, Play should restart from zero rather than from the 2 s seek. The
        // position check allows less than one second of play, and the engine is paused afterwards.
        SettingsStore.update { copy(preview = preview.copy(playFromStart = true)) }
        st.seek(2 * SEC)
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Play").performClick()
        assertTrue(st.engine.position.value < SEC)
        st.engine.pause()
    }

    @Test fun quickMenuSplitsTheClip() {
        val clip = photo
        // The clip is captured once, here, and the dismiss callback does nothing. The seek to 1 s
        // sets the split point.
        extra.value = { QuickMenu(st, clip, TrackType.Main, Offset.Zero) {} }
        st.seek(SEC)
        rule.waitForIdle()
        tap("Split")
        // Splitting the 4 s clip at 1 s gives 1 s and 3 s, followed by the untouched 2 s colour
        // card.
        assertEquals(listOf(SEC, 3 * SEC, 2 * SEC), st.p.main.clips.map { it.durUs })
    }
}
