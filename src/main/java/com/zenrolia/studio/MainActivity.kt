/*
 * The app's single activity. It keeps the running instance for the PIN lock and holds the helpers
 * that screens call to share, open and import files, switch the launcher icon and ask for media
 * access. Its content is AppNav (MainActivityKt) inside WakeTheme, behind the lock, with the
 * app's message host.
 */
package com.zenrolia.studio

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.StartScreen
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.Tab
import com.zenrolia.studio.ui.common.MessageHost
import com.zenrolia.studio.ui.common.showMessage
import com.zenrolia.studio.ui.theme.WakeTheme
import com.zenrolia.studio.ui.theme.Xmas

class MainActivity : ComponentActivity() {
    /** True while the app lock covers the content; a right PIN lifts it. */
    var locked by mutableStateOf(false)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        locked = SettingsStore.value.privacy.appLock
        if (savedInstanceState == null) {
            // The first start opens on the welcome screen until Get started marks the app onboarded;
            // later starts open on the screen that Appearance names.
            if (!SettingsStore.value.onboarded) Nav.resetTo(Screen.Welcome) else openStartScreen()
            // A .wake file opened from another app becomes a new project.
            if (intent?.action == Intent.ACTION_VIEW) intent.data?.let { importFromUri(this, it) }
        }
        setContent {
            // The window is kept out of screenshots and the recent apps preview while the switch is on.
            val secure = SettingsStore.settings.collectAsState().value.privacy.secure
            LaunchedEffect(secure) {
                if (secure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            WakeTheme {
                if (locked) LockScreen(::unlockWithDevice) else AppNav()
                MessageHost()
            }
        }
    }

    /** Home stays as it is; Projects opens that tab; the last project opens in the editor while it still loads. */
    private fun openStartScreen() {
        val settings = SettingsStore.value
        when (settings.appearance.start) {
            StartScreen.Home -> Unit
            StartScreen.Projects -> Nav.resetTo(Screen.Tabs(Tab.Projects))
            StartScreen.LastProject -> settings.lastProject?.takeIf { ProjectStore.load(it) != null }?.let {
                Nav.resetTo(Screen.Tabs())
                Nav.push(Screen.Editor(it))
            }
        }
    }

    private val confirmDevice = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) locked = false
    }

    /** Asks for the phone's fingerprint, face or screen lock; a phone without one stays locked. */
    private fun unlockWithDevice() {
        getSystemService(KeyguardManager::class.java)
            ?.createConfirmDeviceCredentialIntent(getString(R.string.app_name), null)
            ?.let { confirmDevice.launch(it) }
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** Lifts the lock when [pin] equals the stored PIN; false when it differs or none is set. */
    fun unlockWithPin(pin: String): Boolean {
        val stored = SettingsStore.value.privacy.pin ?: return false
        if (pin != stored) return false
        locked = false
        return true
    }

    companion object {
        /** The activity on screen, or null before the first one is created and after it is gone. */
        var instance: MainActivity? = null
            private set

        /** Offers [uri] to other apps, with read access for the one chosen. */
        fun share(ctx: Context, uri: Uri, mime: String) {
            val send = Intent(Intent.ACTION_SEND)
                .setType(mime)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            send.clipData = ClipData.newRawUri(null, uri)
            start(ctx, Intent.createChooser(send, null).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }

        /** Offers plain [text] to other apps. */
        fun shareText(ctx: Context, text: String) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            start(ctx, Intent.createChooser(send, null))
        }

        /** Opens [uri] as [mime] in another app, with read access. */
        fun openUri(ctx: Context, uri: Uri, mime: String) {
            start(ctx, Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }

        // Outside an activity the intent needs its own task; with no app to take it, the user is told.
        private fun start(ctx: Context, intent: Intent) {
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showMessage(ctx, "No app on this phone can open that")
            }
        }

        /**
         * Shows the launcher icon [name] (the alias `.Icon<name>`) and hides the other icons. The
         * festive alias is left to Xmas, which is asked to sync once the app leaves the screen.
         */
        fun setIcon(ctx: Context, name: String) {
            val pm = ctx.packageManager
            val prefix = MainActivity::class.java.`package`!!.name + ".Icon"
            val icons = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS)
                .activities.orEmpty()
                .filter { it.targetActivity != null && it.name.startsWith(prefix) }
                .map { it.name }
            val want = prefix + name
            if (want !in icons) return
            fun enable(alias: String, on: Boolean) = pm.setComponentEnabledSetting(
                ComponentName(ctx, alias),
                if (on) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )
            // The new icon is enabled before the others go, so the launcher always has one.
            enable(want, true)
            icons.filter { it != want && it != prefix + "Xmas" }.forEach { enable(it, false) }
            Xmas.requestSync(ctx)
        }

        /** The permissions that give access to photos and videos on this Android version. */
        fun mediaPermissions(): Array<String> = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
            )
            else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        private fun granted(ctx: Context, permission: String) =
            ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED

        /** True when any media can be read, whether all of it or only what the user picked. */
        fun hasMedia(ctx: Context): Boolean = mediaPermissions().any { granted(ctx, it) }

        /** True when only the photos and videos the user picked can be read (Android 14+). */
        fun partialMedia(ctx: Context): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                granted(ctx, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                !granted(ctx, Manifest.permission.READ_MEDIA_IMAGES)

        /** Unpacks a shared .wake project into a new project off the main thread and says how it went. */
        fun importFromUri(activity: MainActivity, uri: Uri) {
            ProjectStore.async {
                val p = ProjectStore.importFrom(activity, uri)
                activity.runOnUiThread {
                    showMessage(activity, if (p != null) "Imported “${p.name}”" else "That file is not a Wake project")
                }
            }
        }
    }
}
