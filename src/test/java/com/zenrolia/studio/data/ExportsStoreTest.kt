/*
 * Robolectric tests of ExportsStore, the saved list of finished exports. SettingsStore is
 * initialised before ExportsStore in every setUp, and ExportsStore.init is called again inside a
 * test to reload from app storage, so what follows checks what was persisted. add, rename, remove
 * and prune each change records.value. prune reads its age limit from the export history setting.
 */
package com.zenrolia.studio.data

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportsStoreTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        SettingsStore.init(ctx)
        ExportsStore.init(ctx)
    }

    /**
     * Builds a record for a file, dated daysAgo whole days before now at 86,400,000 ms a day, so
     * daysAgo = 40 gives 3,456,000,000 ms back. size is file.length(), which is 0 for a file never
     * written.
     */
    private fun record(file: File, daysAgo: Int = 0) = ExportRecord(
        projectId = "p", projectName = "Trip", uri = Uri.fromFile(file).toString(), path = file.path,
        name = file.name, type = OutputType.Video, resolution = 1080, fps = 30, size = file.length(),
        date = System.currentTimeMillis() - daysAgo * 86_400_000L, job = ExportJob(projectId = "p", projectName = "Trip"))

    @Test fun addRenameRemoveAndPersist() {
        val a = record(File(ctx.filesDir, "a.mp4").apply { writeText("x") })
        val b = record(File(ctx.filesDir, "b.mp4"))
        // Only a's file is written. b's file is never created, which the missing checks below rely
        // on.
        ExportsStore.add(a); ExportsStore.add(b)
        ExportsStore.rename(a.id, "Final cut")
        // Reloading here means the order and name checked next come from storage. b, added last,
        // comes first.
        ExportsStore.init(ctx)
        assertEquals(listOf(b.id, a.id), ExportsStore.records.value.map { it.id })
        assertEquals("Final cut", ExportsStore.records.value.last().name)
        // The renamed record still points at a.mp4, which exists, so it is not missing.
        assertFalse(ExportsStore.missing(ctx, ExportsStore.records.value.last()))
        assertTrue(ExportsStore.missing(ctx, b))
        ExportsStore.remove(b.id)
        assertEquals(listOf(a.id), ExportsStore.records.value.map { it.id })
    }

    @Test fun pruneDropsRecordsOlderThanTheHistorySetting() {
        ExportsStore.add(record(File(ctx.filesDir, "old.mp4"), daysAgo = 40))
        ExportsStore.add(record(File(ctx.filesDir, "new.mp4"), daysAgo = 1))
        ExportsStore.prune()
        assertEquals(2, ExportsStore.records.value.size)                  // Forever keeps everything
        // Picks the first Retention whose day count lies between 2 and 39, so the 40-day-old
        // record falls outside it and the 1-day-old one stays.
        SettingsStore.update { copy(export = export.copy(history = Retention.entries.first { it.days in 2..39 })) }
        ExportsStore.prune()
        assertEquals(listOf("new.mp4"), ExportsStore.records.value.map { it.name })
    }
}
