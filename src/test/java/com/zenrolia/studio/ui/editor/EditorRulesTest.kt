package com.zenrolia.studio.ui.editor

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.EditorSettings
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SEC
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the editor's jobs rest on: undo history, splits, selection and panels, tool lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorRulesTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    private lateinit var st: EditorState
    private val a get() = st.p.main.clips[0]

    @Before fun open() {
        SettingsStore.init(ctx)
        ProjectStore.init(ctx)
        val p = Project(tracks = listOf(Track(type = TrackType.Main, clips = listOf(
            Clip(kind = ClipKind.Color, name = "A", outUs = 2 * SEC), Clip(kind = ClipKind.Color, name = "B", outUs = 3 * SEC)))))
        st = EditorSessions.get(ctx, p.normalized())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun close() = EditorSessions.close(st.p.id)

    @Test fun historyBatchesAndLimits() {
        // A drag is one undo step however many edits it makes.
        st.beginBatch()
        for (v in listOf(0.2f, 0.4f, 0.6f)) st.edit { it.mapClip(a.id) { c -> c.copy(opacity = v) } }
        st.endBatch()
        st.undo()
        assertEquals(1f, a.opacity)
        assertFalse(st.canUndo.value)
        // An edit that changes nothing leaves no entry, and a new edit clears what could be redone.
        st.edit { it }
        assertFalse(st.canUndo.value)
        st.redo()
        st.undo()
        st.edit { it.copy(name = "Renamed") }
        assertFalse(st.canRedo.value)
        // The history keeps the newest undoSize entries.
        SettingsStore.update { copy(editor = editor.copy(undoSize = 2)) }
        for (n in 1..4) st.edit { it.copy(name = "Name $n") }
        st.undo(); st.undo(); st.undo()
        assertEquals("Name 2", st.p.name)
    }

    @Test fun splitsNeedRoomAndDeletesClearTheSelection() {
        st.select(a.id)
        st.splitAt(a.id, 20_000)
        assertEquals("Move the playhead inside the clip to split", st.toast.value)
        assertEquals(2, st.p.main.clips.size)
        st.open(Panel.Speed)
        st.delete(a.id)
        assertNull(st.selected.value)
        assertNull(st.panel.value)
        // Canvas and Format don't depend on a clip, so clearing the selection keeps them open.
        st.open(Panel.Canvas)
        st.select(null)
        assertEquals(Panel.Canvas, st.panel.value)
    }

    @Test fun textBecomesCaptionsAndStacks() {
        st.addText(TextSpec(text = "one\n\ntwo"))
        val first = st.sel!!
        st.addText()
        // A second text over the playhead is moved down out of the way.
        assertEquals(0.12f, st.sel!!.transform.y)
        st.select(first.id)
        st.textToCaptions()
        assertEquals(listOf("one", "two"), st.p.captions.map { it.text })
        assertEquals(listOf(0L, 1_500_000L), st.p.captions.map { it.startUs })
        assertNull(st.p.clip(first.id))
    }

    @Test fun toolListsFollowKindsAndSettings() {
        val order = orderedRootTools(rootTools(st), EditorSettings(toolOrder = listOf("Format", "Audio"), favouriteTools = listOf("Captions")))
        assertEquals(listOf("Captions", "Format", "Audio", "Edit"), order.take(4).map { it.id })
        assertTrue(clipTools(st, a).any { it.label == "Duration" })
        assertFalse(clipTools(st, a).any { it.label == "Speed" })
        // Main-track clips are laid end to end, so they have no "Move to playhead".
        assertFalse(quickActions(st, a, TrackType.Main).any { it.label == "Move to playhead" })
        assertTrue(quickActions(st, a, TrackType.Overlay).any { it.label == "Move to playhead" })
        assertEquals("Delete", quickActions(st, a, TrackType.Main).single { it.danger }.label)
    }
}
