/*
 * Draws the first group of appearance settings: app font, text size, corner rounding, UI density
 * and the bottom-bar label toggle, read from the AppearanceSettings this instance holds. invoke
 * reads each current value and builds one label or formatter lambda and one change handler per
 * control. It caches them in the composer's remembered slots so later passes reuse them, then
 * hands them to Choice, SliderSetting or Toggle in a fixed order. Each handler lives in the
 * companion and gives set a function that copies the whole WakeSettings with one appearance field
 * replaced.
 */
package com.zenrolia.studio.ui.settings

import A.GroupScope
import U.Composer
import U.ComposerImpl
import com.zenrolia.studio.data.AppFont
import com.zenrolia.studio.data.AppearanceSettings
import com.zenrolia.studio.data.Density
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.Fmt
import kotlin.math.roundToInt

/**
 * Works as a three-argument function of scope, composer and change flags. invoke casts composer to
 * ComposerImpl without a check, so any other Composer, or null, throws a ClassCastException.
 */
internal class AppearanceSection2(
    private val appearance: AppearanceSettings,
) : Function3<GroupScope, Composer?, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: GroupScope,
        composer: Composer?,
        changed: Int,
    ) {
        // Skipping is possible only when bit 0x10 is set and bit 0x01 is clear. With changed = 16
        // the masked value is 16, so the composer may skip; with 17 it is 17, so the controls are
        // always drawn. Even in the first case, the method returns early only if the composer
        // reports skipping.
        if ((changed and 0x11) == 16) {
            val composer2 = composer as ComposerImpl
            if (composer2.skipping) {
                composer2.skipToGroupEnd()
                return
            }
        }
        val fonts = AppFont.entries
        val font = appearance.font
        val impl = composer as ComposerImpl
        // Each lambda sits in its own replace group, so its remembered slot stays at the same
        // position on every pass. The lambda is built and stored only while the slot still holds
        // Composer.Empty: the first pass creates it and later passes reuse that instance.
        impl.startReplaceGroup(1133858176)
        var fontLabel: Any? = impl.rememberedValue()
        if (fontLabel === Composer.Empty) {
            fontLabel = { f: AppFont -> fontName(f) }
            impl.updateRememberedValue(fontLabel)
        }
        impl.end(false)
        impl.startReplaceGroup(1133858679)
        var onFont: Any? = impl.rememberedValue()
        if (onFont === Composer.Empty) {
            onFont = { f: AppFont -> updateFont(f) }
            impl.updateRememberedValue(onFont)
        }
        impl.end(false)
        // rememberedValue yields Any?, which is why the function types Choice expects are reached
        // through unchecked casts.
        Choice(
            "appearance.font",
            "App font",
            fonts,
            font,
            fontLabel as (AppFont) -> String,
            null,
            onFont as (AppFont) -> Unit,
            impl,
            1597494,
            32,
        )
        val textScale = appearance.textScale
        // The slider covers 90% to 130% text size. updateTextScale then rounds whatever value
        // arrives to the nearest 0.05 before storing it.
        val textScaleRange = 0.9f..1.3f
        impl.startReplaceGroup(1133864131)
        var textScaleFmt: Any? = impl.rememberedValue()
        if (textScaleFmt === Composer.Empty) {
            textScaleFmt = { f: Float -> textScaleText(f) }
            impl.updateRememberedValue(textScaleFmt)
        }
        impl.end(false)
        impl.startReplaceGroup(1133864758)
        var onTextScale: Any? = impl.rememberedValue()
        if (onTextScale === Composer.Empty) {
            onTextScale = { f: Float -> updateTextScale(f) }
            impl.updateRememberedValue(onTextScale)
        }
        impl.end(false)
        SliderSetting(
            "appearance.textScale",
            "Text size",
            textScale,
            textScaleRange,
            7,
            textScaleFmt as (Float) -> String,
            null,
            onTextScale as (Float) -> Unit,
            impl,
            12804150,
            64,
        )
        val corners = appearance.corners
        val cornersRange = 0.0f..1.5f
        impl.startReplaceGroup(1133870819)
        var cornersFmt: Any? = impl.rememberedValue()
        if (cornersFmt === Composer.Empty) {
            cornersFmt = { f: Float -> percentText(f) }
            impl.updateRememberedValue(cornersFmt)
        }
        impl.end(false)
        impl.startReplaceGroup(1133871418)
        var onCorners: Any? = impl.rememberedValue()
        if (onCorners === Composer.Empty) {
            onCorners = { f: Float -> updateCorners(f) }
            impl.updateRememberedValue(onCorners)
        }
        impl.end(false)
        // Unlike text size, the corner value reaches cornersCopy with no rounding, so whatever
        // float in 0.0 to 1.5 the slider reports is stored as it is.
        SliderSetting(
            "appearance.corners",
            "Rounded corners",
            corners,
            cornersRange,
            0,
            cornersFmt as (Float) -> String,
            null,
            onCorners as (Float) -> Unit,
            impl,
            12779574,
            80,
        )
        val densities = Density.entries
        val density = appearance.density
        impl.startReplaceGroup(1133876224)
        var densityLabel: Any? = impl.rememberedValue()
        if (densityLabel === Composer.Empty) {
            densityLabel = { d: Density -> densityName(d) }
            impl.updateRememberedValue(densityLabel)
        }
        impl.end(false)
        impl.startReplaceGroup(1133876730)
        var onDensity: Any? = impl.rememberedValue()
        if (onDensity === Composer.Empty) {
            onDensity = { d: Density -> updateDensity(d) }
            impl.updateRememberedValue(onDensity)
        }
        impl.end(false)
        Choice(
            "appearance.density",
            "UI density",
            densities,
            density,
            densityLabel as (Density) -> String,
            null,
            onDensity as (Density) -> Unit,
            impl,
            1597494,
            32,
        )
        val navLabels = appearance.navLabels
        impl.startReplaceGroup(1133881724)
        var onNavLabels: Any? = impl.rememberedValue()
        if (onNavLabels === Composer.Empty) {
            onNavLabels = { z: Boolean -> updateNavLabels(z) }
            impl.updateRememberedValue(onNavLabels)
        }
        impl.end(false)
        Toggle(
            "appearance.navLabels",
            "Labels under bottom-bar icons",
            navLabels,
            null,
            false,
            onNavLabels as (Boolean) -> Unit,
            impl,
            196662,
            24,
        )
    }

    /**
     * None of these handlers reads anything from the instance, which is why the remembered lambdas
     * in invoke never need rebuilding. Each update function gives set a function from the current
     * WakeSettings to a copy with one nested field changed.
     */
    companion object {
        private fun fontName(it: AppFont): String = it.label

        private fun percentText(f: Float): String = Fmt.pct(f)

        /**
         * The rounding happens inside the copy, so the stored value is snapped even when the
         * slider reports a value between stops. For example, 1.12 gives 22.4, which rounds to 22
         * and is stored as 1.1; 1.13 gives 22.6, which rounds to 23 and is stored as 1.15.
         */
        private fun updateTextScale(f: Float) {
            set { textScaleCopy(f, it) }
        }

        // Snaps the text scale to steps of 0.05.
        private fun textScaleCopy(
            f: Float,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        textScale = (20 * f).roundToInt() / 20.0f,
                    ),
            )

        private fun densityName(it: Density): String = it.label

        private fun updateDensity(d: Density) {
            set { densityCopy(d, it) }
        }

        private fun densityCopy(
            density: Density,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        density = density,
                    ),
            )

        private fun updateNavLabels(z: Boolean) {
            set { navLabelsCopy(z, it) }
        }

        private fun navLabelsCopy(
            z: Boolean,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance = it.appearance.copy(navLabels = z),
            )

        private fun updateFont(f: AppFont) {
            set { fontCopy(f, it) }
        }

        private fun fontCopy(
            font: AppFont,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        font = font,
                    ),
            )

        private fun textScaleText(f: Float): String = Fmt.pct(f)

        private fun updateCorners(f: Float) {
            set { cornersCopy(f, it) }
        }

        /**
         * Stores f exactly as received; only the text scale copy rounds.
         */
        private fun cornersCopy(
            f: Float,
            it: WakeSettings,
        ): WakeSettings =
            it.copy(
                appearance =
                    it.appearance.copy(
                        corners = f,
                    ),
            )
    }
}
