/*
 * Robolectric tests of ProjectStore: saving, loading, renaming, duplicating, the trash,
 * single-project archives, and whole backups. Every test starts from projectWithMedia, which
 * copies a small PNG into the project's own folder and saves a one-clip project. The checks rely
 * on media paths being rewritten into the owning project's dir(id) whenever a project is
 * duplicated or imported. The last test also shows that a full backup carries the settings along
 * with the projects.
 */
package com.zenrolia.studio.data

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectStoreTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        SettingsStore.init(ctx)
        ProjectStore.init(ctx)
    }

    /** A saved project whose only clip is a media file copied into the project. */
    private fun projectWithMedia(): Project {
        val src = File(ctx.cacheDir, "pic.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val p = Project(name = "Trip")
        // copyIntoProject returns the path of the copy. The test below expects the name to end in
        // "_my_pic__1_.png", so spaces and parentheses become underscores.
        val media = ProjectStore.copyIntoProject(ctx, p.id, Uri.fromFile(src).toString(), "my pic (1).png")
        val saved = p.copy(tracks = listOf(Track(type = TrackType.Main, clips = listOf(
            Clip(kind = ClipKind.Image, uri = media, outUs = 2 * SEC)))))
        ProjectStore.save(saved)
        return saved
    }

    @Test fun saveLoadRenameAndDuplicate() {
        val media = projectWithMedia()
        // The clip, the cover and the background all point at the same media path, so duplicate
        // has to rewrite all three.
        val p = media.copy(coverImage = media.main.clips[0].uri, background = media.background.copy(image = media.main.clips[0].uri))
        ProjectStore.save(p)
        assertTrue(p.main.clips[0].uri!!.endsWith("_my_pic__1_.png"))
        assertEquals(p, ProjectStore.load(p.id))
        ProjectStore.rename(p.id, "Holiday")
        assertEquals("Holiday", ProjectStore.projects.value.single { it.id == p.id }.name)
        val dup = ProjectStore.duplicate(p.id)!!
        // duplicate takes the current name after the rename and appends " copy".
        assertEquals("Holiday copy", dup.name)
        val uri = dup.main.clips[0].uri!!
        // The duplicate's media is a separate file under its own project folder, not a link to the
        // original.
        assertTrue(uri.startsWith(ProjectStore.dir(dup.id).absolutePath))
        assertTrue(File(uri).exists())
        assertEquals(listOf(uri, uri), listOf(dup.coverImage, dup.background.image))
        // The original plus its duplicate.
        assertEquals(2, ProjectStore.projects.value.size)
    }

    @Test fun trashRestoreAndPurge() {
        val p = projectWithMedia()
        // delete moves the project to the trash and stamps deletedAt instead of removing its data.
        ProjectStore.delete(p.id)
        assertTrue(ProjectStore.projects.value.none { it.id == p.id })
        assertTrue(ProjectStore.trash.value.single().deletedAt > 0)
        ProjectStore.restore(p.id)
        assertEquals(p.id, ProjectStore.projects.value.single().id)
        assertTrue(ProjectStore.trash.value.isEmpty())
        ProjectStore.delete(p.id)
        // deleteForever is applied to a trashed project. Afterwards neither the trash nor load
        // knows it.
        ProjectStore.deleteForever(p.id)
        assertTrue(ProjectStore.trash.value.isEmpty())
        assertNull(ProjectStore.load(p.id))
    }

    @Test fun packThenImportGivesANewProjectWithItsMedia() {
        val p = projectWithMedia()
        val zip = File(ctx.cacheDir, "p.wake")
        // includeMedia = true puts the copied media inside the archive, so the import below can
        // rebuild the file from the archive alone.
        zip.outputStream().use { ProjectStore.pack(ctx, p, it, includeMedia = true) }
        val back = ProjectStore.importFrom(ctx, Uri.fromFile(zip))!!
        // importFrom gives the project a new id. Its media is copied into the new project's folder
        // with the same four bytes.
        assertNotEquals(p.id, back.id)
        val media = File(back.main.clips[0].uri!!)
        assertTrue(media.path.startsWith(ProjectStore.dir(back.id).path))
        assertEquals(listOf<Byte>(1, 2, 3, 4), media.readBytes().toList())
    }

    @Test fun backupAllThenRestoreAll() {
        val p = projectWithMedia()
        // lastProject is set before the backup and cleared after it. Seeing "x" again after
        // restoreAll shows the settings were in the backup.
        SettingsStore.update { copy(lastProject = "x") }
        val out = ByteArrayOutputStream()
        ProjectStore.backupAll(ctx, out)
        ProjectStore.delete(p.id)
        SettingsStore.update { copy(lastProject = null) }
        // restoreAll returns the number of projects it restored: here the single deleted one.
        assertEquals(1, ProjectStore.restoreAll(ctx, out.toByteArray().inputStream()))
        assertEquals("Trip", ProjectStore.projects.value.single().name)
        assertEquals("x", SettingsStore.value.lastProject)
    }
}
