/*
 * Test host for the screens: stores on a fresh app folder, the MediaStore stand-in, media access
 * granted, Nav back at the tabs; NavHost draws the app's navigation;
 * shot writes a PNG of the settled window under target/shots.
 */
package com.zenrolia.studio.ui

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.zenrolia.studio.AppNav
import com.zenrolia.studio.LocalShareCovers
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ExportsStore
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.stubs.MediaStoreProvider
import com.zenrolia.studio.ui.theme.WakeTheme
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

object ScreenTestHost {
    fun setUp(activity: Activity) {
        SettingsStore.init(activity)
        ProjectStore.init(activity)
        ExportsStore.init(activity)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(activity.application).grantPermissions(*MainActivity.mediaPermissions())
        Nav.resetTo(Screen.Tabs())
    }

    /** Adds a file of [bytes] to the MediaStore stand-in under [folder], with the columns given. */
    fun addMedia(activity: Activity, collection: Uri, name: String, mime: String, folder: String,
                 bytes: ByteArray = ByteArray(16), extra: ContentValues.() -> Unit = {}): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, "$folder/")
            extra()
        }
        val uri = activity.contentResolver.insert(collection, values)!!
        activity.contentResolver.openFileDescriptor(uri, "w")!!.use { FileOutputStream(it.fileDescriptor).use { o -> o.write(bytes) } }
        return uri
    }

    /**
     * The app's navigation, as MainActivity shows it, without shared cover animations: the compose
     * test clock applies state writes on the thread that resumes a coroutine, and the shared
     * element observer then throws for the cover that a card loads on Dispatchers.IO.
     */
    @Composable
    fun NavHost() = WakeTheme { CompositionLocalProvider(LocalShareCovers provides false) { AppNav() } }

    fun shot(rule: AndroidComposeTestRule<*, out ComponentActivity>, name: String) {
        rule.waitForIdle()
        // Hardware rendering draws Compose's graphics layers, which a software canvas can't.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val root = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(rule.activity.window, bmp, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        File("target/shots").apply { mkdirs() }.resolve(name).outputStream().use {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    fun onDisk(path: String) = File(Environment.getExternalStorageDirectory(), path)
}
