package com.zenrolia.studio.ui.stickers

import androidx.activity.compose.setContent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.StickerMakerSession
import com.zenrolia.studio.ui.theme.WakeTheme
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** The sticker maker's job: a picked photo becomes a sticker in My stickers, handed back by id. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StickerMakerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun savesAStickerToMyStickersAndHandsItBack() {
        val img = File(rule.activity.cacheDir, "cat.png").also { f ->
            val b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
            Canvas(b).apply { drawColor(Color.WHITE); drawCircle(100f, 50f, 40f, Paint().apply { color = Color.RED }) }
            f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The photo was picked already, so the maker does not open the picker.
        val session = StickerMakerSession().apply { asked = true; uri = android.net.Uri.fromFile(img).toString() }
        var got: String? = null
        rule.activity.setContent { WakeTheme { StickerMakerScreen({ got = it }, session) } }
        // Save is enabled once the photo has loaded.
        rule.waitUntil(10_000) { runCatching { rule.onNodeWithText("Save").assertIsEnabled() }.isSuccess }
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); got != null }
        val id = got!!
        assertTrue(id.startsWith("uri:"))
        assertEquals(id, SettingsStore.value.myStickers.first())
        // With the white outline on, the sticker is the whole photo plus its outline ring.
        val png = BitmapFactory.decodeFile(id.removePrefix("uri:"))
        assertTrue(png.width >= 200 && png.height >= 100)
    }
}
