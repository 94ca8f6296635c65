/*
 * Draws the second group of appearance settings: app icon, start screen, animation speed and
 * reduce motion, in that order, from the AppearanceSettings and Context this instance holds. Each
 * control gets a label lambda and a change handler, cached in remembered slots inside balanced
 * start and end groups, then passed to Choice or Toggle. Only the icon handler captures state: it
 * closes over the Context, so it is rebuilt whenever a different Context instance arrives.
 * Choosing an icon both calls MainActivity.setIcon and records the name through set.
 */
package com.zenrolia.studio.ui.settings

import A.GroupScope
import U.Composer
import U.ComposerImpl
import android.content.Context
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.AnimSpeed
import com.zenrolia.studio.data.AppearanceSettings
import com.zenrolia.studio.data.StartScreen
import com.zenrolia.studio.data.WakeSettings

internal class AppearanceSection3(
    private val appearance: AppearanceSettings,
    private val ctx: Context,
) : Function3<GroupScope, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: GroupScope,
        composer: Composer?,
        changed: Int,
    ) {
        // The early return needs the masked flags to equal exactly 16 and the composer to report
        // skipping; any other flag value draws all four controls.
        if ((changed and 0x11) == 16) {
            val composer2 = composer as ComposerImpl
            if (composer2.skipping) {
                composer2.skipToGroupEnd()
                return
            }
        }
        // The icon options are plain strings rather than an enum. Because the label lambda returns
        // its input, each string is both the text shown and the value iconCopy stores in
        // appearance.icon.
        val iconChoices =
            listOf(
                "Seafoam",
                "Dark",
                "Light",
                "Mono",
                "Cobalt",
            )
        val icon = appearance.icon
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(1133888250)
        var iconLabel: Any? = impl.rememberedValue()
        if (iconLabel === Composer.Empty) {
            iconLabel = { s: String -> s }
            impl.updateRememberedValue(iconLabel)
        }
        impl.end(false)
        impl.startReplaceGroup(1133890260)
        // changedInstance reports whether ctx differs from the instance seen last time. If it
        // does, a fresh handler capturing the new Context replaces the cached one even though the
        // slot is already filled. The other handlers capture nothing and are built only when the
        // slot holds Composer.Empty.
        val ctxChanged = impl.changedInstance(ctx)
        val context = ctx
        var onIcon: Any? = impl.rememberedValue()
        if (ctxChanged || onIcon === Composer.Empty) {
            onIcon = { n: String -> updateIcon(context, n) }
            impl.updateRememberedValue(onIcon)
        }
        impl.end(false)
        // This is the only Choice in the group given a hint string; the start screen and animation
        // speed choices pass null.
        Choice(
            "appearance.icon",
            "App icon",
            iconChoices,
            icon,
            iconLabel as (String) -> String,
            "Your launcher may take a moment to update",
            onIcon as (String) -> Unit,
            impl,
            221622,
            0,
        )
        val screens = StartScreen.entries
        val start = appearance.start
        impl.startReplaceGroup(1133896864)
        var startLabel: Any? = impl.rememberedValue()
        if (startLabel === Composer.Empty) {
            startLabel = { s: StartScreen -> startName(s) }
            impl.updateRememberedValue(startLabel)
        }
        impl.end(false)
        impl.startReplaceGroup(1133897368)
        var onStart: Any? = impl.rememberedValue()
        if (onStart === Composer.Empty) {
            onStart = { v: StartScreen -> updateStart(v) }
            impl.updateRememberedValue(onStart)
        }
        impl.end(false)
        Choice(
            "appearance.start",
            "Start screen",
            screens,
            start,
            startLabel as (StartScreen) -> String,
            null,
            onStart as (StartScreen) -> Unit,
            impl,
            1597494,
            32,
        )
        val speeds = AnimSpeed.entries
        val animSpeed = appearance.animSpeed
        impl.startReplaceGroup(1133902400)
        var animSpeedLabel: Any? = impl.rememberedValue()
        if (animSpeedLabel === Composer.Empty) {
            animSpeedLabel = { s: AnimSpeed -> animSpeedName(s) }
            impl.updateRememberedValue(animSpeedLabel)
        }
        impl.end(false)
        impl.startReplaceGroup(1133902908)
        var onAnimSpeed: Any? = impl.rememberedValue()
        if (onAnimSpeed === Composer.Empty) {
            onAnimSpeed = { v: AnimSpeed -> updateAnimSpeed(v) }
            impl.updateRememberedValue(onAnimSpeed)
        }
        impl.end(false)
        Choice(
            "appearance.animSpeed",
            "Animation speed",
            speeds,
            animSpeed,
            animSpeedLabel as (AnimSpeed) -> String,
            null,
            onAnimSpeed as (AnimSpeed) -> Unit,
            impl,
            1597494,
            32,
        )
        val reduceMotion = appearance.reduceMotion
        impl.startReplaceGroup(1133909023)
        var onReduceMotion: Any? = impl.rememberedValue()
        if (onReduceMotion === Composer.Empty) {
            onReduceMotion = { z: Boolean -> updateReduceMotion(z) }
            impl.updateRememberedValue(onReduceMotion)
        }
        impl.end(false)
        // Unlike the navigation-label toggle, this Toggle is given a description string under the
        // label.
        Toggle(
            "appearance.reduceMotion",
            "Reduce motion",
            reduceMotion,
            "Cross-fades instead of slides and zooms",
            false,
            onReduceMotion as (Boolean) -> Unit,
            impl,
            199734,
            16,
        )
    }

    /**
     * Every function here is stateless apart from the Context that updateIcon receives. Each copy
     * function returns a new WakeSettings with one appearance field replaced and everything else
     * carried over.
     */
    companion object {
        private fun startName(it: StartScreen): String = it.label

        private fun updateStart(v: StartScreen) {
            set { startCopy(v, it) }
        }

        private fun startCopy(
            screen: StartScreen,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        start = screen,
                    ),
            )

        private fun updateIcon(
            ctx: Context,
            n: String,
        ) {
            // setIcon runs before the settings update. If it throws, set is never reached and the
            // stored icon stays as it was; if it returns, the same string n is written through
            // iconCopy.
            MainActivity.setIcon(ctx, n)
            set { iconCopy(n, it) }
        }

        private fun iconCopy(
            s: String,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance = it.appearance.copy(icon = s),
            )

        private fun animSpeedName(it: AnimSpeed): String = it.label

        private fun updateAnimSpeed(v: AnimSpeed) {
            set { animSpeedCopy(v, it) }
        }

        private fun animSpeedCopy(
            speed: AnimSpeed,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        animSpeed = speed,
                    ),
            )

        private fun updateReduceMotion(z: Boolean) {
            set { reduceMotionCopy(z, it) }
        }

        /**
         * Only reduceMotion changes here; animSpeed is left untouched, so the two settings are
         * stored independently.
         */
        private fun reduceMotionCopy(
            z: Boolean,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        reduceMotion = z,
                    ),
            )
    }
}
