/*
 * Robolectric tests of Templates, built-in and user-saved. instantiate fills a template's media
 * slots in order with picked files, then saves the new project and marks it last opened. find
 * accepts an "@WxH" suffix that adapts a template to another frame ratio. saveFromProject and
 * delete manage the user list.
 */
package com.zenrolia.studio.data

import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.WakeApp
import com.zenrolia.studio.ui.Picked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Runs under the app class itself, so WakeApp's start-up (stores, templates) is what the job meets. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    private val ctx: WakeApp = ApplicationProvider.getApplicationContext()

    @Test fun instantiateFillsSlotsInOrderAndKeepsTheRest() {
        // The built-in template used by this test.
        val tpl = Templates.find("b_intro_bold")!!
        val png = File(ctx.cacheDir, "a.png").apply {
            // A 64×48 PNG becomes the only picked file.
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val p = Templates.instantiate(ctx, tpl, listOf(Picked(Uri.fromFile(png).toString(), isVideo = false, name = "a.png")))
        val main = p.main.clips
        // Main keeps one clip per slot even though only one file was picked.
        assertEquals(tpl.slotCount, main.size)
        // Slot 0 takes the picked image with the slot's timing and transition; slot 1 stays a placeholder.
        assertEquals(ClipKind.Image, main[0].kind)
        // srcW is read from the picked image, 64 px wide.
        assertEquals(64, main[0].srcW)
        assertEquals(1_500_000L, main[0].durUs)
        assertEquals("zoom_punch", main[0].transition?.id)
        // A filled slot no longer carries a slot index. The unfilled second slot keeps index 1.
        assertNull(main[0].slot)
        assertEquals(1, main[1].slot)
        assertTrue(p.tracks.any { t -> t.type == TrackType.Text && t.clips.any { it.text?.text == "Your channel" } })
        // The project remembers its template, is already saved, and is set as the last project.
        assertEquals(tpl.id, p.templateOf)
        assertEquals(p, ProjectStore.load(p.id))
        assertEquals(p.id, SettingsStore.value.lastProject)
    }

    @Test fun findAdaptsToARatioAndSavedTemplatesComeBack() {
        // The "@9x16" suffix asks for a 9:16 version, and the id keeps the suffix.
        val tall = Templates.find("b_intro_bold@9x16")!!
        assertEquals(9 to 16, tall.project.ratioW to tall.project.ratioH)
        assertEquals("b_intro_bold@9x16", tall.id)
        // Text size of the first text clip in the unadapted template, compared with the tall
        // version below.
        val big = Templates.find("b_intro_bold")!!.project.tracks.first { it.type == TrackType.Text }.clips[0].text!!.size
        val small = tall.project.tracks.first { it.type == TrackType.Text }.clips[0].text!!.size
        assertEquals(big * 0.45f, small, 1e-4f)                          // narrower frame: shrunk, floored at 45 %
        val src = Templates.builtIn.first()
        // Marking the second slot's clip by id makes it the saved template's only slot, renumbered
        // 0.
        val saved = Templates.saveFromProject(src.project, setOf(src.slots[1].id), "Mine", "Intro")
        assertEquals(listOf(0), saved.slots.map { it.slot })
        // The newly saved template is first in the user list.
        assertEquals(saved, Templates.user.value.first())
        Templates.delete(saved.id)
        assertTrue(Templates.user.value.none { it.id == saved.id })
    }
}
