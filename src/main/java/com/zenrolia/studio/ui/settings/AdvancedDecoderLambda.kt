/*
 * Shows the advanced decoding section: an encoder choice, a max decoders slider and a GPU overlay
 * toggle, each fed from the AdvancedSettings snapshot in ad. The companion helpers turn a new
 * value into a WakeSettings transform passed to set. Each transform copies only the advanced block
 * and keeps every other field. invoke remembers each callback and formatter. None of them captures
 * instance state, so one stored copy stays correct across calls.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.AdvancedSettings
import com.zenrolia.studio.data.EncoderChoice
import com.zenrolia.studio.data.WakeSettings

import kotlin.math.roundToInt

internal class AdvancedDecoderLambda(
    private val ad: AdvancedSettings,
) {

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

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val entries = EncoderChoice.entries
        val encoder = this.ad.encoder
        val onSelect = remember { { v: EncoderChoice -> onEncoderChange(v) } }
        val label = remember { { choice: EncoderChoice -> encoderLabel(choice) } }
        Choice(
            "advanced.encoder",
            "Encoder",
            entries,
            encoder,
            label,
            "Try the software encoder if exports fail on this phone",
            onSelect,
        )
        // maxDecoders is an Int widened to Float for the slider; values coming back are rounded
        // again by withMaxDecoders.
        val f = this.ad.maxDecoders.toFloat()
        val range = 2.0f..8.0f
        val onChange = remember { { value: Float -> onMaxDecodersChange(value) } }
        val format = remember { { value: Float -> formatDecoders(value) } }
        SliderSetting(
            "advanced.maxDecoders",
            "Max simultaneous decoders",
            f,
            range,
            5,
            format,
            "More = smoother overlays and transitions, but uses more memory",
            onChange,
        )
        val gpuOverlay = this.ad.gpuOverlay
        // The toggle lambda only forwards the new Boolean; the current value comes from
        // ad.gpuOverlay, read just above.
        val onToggle = remember { { enabled: Boolean -> onGpuOverlayChange(enabled) } }
        Toggle(
            "advanced.gpuOverlay",
            "GPU debug overlay",
            gpuOverlay,
            null,
            true,
            onToggle,
        )
    }
}
