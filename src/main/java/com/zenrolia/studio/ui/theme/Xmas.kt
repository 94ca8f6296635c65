/*
 * Holds the holiday theme settings (Off/On/Auto mode, a festive launcher icon and an animation
 * switch) in an in-memory cache that is loaded once from shared preferences, and supplies matching
 * Material 3 color schemes. Getters call load and then read rev, so Compose reruns readers when a
 * setter bumps it. Setters update the cache, bump rev, persist with apply and, for mode and icon,
 * call requestSync. That defers syncIcon until the app leaves the foreground, and syncIcon then
 * enables or disables activity-alias launcher components so the festive alias and the normal ones
 * swap places.
 */
package com.zenrolia.studio.ui.theme

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import java.util.Calendar

object Xmas {
    val Red = Color(0xFFC62828)
    val Pine = Color(0xFF1B6B3A)
    val Gold = Color(0xFFF2C65E)
    val Snow = Color(0xFFFBF8F5)

    /**
     * The ordinal is what gets persisted under "mode", so the order Off=0, On=1, Auto=2 must stay
     * fixed.
     */
    enum class Mode(val label: String) { Off("Off"), On("On"), Auto("Auto in December") }

    private const val PREFS = "undertow_xmas"

    /**
     * Once loaded is true, the cache is the only source; later changes to the preference file from
     * elsewhere are not re-read.
     */
    private var loaded = false
    private var modeIdx = 0
    private var iconPref = true
    private var animPref = true

    // Read by the getters so Compose recomposes when a preference changes.
    private var rev by mutableIntStateOf(0)

    /**
     * Strips everything from ".ui." onward, so "com.zenrolia.studio.ui.theme" becomes
     * "com.zenrolia.studio", the prefix that the icon alias names are built on.
     */
    private fun base(): String {
        val p = Xmas::class.java.`package`!!.name
        val i = p.indexOf(".ui.")
        return if (i != -1) p.substring(0, i) else p
    }

