/*
 * Draws the second group of appearance settings: app icon, start screen, animation speed and
 * reduce motion, in that order, from the AppearanceSettings and Context this instance holds. Each
 * control gets a label lambda and a change handler, remembered across passes, then passed to
 * Choice or Toggle. Only the icon handler captures state: it
 * closes over the Context, so it is rebuilt whenever a different Context instance arrives.
 * Choosing an icon both calls MainActivity.setIcon and records the name through set.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import android.content.Context
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.AnimSpeed
import com.zenrolia.studio.data.AppearanceSettings
import com.zenrolia.studio.data.StartScreen
import com.zenrolia.studio.data.WakeSettings

internal class AppearanceSection3(
    private val appearance: AppearanceSettings,
    private val ctx: Context,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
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
        val iconLabel = remember { { s: String -> s } }
        // Keyed on ctx: a different Context instance gets a fresh handler capturing it. The other
        // handlers capture nothing and are built only once.
        val context = ctx
        val onIcon = remember(ctx) { { n: String -> updateIcon(context, n) } }
        // This is the only Choice in the group given a hint string; the start screen and animation
        // speed choices pass null.
        Choice(
            "appearance.icon",
            "App icon",
            iconChoices,
            icon,
            iconLabel,
            "Your launcher may take a moment to update",
            onIcon,
        )
        val screens = StartScreen.entries
        val start = appearance.start
        val startLabel = remember { { s: StartScreen -> startName(s) } }
        val onStart = remember { { v: StartScreen -> updateStart(v) } }
        Choice(
            "appearance.start",
            "Start screen",
            screens,
            start,
            startLabel,
            null,
            onStart,
        )
        val speeds = AnimSpeed.entries
        val animSpeed = appearance.animSpeed
        val animSpeedLabel = remember { { s: AnimSpeed -> animSpeedName(s) } }
        val onAnimSpeed = remember { { v: AnimSpeed -> updateAnimSpeed(v) } }
        Choice(
            "appearance.animSpeed",
            "Animation speed",
            speeds,
            animSpeed,
            animSpeedLabel,
            null,
            onAnimSpeed,
        )
        val reduceMotion = appearance.reduceMotion
        val onReduceMotion = remember { { z: Boolean -> updateReduceMotion(z) } }
        // Unlike the navigation-label toggle, this Toggle is given a description string under the
        // label.
        Toggle(
            "appearance.reduceMotion",
            "Reduce motion",
            reduceMotion,
            "Cross-fades instead of slides and zooms",
            true,
            onReduceMotion,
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
