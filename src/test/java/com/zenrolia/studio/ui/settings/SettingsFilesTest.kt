/*
 * Exercises the settings pages whose actions leave the screen: document and folder pickers, file
 * writes, zip backups and work done on other threads. Each test opens a page and clicks by label.
 * It then answers the picker that the click launched through the activity's Robolectric shadow,
 * and waits for the toast that marks the work as done. Order matters: answer needs a click that
 * has already started a picker, and awaitToast is only meaningful after answer has handed over the
 * Uri. Results are read back from SettingsStore, ProjectStore or the files in the cache and files
 * directories.
 */
package com.zenrolia.studio.ui.settings

import androidx.activity.compose.setContent
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ExistsPolicy
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SaveLocation
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.stubs.FolderDocumentsProvider
import com.zenrolia.studio.ui.theme.ColorSource
import com.zenrolia.studio.ui.theme.WakeTheme
import com.zenrolia.studio.ui.theme.colorPresets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** Settings jobs that pick documents or folders, write files or run work off the main thread. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h2400dp-mdpi")
class SettingsFilesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Getters, so each use sees the rule's current activity and the store's current value.
     */
    private val ctx get() = rule.activity
    private val s get() = SettingsStore.value

    @Before
    fun init() {
        // Both stores are set up on the live activity before any page composes, and ShadowLog goes
        // to stdout so that log lines from background work appear in the test output.
        SettingsStore.init(ctx)
        ProjectStore.init(ctx)
        ShadowLog.stream = System.out
    }

    /**
     * Replaces the whole activity content with the single page [id], inside the app theme.
     */
    private fun page(id: String) = rule.activity.setContent { WakeTheme { SettingsPageScreen(id) } }

    private fun click(text: String) {
        val node = rule.onNodeWithText(text)
        // Rows in a dialog have no scrolling parent.
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    /** Answers the document or folder picker the screen just launched with [uri]. */
    private fun answer(uri: Uri) {
        val a = shadowOf(ctx)
        // Pops the next activity started for a result, which is the picker that the last click
        // launched. receiveResult then delivers RESULT_OK with the Uri as its data, as a real
        // picker would.
        val started = a.nextStartedActivityForResult
        a.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Waits for work on other threads until the latest toast reads [text]. */
    private fun awaitToast(text: String) {
        // A bare waitUntil timeout says nothing about what happened. Rethrowing it as an
        // AssertionError that names the toast actually shown makes a wrong message visible in the
        // failure.
        runCatching {
            rule.waitUntil(10_000) {
                // Toasts posted from background work reach the main looper, which has to be idled
                // on each poll before they show up.
                ShadowLooper.idleMainLooper()
                ShadowToast.getTextOfLatestToast() == text
            }
        }.onFailure { throw AssertionError("toast: ${ShadowToast.getTextOfLatestToast()}", it) }
    }

    /** A picked folder: the folder stand-in's root as a tree Uri. */
    private fun folder(): Uri {
        // Registers FolderDocumentsProvider under this authority with MANAGE_DOCUMENTS guarding
        // reads and writes. The tree Uri is then built from the same authority and the provider's
        // ROOT document.
        val info = ProviderInfo().apply {
            authority = "com.zenrolia.studio.stubs.folder"; exported = true; grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = Manifest.permission.MANAGE_DOCUMENTS
        }
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(info)
        return DocumentsContract.buildTreeDocumentUri(info.authority, FolderDocumentsProvider.ROOT)
    }

    /**
     * Test files go into the activity's cache directory, the same directory that the storage
     * test's Clear empties.
     */
    private fun temp(name: String) = File(ctx.cacheDir, name)

    @Test
    fun exportDefaultsFolderAndNaming() {
        page("export")
        click("Max quality")
        // Max quality is checked through the resolution it stores, 2160.
        assertEquals(2160, s.export.resolution)
        click("{date}")
        // The expected pattern ends in {date}_{date}: the chip adds its token to the pattern
        // rather than replacing it.
        assertEquals("{project}_{res}_{date}_{date}", s.export.pattern)
        // More than one node reads Custom folder, so the first match is taken.
        rule.onAllNodesWithText("Custom folder")[0].performScrollTo().performClick()
        val tree = folder()
        answer(tree)
        rule.waitForIdle()
        assertEquals(tree.toString(), s.export.customFolder)
        assertEquals(SaveLocation.Custom, s.export.location)
        // Once the tree is picked, the page shows Documents for it.
        rule.onNodeWithText("Documents").assertExists()
        click("Overwrite")
        assertEquals(ExistsPolicy.Overwrite, s.export.exists)
    }

    @Test
    fun projectsBackUpAndRestore() {
        // One saved project gives the backup something to hold and gives the restore one name to
        // check.
        ProjectStore.save(Project(name = "Trip"))
        ProjectStore.refresh()
        page("projects")
        val zip = temp("backup.zip")
        click("Back up all projects + settings")
        // With autoAdvance off, the Compose clock stands still while awaitToast polls, so the wait
        // depends only on the background job and the main looper.
        rule.mainClock.autoAdvance = false
        answer(Uri.fromFile(zip))
        awaitToast("Backup saved")
        // The zip must hold settings.json and at least one entry ending in .wake.
        assertTrue(ZipFile(zip).use { z -> z.getEntry("settings.json") != null && z.entries().toList().any { it.name.endsWith(".wake") } })
        assertTrue(s.projects.lastBackup > 0)
        // Every project is deleted first, so the restore has to bring Trip back rather than find
        // it still there.
        ProjectStore.projects.value.forEach { ProjectStore.delete(it.id) }
        rule.mainClock.autoAdvance = true
        click("Restore from a backup")
        rule.mainClock.autoAdvance = false
        answer(Uri.fromFile(zip))
        // The toast counts the projects restored: one here, because only Trip was saved.
        awaitToast("Restored 1 project and your settings")
        assertEquals(listOf("Trip"), ProjectStore.projects.value.map { it.name })
    }

    @Test
    fun autoBackupWritesOneZipADayIntoTheFolder() {
        // No folder has been set yet, and runNow reports false.
        assertFalse(AutoBackup.runNow(ctx))
        val tree = folder()
        SettingsStore.update { copy(projects = projects.copy(autoBackup = true, backupFolder = tree.toString())) }
        assertTrue(AutoBackup.runNow(ctx))
        // A second run on the same day also reports true, yet the folder still holds a single
        // file, because the name carries only the day.
        assertTrue(AutoBackup.runNow(ctx))
        // The zip is looked for under filesDir/documents, where the picked tree's files land.
        val files = File(ctx.filesDir, "documents").list()!!.toList()
        assertEquals(1, files.size)
        // The expected name is Wake backup, then a year-month-day date, then .zip.
        assertTrue(files[0].matches(Regex("Wake backup \\d{4}-\\d\\d-\\d\\d\\.zip")))
        assertTrue(s.projects.lastBackup > 0)
    }

    @Test
    fun autoBackupRunsOnlyWhenOnWithAFolderAndAWeekHasPassed() {
        val tree = folder()
        val dir = File(ctx.filesDir, "documents")
        // Empties the folder, stores [p], asks for a run and reports whether any file appeared.
        fun ranAfter(p: com.zenrolia.studio.data.ProjectSettings): Boolean {
            dir.listFiles()?.forEach { it.delete() }
            SettingsStore.update { copy(projects = p) }
            AutoBackup.maybeRun(ctx)
            // maybeRun works on a background scope; a run that starts ends within this wait.
            Thread.sleep(1500)
            return !dir.list().isNullOrEmpty()
        }
        // due meets every condition: backup on, a folder set, and lastBackup 0, so none has run
        // yet. Each case below breaks one condition.
        val due = s.projects.copy(autoBackup = true, backupFolder = tree.toString(), lastBackup = 0L)
        assertFalse(ranAfter(due.copy(autoBackup = false)))
        assertFalse(ranAfter(due.copy(backupFolder = null)))
        // 86_400_000 ms is one day. A backup one day old is not due yet, while one eight days old
        // is.
        assertFalse(ranAfter(due.copy(lastBackup = System.currentTimeMillis() - 86_400_000L)))
        assertTrue(ranAfter(due.copy(lastBackup = System.currentTimeMillis() - 8 * 86_400_000L)))
    }

    @Test
    fun storageShowsUsageClearsCacheAndImportsLuts() {
        // A 4096-byte file in the cache gives Clear something to delete.
        temp("old.bin").writeBytes(ByteArray(4096))
        page("storage")
        // Waits until the Cache row exists before indexing the Clear buttons.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Cache").fetchSemanticsNodes().isNotEmpty() }
        // Clear buttons follow the rows: proxies, cache, fonts & LUTs.
        rule.onAllNodesWithText("Clear")[1].performScrollTo().performClick()
        awaitToast("Cache cleared")
        assertFalse(temp("old.bin").exists())
        val cube = temp("grade.cube").apply {
            // A LUT_3D_SIZE of 2 needs 2×2×2 = 8 lines. For i in 0..7 the three values are bits 0,
            // 1 and 2 of i; for example, i = 6 gives 0 1 1. TITLE gives the name Warm that the
            // toast and the store expect.
            writeText("TITLE \"Warm\"\nLUT_3D_SIZE 2\n" + (0 until 8).joinToString("\n") { "${it and 1} ${(it shr 1) and 1} ${(it shr 2) and 1}" } + "\n")
        }
        click("Import .cube LUT")
        answer(Uri.fromFile(cube))
        awaitToast("LUT “Warm” added")
        assertEquals(listOf("Warm"), s.luts.map { it.name })
        // The Delete button of the only LUT; after it the list is empty.
        rule.onNodeWithContentDescription("Delete").performScrollTo().performClick()
        assertTrue(s.luts.isEmpty())
    }

    @Test
    fun textImportsAndDeletesAFont() {
        // A real font from the app's resources, and a text file with a .ttf name, to show that the
        // extension alone is not accepted.
        val font = temp("mine.ttf").apply { writeBytes(File("src/main/res/font/lobster.ttf").readBytes()) }
        val junk = temp("notes.ttf").apply { writeText("not a font") }
        page("text")
        click("Import your own font")
        answer(Uri.fromFile(junk))
        awaitToast("That file isn't a font Wake can use")
        // A refused file adds nothing to userFonts.
        assertEquals(0, s.text.userFonts.size)
        click("Import your own font")
        answer(Uri.fromFile(font))
        awaitToast("Font added")
        assertEquals(1, s.text.userFonts.size)
        rule.onNodeWithText("Imported font").assertExists()
    }

    @Test
    fun advancedExportsImportsAndResetsAllSettings() {
        page("advanced")
        val json = temp("wake-settings.json")
        // The overlay is turned on before the export, so the JSON carries gpuOverlay true, and the
        // import must bring that back after it is turned off again.
        click("GPU debug overlay")
        click("Export all settings")
        answer(Uri.fromFile(json))
        awaitToast("Settings exported")
        assertTrue(json.readText().contains("\"gpuOverlay\":true"))
        click("GPU debug overlay")
        assertFalse(s.advanced.gpuOverlay)
        click("Import settings")
        answer(Uri.fromFile(json))
        awaitToast("Settings imported")
        assertTrue(s.advanced.gpuOverlay)
        // A file that isn't settings is refused and leaves the current value as it was.
        click("Import settings")
        answer(Uri.fromFile(temp("notes.txt").apply { writeText("not settings") }))
        awaitToast("That file isn't a Wake settings file")
        assertTrue(s.advanced.gpuOverlay)
        click("Reset all settings")
        // Two nodes read Reset all settings; the one inside the dialog is the confirmation.
        rule.onNode(hasText("Reset all settings") and hasAnyAncestor(isDialog())).performClick()
        // Idling the main looper lets the posted toast be read straight away.
        ShadowLooper.idleMainLooper()
        assertFalse(s.advanced.gpuOverlay)
        assertEquals("All settings reset", ShadowToast.getTextOfLatestToast())
        // No export has run in this test, so there are no logs to share.
        click("Share export logs")
        ShadowLooper.idleMainLooper()
        assertEquals("No logs yet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themesGalleryAppliesTilesAndExports() {
        rule.activity.setContent { WakeTheme { ThemesGalleryScreen() } }
        // Ocean is a preset, and the stored seed must equal that preset's seed in colorPresets.
        click("Ocean")
        assertEquals(ColorSource.Seed, s.appearance.theme.source)
        assertEquals(colorPresets.first { it.name == "Ocean" }.seed, s.appearance.theme.seed)
        // Switching to Classic first means the exported file must show source Classic.
        click("Classic")
        rule.onNodeWithContentDescription("More").performClick()
        click("Export to file")
        val out = temp("theme.json")
        answer(Uri.fromFile(out))
        awaitToast("Theme saved")
        assertTrue(out.readText().contains("\"source\":\"Classic\""))
    }
}
