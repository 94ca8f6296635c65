package com.zenrolia.studio.ui.thumbnail

import androidx.activity.compose.setContent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zenrolia.studio.ui.ScreenTestHost
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.stubs.MediaStoreProvider
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.theme.WakeTheme
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The thumbnail maker's job, from a project to a saved thumbnail, a cover and a draft. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ThumbnailMakerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(cond: () -> Boolean) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        cond()
    }

    private fun shoot(name: String) = ScreenTestHost.shot(rule, name)

    @Test
    fun makesAThumbnailForAProjectAndKeepsItAsADraft() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val ctx = rule.activity
        val img = File(ctx.cacheDir, "shot.png").also { f ->
            val b = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888)
            Canvas(b).drawColor(Color.rgb(30, 120, 200))
            f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val project = ProjectFactory.create(ctx, Format.Video, listOf(Picked(img.absolutePath, false, width = 320, height = 180)), "Trip")
        val s = ThumbSession()
        var current by mutableStateOf<ThumbSession?>(s)
        rule.activity.setContent { WakeTheme { current?.let { key(it) { ThumbnailScreen(project.id, s = it) } } } }
        // A wide project opens a YouTube canvas named after it, its background a frame of the video.
        await { s.hist != null && !s.grabbing }
        assertEquals(ThumbAspect.YouTube, s.doc.aspect)
        assertEquals("Trip", s.doc.name)
        assertEquals(BgKind.Frame, s.doc.bg.kind)

        // A template lays out its title over the frame.
        rule.onNodeWithText("Templates").performClick()
        rule.onNodeWithText("Title bar").performScrollTo().performClick()
        assertTrue(s.doc.layers.any { it.text?.text == "YOUR VIDEO TITLE" })
        shoot("thumbnail-maker.png")

        // Export as PNG at 1x: a 1280x720 picture in the gallery.
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("PNG").performClick()
        rule.onNodeWithText("Save to gallery").performClick()
        await { s.lastSaved != null }
        val saved = ctx.contentResolver.openInputStream(s.lastSaved!!.first)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(1280, saved.width)
        assertEquals(720, saved.height)

        // Use as cover: the project gets a cover picture and points at the full-size PNG.
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Use as cover").performClick()
        await { ProjectStore.load(project.id)?.coverImage != null }
        assertTrue(ProjectStore.coverFile(project.id).exists())
        assertTrue(File(ProjectStore.load(project.id)!!.coverImage!!).exists())

        // Leaving keeps the edited thumbnail as a draft of the project, which the next visit reopens.
        val id = s.doc.id
        current = null
        await { thumbDrafts.exists(id) }
        val again = ThumbSession()
        current = again
        await { again.hist != null }
        assertEquals(id, again.doc.id)
        assertTrue(again.doc.layers.any { it.text?.text == "YOUR VIDEO TITLE" })
    }
}
