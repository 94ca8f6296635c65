/*
 * Draws the color panel for one clip: a tab row of five labels, the body of the selected tab, then
 * ScopeToggle. The tab index lives in the tab delegate. selectedTab reads it, and updateColorTab
 * writes it through setColorTabValue. LaunchedTabs gets a TabChangeLambda built on that same
 * delegate. The Basic tab shows nine sliders fed from clip.adjust, and each companion with* helper
 * returns a Clip with one adjust field replaced. A clip that is neither visual nor of kind Adjust
 * gets only a hint text.
 */
package com.zenrolia.studio.ui.editor.panels

import A.D_2
import D2.A_2
import R.c4
import U.o0_2
import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.data.Curves
import com.zenrolia.studio.ui.editor.EditorState

/**
 * st is passed unchanged to every child editor. tab is the delegate that selectedTab reads and
 * TabChangeLambda is built on.
 */
internal class ColorPanelComposable(
    private val st: EditorState,
    private val tab: U.b0_2,
) : R2.g_2 {

    /**
     * Casts each argument and forwards it to the typed invoke, so a wrong argument type throws
     * ClassCastException. changed may be any Number and is cut to an Int by toInt.
     */
    override fun invoke(clip: Any?, enabled: Any?, composer: Any?, changed: Any?): Any? {
        invoke(clip as Clip, enabled as Boolean, composer as U.m_2, (changed as Number).toInt())
        return A_2.a
    }

    fun invoke(c: Clip, enabled: Boolean, composer: U.m_2, changed: Int) {
        val composerImpl = composer as U.q_2
        var dirty = changed
        // When neither bit of mask 6 is set in changed, c is tested here, with h if bit 8 is set
        // and f otherwise. A true result adds 4 to dirty and a false one adds 2.
        if ((6 and changed) == 0) {
            dirty = dirty or (if (if ((8 and changed) == 0) composerImpl.f(c) else composerImpl.h(c)) 4 else 2)
        }
        // Same scheme for enabled under mask 48: a true result from g adds 32 and a false one adds
        // 16.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composerImpl.g(enabled)) 32 else 16)
        }
        // Recompose unless the inputs are unchanged and skipping is allowed
        if ((dirty and 147 xor 146) != 0 || !composerImpl.B()) {
            composerImpl.U(-2073006071)
            val visual = c.isVisual
            val modifier = g0.n_2.a
            // The hint path and the normal path each call p(false) once after U(-2073006071), so
            // the two stay paired. The hint path returns before ScopeToggle, so nothing else is
            // drawn.
            if (!visual && c.kind != ClipKind.Adjust) {
                c4.b("Select a video, photo or adjustment bar", androidx.compose.foundation.layout.a_2.j(modifier, 24f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 54, 0, 131068)
                composerImpl.p(false)
                return
            }
            composerImpl.p(false)
            // The label order matches the when branches below: 0 Wheels, 1 Basic, 2 Curves, 3 HSL,
            // anything else LUT.
            val labels = E2.p_2.d0(arrayOf("Wheels", "Basic", "Curves", "HSL", "LUT"))
            val selected: Int = selectedTab(this.tab)
            composerImpl.U(-2072999223)
            val tabDelegate: U.b0_2 = this.tab
            var changedTab = composerImpl.K()
            val empty: U.V_2 = U.l_2.a
            // A new TabChangeLambda is built and passed to e0 only when K returns the empty marker
            // U.l_2.a. Otherwise the object K returned is used as the callback.
            if (changedTab == empty) {
                changedTab = TabChangeLambda(4, tabDelegate)
                composerImpl.e0(changedTab)
            }
            composerImpl.p(false)
            LaunchedTabs(labels, selected, changedTab as R2.c_2, composerImpl, 390)
            A.e_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 6f))
            // The index is read again after LaunchedTabs, and the body follows this second read.
            // Any value outside 0..3, including a negative one, falls to the LUT branch.
            val selected2: Int = selectedTab(this.tab)
            when (selected2) {
                0 -> {
                    composerImpl.U(-2072996369)
                    val stableFlags = EditorState.`$stable` or (Clip.`$stable` shl 3)
                    val shifted = dirty shl 3
                    // dirty shl 3 moves the c bits (2 or 4) to 16 or 32, kept by mask 0x70. It
                    // moves the enabled bits (16 or 32) to 128 or 256, kept by mask 0x380.
                    // Example: dirty 36 gives 288, which passes 32 and 256 on to Wheels.
                    Wheels(this.st, c, enabled, composerImpl, shifted and 0x380 or (stableFlags or (shifted and 0x70)))
                    composerImpl.p(false)
                }
                1 -> {
                    composerImpl.U(-2072993796)
                    val columnModifier = t.g_2.p(androidx.compose.foundation.layout.c_2.i(modifier, 0f, 240f, 1), t.g_2.n(composerImpl))
                    val measurePolicy: D_2 = A.B_2.a(A.m_2.c, g0.b_2.p, composerImpl, 0)
                    val keyHash: Int = composerImpl.P
                    val localMap: o0_2 = composerImpl.m()
                    val materialized = g0.a_2.d(composerImpl, columnModifier)
                    val nodeFactory = E0.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    U.d_2.Y(E0.j.f, composerImpl, measurePolicy)
                    U.d_2.Y(E0.j.e, composerImpl, localMap)
                    val setKeyHash = E0.j.g
                    // The compound key hash is rewritten only when O is true or when K returns a
                    // value other than keyHash.
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        ComposeUtils.updateCompoundKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    U.d_2.Y(E0.j.d, composerImpl, materialized)
                    val adjust: Adjust = c.adjust
                    composerImpl.U(-1185547076)
                    var formatValue = composerImpl.K()
                    if (formatValue == empty) {
                        // One PanelSettingMapper(18) instance is created under the same
                        // empty-marker check and shared by all nine sliders as their value
                        // formatter.
                        formatValue = PanelSettingMapper(18)
                        composerImpl.e0(formatValue)
                    }
                    formatValue as R2.c_2
                    composerImpl.p(false)
                    // dirty shl 15 and 0x380000 keeps only the enabled bits: 16 becomes 0x80000
                    // and 32 becomes 0x100000. Every slider below reuses these same flags.
                    val sliderFlags = EditorState.`$stable` or 0xc36030 or (dirty shl 15 and 0x380000)
                    val exposure: Float = adjust.exposure
                    // Each range is built with its own integer key, and each slider gets its own
                    // DenoiseStrengthCallback, created only when K returns the empty marker.
                    val exposureRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185543497)
                    var onExposure = composerImpl.K()
                    if (onExposure == empty) {
                        onExposure = DenoiseStrengthCallback(16)
                        composerImpl.e0(onExposure)
                    }
                    composerImpl.p(false)
                    // Every slider follows this shape: read the adjust field, build its range, get
                    // its callback through the K and e0 check, then call EditSlider with 0f, the
                    // shared formatter, enabled and sliderFlags. A new slider needs its own range
                    // key.
                    EditSlider(this.st, "Exposure", exposure, exposureRange, 0f, formatValue, enabled, onExposure as R2.e_2, composerImpl, sliderFlags, 0)
                    val contrast: Float = adjust.contrast
                    val contrastRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185539081)
                    var onContrast = composerImpl.K()
                    if (onContrast == empty) {
                        onContrast = DenoiseStrengthCallback(17)
                        composerImpl.e0(onContrast)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Contrast", contrast, contrastRange, 0f, formatValue, enabled, onContrast as R2.e_2, composerImpl, sliderFlags, 0)
                    val saturation: Float = adjust.saturation
                    val saturationRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185534535)
                    var onSaturation = composerImpl.K()
                    if (onSaturation == empty) {
                        onSaturation = DenoiseStrengthCallback(18)
                        composerImpl.e0(onSaturation)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Saturation", saturation, saturationRange, 0f, formatValue, enabled, onSaturation as R2.e_2, composerImpl, sliderFlags, 0)
                    val vibrance: Float = adjust.vibrance
                    val vibranceRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185530057)
                    var onVibrance = composerImpl.K()
                    if (onVibrance == empty) {
                        onVibrance = DenoiseStrengthCallback(19)
                        composerImpl.e0(onVibrance)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Vibrance", vibrance, vibranceRange, 0f, formatValue, enabled, onVibrance as R2.e_2, composerImpl, sliderFlags, 0)
                    val temperature: Float = adjust.temperature
                    val temperatureRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185525446)
                    var onTemperature = composerImpl.K()
                    if (onTemperature == empty) {
                        onTemperature = DenoiseStrengthCallback(20)
                        composerImpl.e0(onTemperature)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Temperature", temperature, temperatureRange, 0f, formatValue, enabled, onTemperature as R2.e_2, composerImpl, sliderFlags, 0)
                    val tint: Float = adjust.tint
                    val tintRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185521197)
                    var onTint = composerImpl.K()
                    if (onTint == empty) {
                        onTint = DenoiseStrengthCallback(21)
                        composerImpl.e0(onTint)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Tint", tint, tintRange, 0f, formatValue, enabled, onTint as R2.e_2, composerImpl, sliderFlags, 0)
                    val highlights: Float = adjust.highlights
                    val highlightsRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185516775)
                    var onHighlights = composerImpl.K()
                    if (onHighlights == empty) {
                        onHighlights = DenoiseStrengthCallback(13)
                        composerImpl.e0(onHighlights)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Highlights", highlights, highlightsRange, 0f, formatValue, enabled, onHighlights as R2.e_2, composerImpl, sliderFlags, 0)
                    val shadows: Float = adjust.shadows
                    val shadowsRange = ComposeUtils.floatRangeInGroup(-1f, 1f, composerImpl, -1185512362)
                    var onShadows = composerImpl.K()
                    if (onShadows == empty) {
                        onShadows = DenoiseStrengthCallback(14)
                        composerImpl.e0(onShadows)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Shadows", shadows, shadowsRange, 0f, formatValue, enabled, onShadows as R2.e_2, composerImpl, sliderFlags, 0)
                    val fade: Float = adjust.fade
                    // Fade is the only slider whose range is 0..1. All the others span -1..1.
                    val fadeRange = ComposeUtils.floatRangeInGroup(0f, 1f, composerImpl, -1185508269)
                    var onFade = composerImpl.K()
                    if (onFade == empty) {
                        onFade = DenoiseStrengthCallback(15)
                        composerImpl.e0(onFade)
                    }
                    composerImpl.p(false)
                    EditSlider(this.st, "Fade", fade, fadeRange, 0f, formatValue, enabled, onFade as R2.e_2, composerImpl, sliderFlags, 0)
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
                2 -> {
                    composerImpl.U(-2072948578)
                    // The Curves and HSL tabs receive only st and a sub-object of c.adjust. No
                    // enabled value or dirty bits are passed, so their flags are built from stable
                    // constants alone.
                    CurvesEditor(this.st, c.adjust.curves, composerImpl, EditorState.`$stable` or (Curves.`$stable` shl 3))
                    composerImpl.p(false)
                }
                3 -> {
                    composerImpl.U(-2072946952)
                    HslEditor(this.st, c.adjust.hsl, composerImpl, EditorState.`$stable`)
                    composerImpl.p(false)
                }
                else -> {
                    // This branch covers index 4 and every other unmatched index.
                    composerImpl.U(-2072945425)
                    val stableFlags = EditorState.`$stable` or (Clip.`$stable` shl 3)
                    val shifted = dirty shl 3
                    // Packs the c and enabled bits exactly as the Wheels branch does.
                    LutTab(this.st, c, enabled, composerImpl, shifted and 0x380 or (stableFlags or (shifted and 0x70)))
                    composerImpl.p(false)
                }
            }
            // ScopeToggle is drawn under every tab body, but never on the hint path.
            ScopeToggle(this.st, composerImpl, EditorState.`$stable`)
            return
        }
        // Reached only when the masked dirty value equals 146 and B returns true.
        composerImpl.O()
    }

    companion object {
        @JvmStatic
        fun updateColorTab(index: Int, tab: U.b0_2): A_2 {
            setColorTabValue(tab, index)
            return A_2.a
        }

        @JvmStatic
        fun formatSliderValue(value: Float): String = ComposeUtils.formatScaled(value, 100)

        @JvmStatic
        fun withExposure(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(exposure = value))
        }

        @JvmStatic
        fun withContrast(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(contrast = value))
        }

        @JvmStatic
        fun withSaturation(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(saturation = value))
        }

        @JvmStatic
        fun withVibrance(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(vibrance = value))
        }

        @JvmStatic
        fun withTemperature(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(temperature = value))
        }

        @JvmStatic
        fun withTint(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(tint = value))
        }

        @JvmStatic
        fun withHighlights(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(highlights = value))
        }

        @JvmStatic
        fun withShadows(value: Float, clip: Clip): Clip {
            return clip.copy(adjust = clip.adjust.copy(shadows = value))
        }

        @JvmStatic
        fun withFade(value: Float, clip: Clip): Clip {
            // The value is not limited to Fade's 0..1 slider range here.
            return clip.copy(adjust = clip.adjust.copy(fade = value))
        }
    }
}
