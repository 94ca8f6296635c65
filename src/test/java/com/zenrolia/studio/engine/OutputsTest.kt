/*
 * Tests Outputs.create, which opens a destination for an export and returns an OutTarget holding a
 * writable descriptor, a uri and a display path. The caller writes through the descriptor and then
 * calls finish, or it calls abort to drop the entry. Gallery and Downloads targets go through a
 * stub MediaStore provider that is registered before each test, and their files land under
 * external storage. Custom targets go through a stub documents provider. The tests cover the
 * folder chosen for each kind and location, the three clash policies and file-name templating.
 */
package com.zenrolia.studio.engine

import android.Manifest
import android.app.Application
import android.content.pm.ProviderInfo
import android.provider.DocumentsContract
import android.os.Environment
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.ExistsPolicy
import com.zenrolia.studio.data.SaveLocation
import com.zenrolia.studio.stubs.FolderDocumentsProvider
import com.zenrolia.studio.stubs.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream
import java.nio.file.FileAlreadyExistsException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutputsTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        // Registering the stub under the real MediaStore authority sends every MediaStore call
        // that Outputs makes in these tests to it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun save(name: String, kind: OutKind, bytes: Int, exists: ExistsPolicy = ExistsPolicy.Number,
                     location: SaveLocation = SaveLocation.Gallery, sub: String? = null): OutTarget =
        Outputs.create(ctx, name, kind, location, null, sub, exists).also { t ->
            FileOutputStream(t.pfd.fileDescriptor).use { it.write(ByteArray(bytes)) }
            // finish runs only after use has closed the stream, so every byte is written before
            // the entry is completed.
            t.finish()
        }

    /**
     * Tests look up each display path under external storage to confirm the length that was
     * written.
     */
    private fun onDisk(path: String) = File(Environment.getExternalStorageDirectory(), path)

    @Test fun galleryNumbersOverwritesOrAsks() {
        val first = save("Trip", OutKind.MP4, 10)
        assertEquals("Movies/Wake/Trip.mp4", first.displayPath)
        assertEquals(10L, onDisk(first.displayPath).length())
        assertEquals(10L, Outputs.sizeOf(ctx, first.uri))

        // The Number policy keeps the first file and puts " (2)" before the extension of the new
        // one.
        assertEquals("Movies/Wake/Trip (2).mp4", save("Trip", OutKind.MP4, 20).displayPath)
        val over = save("Trip", OutKind.MP4, 30, ExistsPolicy.Overwrite)
        assertEquals("Movies/Wake/Trip.mp4", over.displayPath)
        assertEquals(30L, onDisk(over.displayPath).length())
        // Overwrite reuses the bare name, but the first entry's uri no longer resolves while the
        // new one does.
        assertFalse(Outputs.stillExists(ctx, first.uri.toString()))
        assertTrue(Outputs.stillExists(ctx, over.uri.toString()))

        // Ask fails with FileAlreadyExistsException naming the clashing path, and the existing
        // 30-byte file is left untouched.
        try { save("Trip", OutKind.MP4, 1, ExistsPolicy.Ask); throw AssertionError("no clash reported") }
        catch (e: FileAlreadyExistsException) { assertEquals("Movies/Wake/Trip.mp4", e.file) }
        assertEquals(30L, onDisk("Movies/Wake/Trip.mp4").length())
    }

    @Test fun kindAndLocationPickTheFolder() {
        // The kind picks the collection folder: WAV goes under Music, PNG under Pictures, and SRT
        // (below) under Documents.
        assertEquals("Music/Wake/Song.wav", save("Song", OutKind.WAV, 1).displayPath)
        assertEquals("Pictures/Wake/Still.png", save("Still", OutKind.PNG, 1).displayPath)
        val dl = save("Song", OutKind.M4A, 5, location = SaveLocation.Downloads, sub = "My: trip")
        // Downloads maps to the Download folder, and the ':' in the subfolder name is turned into
        // '_'.
        assertEquals("Download/Wake/My_ trip/Song.m4a", dl.displayPath)
        assertTrue(onDisk(dl.displayPath).exists())

        val aborted = Outputs.create(ctx, "Gone", OutKind.SRT, SaveLocation.Gallery, null, null, ExistsPolicy.Number)
        // Aborting before any write or finish leaves neither a MediaStore entry nor a file.
        aborted.abort()
        assertFalse(Outputs.stillExists(ctx, aborted.uri.toString()))
        assertFalse(onDisk("Documents/Wake/Gone.srt").exists())

        // The slash in the project name becomes '_', fps gains an "fps" suffix, and the date is
        // written as year-month-day.
        assertTrue(Outputs.fileName("{project}_{res}_{fps}_{date}", "A/B", "1080p", 30)
            .matches(Regex("A_B_1080p_30fps_\\d{4}-\\d\\d-\\d\\d")))
    }

    @Test fun customFolderWithSubfolder() {
        val info = ProviderInfo().apply {
            // The provider info is built by hand so that the stub documents provider is created
            // under its own authority and guarded by the document-management permission.
            authority = "com.zenrolia.studio.stubs.folder"; exported = true; grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = Manifest.permission.MANAGE_DOCUMENTS
        }
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(info)
        // A tree uri on the stub's root is the Custom location passed to create.
        val tree = DocumentsContract.buildTreeDocumentUri(info.authority, FolderDocumentsProvider.ROOT).toString()
        fun save(policy: ExistsPolicy) = Outputs.create(ctx, "Trip", OutKind.GIF, SaveLocation.Custom, tree, "Holiday", policy)
            .also { t -> FileOutputStream(t.pfd.fileDescriptor).use { it.write(ByteArray(7)) }; t.finish() }
        // For a Custom folder the display path is Documents plus the subfolder, while the files
        // themselves sit under filesDir/documents.
        assertEquals("Documents/Holiday/Trip.gif", save(ExistsPolicy.Number).displayPath)
        val second = save(ExistsPolicy.Number)
        assertEquals("Documents/Holiday/Trip (2).gif", second.displayPath)
        assertEquals(7L, Outputs.sizeOf(ctx, second.uri))
        save(ExistsPolicy.Overwrite)
        val dir = File(ctx.filesDir, "documents/Holiday")
        // Overwrite added no third file: only the base name and the numbered copy remain.
        assertEquals(listOf("Trip (2).gif", "Trip.gif"), dir.list()!!.sorted())
        val aborted = Outputs.create(ctx, "Gone", OutKind.PNG, SaveLocation.Custom, tree, null, ExistsPolicy.Number)
        aborted.abort()
        // Aborting with no subfolder leaves nothing at the tree root.
        assertFalse(File(ctx.filesDir, "documents/Gone.png").exists())
    }
}
