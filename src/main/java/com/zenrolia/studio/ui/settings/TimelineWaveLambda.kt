/*
 * Renders two timeline controls, a waveform style choice and a toggle for waveforms on video
 * clips, each showing the value read from the TimelineSettings passed in. A change goes to set as
 * a function that copies WakeSettings and replaces a single timeline field, so the shown value
 * follows timeline and not any local state.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.TimelineSettings
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.data.WaveStyle

internal class TimelineWaveLambda(private val timeline: TimelineSettings) {
	@Composable
	operator fun invoke(CardGroup: ColumnScope) {
		Choice(key = "timeline.wave", title = "Waveform style", options = WaveStyle.entries, selected = timeline.wave, label = { waveStyleLabel(it) }, onSelect = { updateWaveStyle(it) })
		Toggle(key = "timeline.waveOnVideo", title = "Show waveforms on video clips", checked = timeline.waveOnVideo, onChange = { updateWaveOnVideo(it) })
	}
	companion object {
		fun waveStyleLabel(it: WaveStyle): String {
			return it.label
		}
		fun updateWaveStyle(value: WaveStyle) {
			set { copyWithWaveStyle(value, it) }
		}
		/**
		 * Nested copy keeps every other setting and timeline field as it was, changing only wave.
		 */
		fun copyWithWaveStyle(value: WaveStyle, it: WakeSettings): WakeSettings {
			return it.copy(timeline = it.timeline.copy(wave = value))
		}
		fun updateWaveOnVideo(value: Boolean) {
			set { copyWithWaveOnVideo(value, it) }
		}
		fun copyWithWaveOnVideo(value: Boolean, it: WakeSettings): WakeSettings {
			return it.copy(timeline = it.timeline.copy(waveOnVideo = value))
		}
	}
}
