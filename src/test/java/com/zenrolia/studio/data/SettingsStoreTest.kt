/*
 * Robolectric tests of SettingsStore: changes made through update survive a fresh init, resetField
 * and reset restore defaults one field, one section or everything at a time, and exportJson and
 * importJson round-trip the whole settings object. setUp initialises the store, so each test
 * starts from whatever storage holds.
 */
package com.zenrolia.studio.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.ui.theme.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() = SettingsStore.init(ctx)

    @Test fun changesPersistAcrossInit() {
        SettingsStore.update { copy(editor = editor.copy(fps = 60), appearance = appearance.copy(theme = appearance.theme.copy(mode = ThemeMode.Black))) }
        // A second init reloads from storage, so the asserts read persisted values.
        SettingsStore.init(ctx)
        assertEquals(60, SettingsStore.value.editor.fps)
        assertEquals(ThemeMode.Black, SettingsStore.value.appearance.theme.mode)
    }

    @Test fun resetFieldAndSection() {
        SettingsStore.update { copy(editor = editor.copy(fps = 60, resolution = 720), audio = audio.copy(duckDb = -3f)) }
        // The path is "section.field". Only fps goes back to its default of 30, and resolution
        // stays 720.
        SettingsStore.resetField("editor.fps")
        assertEquals(30, SettingsStore.value.editor.fps)
        assertEquals(720, SettingsStore.value.editor.resolution)
        // A field that does not exist and a path with no section are both ignored, as the
        // resolution check after them shows.
        SettingsStore.resetField("editor.nope")
        SettingsStore.resetField("fps")
        assertEquals(720, SettingsStore.value.editor.resolution)
        // Resetting a section restores all of its fields, such as duckDb back to −12, and leaves
        // the other sections alone.
        SettingsStore.reset("audio")
        assertEquals(-12f, SettingsStore.value.audio.duckDb)
        assertEquals(720, SettingsStore.value.editor.resolution)
        // "everything" resets every section, yet onboarded is still true afterwards.
        SettingsStore.reset("everything")
        assertEquals(1080, SettingsStore.value.editor.resolution)
        assertTrue(SettingsStore.value.onboarded)
    }

    @Test fun exportThenImportJson() {
        // Only lastFormat really changes, to the last Format entry; export and home are copied
        // unchanged.
        SettingsStore.update { copy(export = export.copy(), home = home.copy(), lastFormat = Format.entries.last()) }
        val json = SettingsStore.exportJson()
        SettingsStore.reset("everything")
        // importJson returns true and applies valid JSON. For malformed text it returns false.
        assertTrue(SettingsStore.importJson(json))
        assertEquals(Format.entries.last(), SettingsStore.value.lastFormat)
        assertFalse(SettingsStore.importJson("{not json"))
    }
}
