/*
 * Shows the advanced decoding section: an encoder choice, a max decoders slider and a GPU overlay
 * toggle, each fed from the AdvancedSettings snapshot in ad. The companion helpers turn a new
 * value into a WakeSettings transform passed to set. Each transform copies only the advanced block
 * and keeps every other field. invoke caches each callback and formatter with the K()/e0 pattern.
 * None of them captures instance state, so one stored copy stays correct across calls.
 */
package com.zenrolia.studio.ui.settings

import com.zenrolia.studio.data.AdvancedSettings
import com.zenrolia.studio.data.ComposeHelpers
import com.zenrolia.studio.data.EncoderChoice
import com.zenrolia.studio.data.WakeSettings

import kotlin.math.roundToInt

internal class AdvancedDecoderLambda(
    private val ad: AdvancedSettings,
) : Function3<A.E_2, U.m_2?, Int, Unit> {

    companion object Factory {
        @JvmStatic
        fun withEncoder(choice: EncoderChoice, settings: WakeSettings): WakeSettings {
            return settings.copy(advanced = settings.advanced.copy(encoder = choice))
        }

        @JvmStatic
        fun onEncoderChange(v: EncoderChoice) {
            set { settings -> withEncoder(v, settings) }
        }

        @JvmStatic
        fun encoderLabel(it: EncoderChoice): String {
            return it.label
        }

        @JvmStatic
        fun withMaxDecoders(f: Float, settings: WakeSettings): WakeSettings {
            return settings.copy(advanced = settings.advanced.copy(maxDecoders = f.roundToInt()))
        }

        @JvmStatic
        fun onMaxDecodersChange(f: Float) {
            set { settings -> withMaxDecoders(f, settings) }
        }

        @JvmStatic
        fun formatDecoders(f: Float): String {
            return f.roundToInt().toString()
        }

        @JvmStatic
        fun withGpuOverlay(z: Boolean, settings: WakeSettings): WakeSettings {
            return settings.copy(advanced = settings.advanced.copy(gpuOverlay = z))
        }

        @JvmStatic
        fun onGpuOverlayChange(z: Boolean) {
            set { settings -> withGpuOverlay(z, settings) }
        }
    }

    override fun invoke(scope: A.E_2, composer: U.m_2?, changed: Int) {
        // Skipping happens only when the 0x11 bits of changed equal 16 (bit 4 set, bit 0 clear)
        // and B() returns true.
        if ((changed and 0x11) == 16) {
            val skipping = composer as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val entries = EncoderChoice.entries
        val encoder = this.ad.encoder
        val impl = composer as U.q_2
        impl.U(-214883102)
        var onSelect = impl.K()
        val empty = U.l_2.a
        if (onSelect === empty) {
            onSelect = { v: EncoderChoice -> onEncoderChange(v) }
            impl.e0(onSelect)
        }
        // The result of A.P_2.e is tested against the same marker as K(), and a label lambda is
        // stored only on a match.
        var label = A.P_2.e(impl, false, -214880552)
        if (label === empty) {
            label = { choice: EncoderChoice -> encoderLabel(choice) }
            impl.e0(label)
        }
        impl.p(false)
        Choice(
            "advanced.encoder",
            "Encoder",
            entries,
            encoder,
            onSelect as (EncoderChoice) -> Unit,
            "Try the software encoder if exports fail on this phone",
            label as (EncoderChoice) -> String,
            impl,
            1794102,
            0,
        )
        // maxDecoders is an Int widened to Float for the slider; values coming back are rounded
        // again by withMaxDecoders.
        val f = this.ad.maxDecoders.toFloat()
        // The bounds 2.0 and 8.0 pass through ComposeHelpers.rangeThenStartGroup, which also
        // receives impl and the key for this lookup.
        val range = ComposeHelpers.rangeThenStartGroup(2.0f, 8.0f, impl, -214874322)
        var onChange = impl.K()
        if (onChange === empty) {
            onChange = { value: Float -> onMaxDecodersChange(value) }
            impl.e0(onChange)
        }
        var format = A.P_2.e(impl, false, -214871127)
        if (format === empty) {
            format = { value: Float -> formatDecoders(value) }
            impl.e0(format)
        }
        impl.p(false)
        SliderSetting(
            "advanced.maxDecoders",
            "Max simultaneous decoders",
            f,
            range,
            5,
            onChange as (Float) -> Unit,
            "More = smoother overlays and transitions, but uses more memory",
            format as (Float) -> String,
            impl,
            14377014,
            0,
        )
        val gpuOverlay = this.ad.gpuOverlay
        impl.U(-214866085)
        // The toggle lambda only forwards the new Boolean; the current value comes from
        // ad.gpuOverlay, read just above.
        var onToggle = impl.K()
        if (onToggle === empty) {
            onToggle = { enabled: Boolean -> onGpuOverlayChange(enabled) }
            impl.e0(onToggle)
        }
        impl.p(false)
        Toggle(
            "advanced.gpuOverlay",
            "GPU debug overlay",
            gpuOverlay,
            null,
            false,
            onToggle as (Boolean) -> Unit,
            impl,
            196662,
            24,
        )
    }
}
