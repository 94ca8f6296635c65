package com.zenrolia.studio.ui.photo

import androidx.activity.compose.setContent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.stubs.MediaStoreProvider
import com.zenrolia.studio.ui.theme.WakeTheme
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The photo editor's job, through its screen and session, under the app class itself. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PhotoEditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** A 320x240 photo: red on the left, blue on the right. */
    private fun photo(): File = File(rule.activity.cacheDir, "beach.png").also { f ->
        val b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(b).apply { drawColor(Color.RED); drawRect(160f, 0f, 320f, 240f, Paint().apply { color = Color.BLUE }) }
        f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Waits for [cond], letting the main looper's clock run so delayed session work lands. */
    private fun await(cond: () -> Boolean) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        cond()
    }

    private fun shoot(name: String) = ScreenTestHost.shot(rule, name)

    @Test
    fun opensEditsUndoesAndSavesAPhoto() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val s = PhotoSession()
        val src = photo()
        rule.activity.setContent { WakeTheme { PhotoEditorScreen(src.absolutePath, null, s) } }
        await { s.base != null }
        // The photo is copied into its draft folder, so the edit outlives the original.
        assertTrue(s.doc.source.startsWith(File(rule.activity.filesDir, "photo_edits").path))

        // Crop: a quarter turn swaps the base's sides.
        rule.onNodeWithText("Crop").performClick()
        rule.onNodeWithText("Rotate right").performClick()
        await { s.base?.width == 240 }
        assertEquals(1, s.doc.geo.rot)
        rule.onNodeWithContentDescription("Done").performClick()

        // Stickers: a pick adds a sticker layer and closes the tool. (The text tool's dialog holds
        // a text field, which never lets Robolectric's dialog window settle.)
        rule.onNodeWithText("Stickers").performClick()
        rule.onNodeWithContentDescription("😀").performClick()
        assertEquals("emoji_0", s.doc.layers.single().sticker)
        assertEquals(PTool.None, s.tool)
        shoot("photo-editor.png")

        // Undo drops the sticker and then the quarter turn; redo brings the turn back.
        rule.onNodeWithContentDescription("Undo").performClick()
        assertTrue(s.doc.layers.isEmpty())
        rule.onNodeWithContentDescription("Undo").performClick()
        assertEquals(0, s.doc.geo.rot)
        rule.onNodeWithContentDescription("Redo").performClick()
        assertEquals(1, s.doc.geo.rot)
        rule.onNodeWithContentDescription("Redo").performClick()
        assertEquals(1, s.doc.layers.size)

        // Save to the gallery as PNG: the file lands in Pictures/Wake and the draft is stored.
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("PNG").performClick()
        rule.onNodeWithText("Save to gallery").performClick()
        await { s.lastSaved != null }
        val (uri, mime) = s.lastSaved!!
        assertEquals("image/png", mime)
        val saved = rule.activity.contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        assertNotNull(saved)
        // The frame box of a 240x320 base without a frame is the base itself.
        assertEquals(240, saved.width)
        assertEquals(320, saved.height)
        await { photoDrafts.exists(s.doc.id) }
        // The save's snackbar stays up with its Share action, which hands the file to a chooser.
        await { rule.onAllNodesWithText("Share").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Share").performClick()
        rule.waitForIdle()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(rule.activity).nextStartedActivity.action)
    }
}
