package com.zenrolia.studio.ui.editor

import androidx.activity.compose.setContent
import android.app.Application
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SEC
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.theme.WakeTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Touches on the real timeline canvas: tap selects, double tap opens the quick menu, a drag scrubs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h760dp-xhdpi")
class TimelineTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var st: EditorState

    @Before fun open() {
        SettingsStore.init(rule.activity)
        ProjectStore.init(rule.activity)
        val p = Project(tracks = listOf(Track(type = TrackType.Main, clips = listOf(
            Clip(kind = ClipKind.Color, name = "A", outUs = 2 * SEC), Clip(kind = ClipKind.Color, name = "B", outUs = 3 * SEC)))))
        ProjectStore.save(p)
        st = EditorSessions.get(rule.activity, p)
        rule.activity.setContent { WakeTheme { TimelineArea(st, Modifier.size(360.dp, 300.dp).testTag("timeline")) } }
        rule.waitForIdle()
    }

    @After fun close() = EditorSessions.close(st.p.id)

    @Test fun tapDoubleTapAndScrub() {
        val dp = rule.density.density
        // The playhead sits mid-width at 0 s and the main row starts under the 24 dp ruler; at the
        // default 80 dp a second, half a second into clip A is 40 dp right of the playhead.
        val onA = Offset((180 + 40) * dp, 56 * dp)
        rule.onNodeWithTag("timeline").performTouchInput { click(onA) }
        rule.waitForIdle()
        assertEquals(st.p.main.clips[0].id, st.selected.value)
        rule.onNodeWithTag("timeline").performTouchInput { doubleClick(onA) }
        rule.waitForIdle()
        rule.onNodeWithText("Duplicate").performClick()
        rule.waitForIdle()
        assertEquals(listOf("A", "A", "B"), st.p.main.clips.map { it.name })
        // Dragging left moves the timeline under the playhead: later times come into place.
        st.engine.pause()
        rule.onNodeWithTag("timeline").performTouchInput { swipeLeft(300 * dp, 100 * dp, 300) }
        rule.waitForIdle()
        assertTrue(st.position > SEC)
    }

    @Test fun theMuteButtonAnswersWhereItIsDrawn() {
        val dp = rule.density.density
        // Left of the playhead at 180 dp, mute is drawn over 72–120 dp and cover over 124–172 dp.
        rule.onNodeWithTag("timeline").performTouchInput { click(Offset(122 * dp, 56 * dp)) }
        rule.waitForIdle()
        assertFalse(st.p.muteMain)
        rule.onNodeWithTag("timeline").performTouchInput { click(Offset(74 * dp, 56 * dp)) }
        rule.waitForIdle()
        assertTrue(st.p.muteMain)
    }
}