    /**
     * Going through applicationContext gives every caller the same preference file, whatever
     * context it passes.
     */
    private fun sp(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun load(context: Context) {
        if (loaded) return
        val s = sp(context)
        // A corrupt stored value cannot index past Mode.values(); for example, 5 becomes 2 (Auto)
        // and -1 becomes 0 (Off).
        modeIdx = s.getInt("mode", 0).coerceIn(0, 2)
        iconPref = s.getBoolean("icon", true)
        animPref = s.getBoolean("anim", true)
        loaded = true
    }

    /**
     * Checked on every call in the default time zone, so Auto switches on or off as the month
     * changes without any stored state.
     */
    fun isDecember(): Boolean = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER

    fun mode(context: Context): Mode {
        // The bare rev expression records a snapshot read, so a composable calling this recomposes
        // after any setter.
        load(context); rev
        return Mode.values()[modeIdx]
    }

    fun active(context: Context): Boolean = when (mode(context)) {
        Mode.Off -> false
        Mode.On -> true
        Mode.Auto -> isDecember()
    }

    fun setMode(context: Context, m: Mode) {
        // The cache and rev change before the asynchronous apply, so reads straight after this
        // call already see the new mode.
        load(context); modeIdx = m.ordinal; rev++
        sp(context).edit().putInt("mode", m.ordinal).apply()
        requestSync(context)
    }

    fun iconOn(context: Context): Boolean { load(context); rev; return iconPref }

    fun setIcon(context: Context, on: Boolean) {
        load(context); iconPref = on; rev++
        sp(context).edit().putBoolean("icon", on).apply()
        requestSync(context)
    }

    fun animOn(context: Context): Boolean { load(context); rev; return animPref }

    /**
     * No requestSync here, because the icon choice depends only on mode and the icon preference.
     */
    fun setAnim(context: Context, on: Boolean) {
        load(context); animPref = on; rev++
        sp(context).edit().putBoolean("anim", on).apply()
    }

    private var xHooked = false
    private var xPending = false
    /**
     * Counts started minus stopped activities since the hook was registered, seeded as described
     * in requestSync.
     */
    private var xStarted = 0

    // Defers the icon swap until no activity of the app is started any more.
    fun requestSync(context: Context) {
        // A context whose application is not an Application subclass cannot register lifecycle
        // callbacks, so the icon is synced right away.
        val app = context.applicationContext as? android.app.Application ?: return syncIcon(context)
        xPending = true
        // Only one callback is ever registered; later requests just mark pending work for it.
        if (xHooked) return
        xHooked = true
        // Seeded at 1 for the activity that is already started when the request is made, because
        // its start event came before registration and will not be counted.
        xStarted = 1
        app.registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: android.app.Activity, b: Bundle?) {}
            override fun onActivityStarted(a: android.app.Activity) { xStarted++ }
            override fun onActivityResumed(a: android.app.Activity) {}
            override fun onActivityPaused(a: android.app.Activity) {}
            override fun onActivityStopped(a: android.app.Activity) {
                xStarted--
                if (xStarted <= 0 && xPending && !a.isChangingConfigurations) {
                    xPending = false
                    syncIcon(app)
                }
            }
            override fun onActivitySaveInstanceState(a: android.app.Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: android.app.Activity) {}
        })
    }

    fun systemAnimationsOn(context: Context): Boolean = try {
        // A scale of 0 means the user turned animations off; a missing setting reads as 1, and any
        // failure counts as on.
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
    } catch (e: Throwable) { true }

    @Composable
    fun rememberActive(): Boolean {
        // Nothing is remembered here; the value stays current because active reads rev.
        val ctx = LocalContext.current
        return active(ctx)
    }

    private fun isComponentEnabled(pm: PackageManager, context: Context, activities: List<ActivityInfo>, fqcn: String): Boolean = when (pm.getComponentEnabledSetting(ComponentName(context, fqcn))) {
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
        // DEFAULT means no runtime override exists, so the manifest's enabled flag decides;
        // callers pass only names taken from the activities list.
        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ->
            activities.first { it.name == fqcn }.enabled
        else -> false
    }

    private fun setComponentEnabled(pm: PackageManager, context: Context, fqcn: String, enabled: Boolean) =
        pm.setComponentEnabledSetting(
            ComponentName(context, fqcn),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

    fun syncIcon(context: Context) {
        try {
        val pm = context.packageManager
        val pkg = base()
        // With the example prefix, target is "com.zenrolia.studio.IconXmas".
        val target = ComponentName(context, "$pkg.IconXmas").className

        // active has already run load, so iconPref is current.
        val want = active(context) && iconPref

        // MATCH_DISABLED_COMPONENTS is needed so aliases that are currently disabled still show up
        // in the list.
        val iconActivities = pm.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS)
            .activities.orEmpty()
            .filter { it.targetActivity != null && it.name.startsWith("$pkg.Icon") }
        if (iconActivities.isEmpty()) return
        // Without the festive alias there is nothing to switch, so no component is touched.
        if (iconActivities.none { it.name == target }) return
        val own = iconActivities.map { it.name }
        val others = own.filter { it != target }

        val targetOn = isComponentEnabled(pm, context, iconActivities, target)
        val activeOthers = others.filter { isComponentEnabled(pm, context, iconActivities, it) }

        val sp = sp(context)
        // The enabled icons are saved to "prevIcons" before being disabled, so the same icon can
        // come back later; if none is enabled, nothing changes.
        if (want && !targetOn) {
            if (activeOthers.isNotEmpty()) {
                sp.edit().putString("prevIcons", activeOthers.joinToString(",")).apply()
                setComponentEnabled(pm, context, target, true)
                activeOthers.forEach { setComponentEnabled(pm, context, it, false) }
            }
        } else if (want && targetOn && activeOthers.isNotEmpty()) {
            // Both the festive icon and another icon being on is treated as the user having chosen
            // another icon, so the icon preference is turned off and recorded, and readers
            // recompose.
            iconPref = false; rev++
            sp.edit().putBoolean("icon", false).apply()
            setComponentEnabled(pm, context, target, false)
        } else if (!want && targetOn) {
            // For example, a stored "a,b" where only b is still an alias gives [b]; an empty value
            // splits to [""], which the filter drops.
            val saved = sp.getString("prevIcons", "").orEmpty().split(",").filter { it in others }
            // Prefers icons that are already on, then the first saved one, then the first alias,
            // so at least one normal icon ends up enabled if any exist.
            val restore = activeOthers.ifEmpty { saved.take(1).ifEmpty { others.take(1) } }
            restore.forEach { setComponentEnabled(pm, context, it, true) }
            // The festive alias is disabled only after the restored icons are enabled, so the app
            // is never left without any launcher entry.
            setComponentEnabled(pm, context, target, false)
        }
        } catch (e: Throwable) { /* failures are ignored */ }
    }

    /**
     * pureBlack swaps the background, surface and dim tones for black and uses darker container
     * tones, while the accent colors stay the same.
     */
    fun scheme(dark: Boolean, pureBlack: Boolean = false): ColorScheme = if (dark) {
        val bg = if (pureBlack) Color.Black else Color(0xFF0E1A14)
        darkColorScheme(
            primary = Color(0xFFFF9A91), onPrimary = Color(0xFF5C0A0C),
            primaryContainer = Color(0xFF9A1B21), onPrimaryContainer = Color(0xFFFFDAD6),
            inversePrimary = Red,
            secondary = Color(0xFF8EDBA0), onSecondary = Color(0xFF003918),
            secondaryContainer = Color(0xFF0F5130), onSecondaryContainer = Color(0xFFB7F2C4),
            tertiary = Gold, onTertiary = Color(0xFF3F2E00),
            tertiaryContainer = Color(0xFF5C4400), onTertiaryContainer = Color(0xFFFFE08A),
            background = bg, onBackground = Color(0xFFE2EAE3),
            surface = bg, onSurface = Color(0xFFE2EAE3),
            surfaceVariant = Color(0xFF3B4A41), onSurfaceVariant = Color(0xFFBFCAC1),
            surfaceTint = Color(0xFFFF9A91),
            inverseSurface = Color(0xFFE2EAE3), inverseOnSurface = Color(0xFF1D2A23),
            outline = Color(0xFF89948C), outlineVariant = Color(0xFF3B4A41),
            surfaceBright = Color(0xFF2B3A34),
            surfaceContainer = if (pureBlack) Color(0xFF101713) else Color(0xFF172620),
            surfaceContainerHigh = if (pureBlack) Color(0xFF18211C) else Color(0xFF21302A),
            surfaceContainerHighest = if (pureBlack) Color(0xFF212B26) else Color(0xFF2B3A34),
            surfaceContainerLow = if (pureBlack) Color(0xFF0A0F0C) else Color(0xFF132019),
            surfaceContainerLowest = if (pureBlack) Color.Black else Color(0xFF08120D),
            surfaceDim = bg
        )
    } else {
        // The light scheme ignores pureBlack.
        lightColorScheme(
            primary = Red, onPrimary = Color.White,
            primaryContainer = Color(0xFFFFDAD6), onPrimaryContainer = Color(0xFF3B0907),
            inversePrimary = Color(0xFFFFB4AB),
            secondary = Pine, onSecondary = Color.White,
            secondaryContainer = Color(0xFFB7F2C4), onSecondaryContainer = Color(0xFF00210C),
            tertiary = Color(0xFF7A5C00), onTertiary = Color.White,
            tertiaryContainer = Color(0xFFFFE08A), onTertiaryContainer = Color(0xFF261A00),
            background = Snow, onBackground = Color(0xFF1D1B1A),
            surface = Snow, onSurface = Color(0xFF1D1B1A),
            surfaceVariant = Color(0xFFF1E1DE), onSurfaceVariant = Color(0xFF504443),
            surfaceTint = Red,
            inverseSurface = Color(0xFF322F2E), inverseOnSurface = Color(0xFFF8EFEC),
            outline = Color(0xFF837370), outlineVariant = Color(0xFFDAC5C1),
            surfaceBright = Snow,
            surfaceContainerLow = Color(0xFFF6F2EF), surfaceContainer = Color(0xFFF1EDEA),
            surfaceContainerHigh = Color(0xFFEBE7E4), surfaceContainerHighest = Color(0xFFE5E1DE),
            surfaceContainerLowest = Color.White, surfaceDim = Color(0xFFDFD9D6)
        )
    }
}
