/*
 * Robolectric tests of rules used by the screens. They cover how an export's file kind is chosen,
 * how a copy of a missing export fails, how the custom ratio fields filter input, and how a
 * default export job is taken from the current settings.
 */
package com.zenrolia.studio.ui

import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.SaveLocation
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.OutKind
import com.zenrolia.studio.stubs.MediaStoreProvider
import com.zenrolia.studio.ui.exports.downloadAgain
import com.zenrolia.studio.ui.exports.kindOf
import com.zenrolia.studio.ui.home.confirmRatio
import com.zenrolia.studio.ui.home.onWidthChanged
import com.zenrolia.studio.ui.projects.defaultJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import android.app.Application
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenRulesTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds an export record whose uri matches no stored file. The path defaults to
     * Movies/Wake/<name>, and wav is carried in the job.
     */
    private fun record(name: String, type: OutputType, path: String = "Movies/Wake/$name", wav: Boolean = false) = ExportRecord(
        projectId = "p", projectName = "P", uri = "content://media/external/file/99", path = path, name = name,
        type = type, resolution = 1080, fps = 30, size = 1, job = ExportJob(projectId = "p", projectName = "P", wav = wav),
    )

    @Test
    fun exportKindFollowsTheFileThenTheType() {
        // The name's extension wins over the type and matches in any case, so "Trip.WEBM" on a
        // Video record gives WEBM.
        assertEquals(OutKind.WEBM, kindOf(record("Trip.WEBM", OutputType.Video)))
        // The name has no extension, so the .gif in the path decides.
        assertEquals(OutKind.GIF, kindOf(record("Renamed", OutputType.Gif, "Pictures/Wake/Loop.gif")))
        // Neither the name nor the path has an extension, so an Audio record falls back to the
        // job's wav flag.
        assertEquals(OutKind.WAV, kindOf(record("Song", OutputType.Audio, "Music/Wake/Song", wav = true)))
        assertEquals(OutKind.M4A, kindOf(record("Song", OutputType.Audio, "Music/Wake/Song")))
        assertEquals(OutKind.PNG, kindOf(record("Cover", OutputType.Thumbnail, "x")))
    }

    @Test
    fun copyOfAMissingExportFailsAndLeavesNothing() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // The record's uri points at no stored file, so the copy returns null.
        assertNull(downloadAgain(ctx, record("Gone.mp4", OutputType.Video), SaveLocation.Gallery, null))
        ctx.contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.use {
            // The failed copy must leave no row behind in the files collection.
            assertEquals(0, it.count)
        }
    }

    @Test
    fun customRatioTakesDigitsAndCreatesOnlyWithBothSides() {
        val w = mutableStateOf("")
        val h = mutableStateOf("")
        onWidthChanged(w, "4k:3 wide")
        // Only the digits are kept, so "4k:3 wide" becomes "43".
        assertEquals("43", w.value)
        onWidthChanged(w, "1234567")
        // Input is capped at five digits.
        assertEquals("12345", w.value)
        var created: Pair<Int, Int>? = null
        var dismissed = 0
        confirmRatio({ dismissed++ }, { a, b -> created = a to b }, w, h)
        // The height is still empty, so nothing is created.
        assertNull(created)
        h.value = "0"
        confirmRatio({ dismissed++ }, { a, b -> created = a to b }, w, h)
        // A side of 0 is rejected.
        assertNull(created)
        h.value = "9"
        confirmRatio({ dismissed++ }, { a, b -> created = a to b }, w, h)
        assertEquals(12345 to 9, created)
        // Dismiss is called on every confirm, including the two that created nothing.
        assertEquals(3, dismissed)
    }

    @Test
    fun defaultJobTakesTheExportSettingsOfTheMoment() {
        SettingsStore.init(ctx)
        val meta = ProjectMeta("id1", "Beach/Day", 0, 0, 0, 9, 16, null, 0, 1)
        // Sets a file name pattern, a subfolder per project and a custom folder location before
        // the job is built.
        SettingsStore.update { copy(export = export.copy(pattern = "{project}_{res}", subfolderPerProject = true, customFolder = "tree", location = SaveLocation.Custom)) }
        val job = defaultJob(meta)
        // The "/" in the project name becomes "_", so the file name has no folder part.
        assertEquals("Beach_Day_1080p", job.fileName)
        // The subfolder keeps the project name as it is, slash included.
        assertEquals("Beach/Day", job.subfolder)
        assertEquals("tree", job.folder)
        assertEquals(SaveLocation.Custom, job.location)
        SettingsStore.update { copy(export = export.copy(subfolderPerProject = false)) }
        // A job built after the setting changes has no subfolder; the job built earlier keeps the
        // values it took.
        assertNull(defaultJob(meta).subfolder)
        // Stripping metadata is expected to be on by default.
        assertTrue(job.stripMetadata)
        assertFalse(job.fileName.contains("/"))
    }
}
