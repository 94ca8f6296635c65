/*
 * Renders one row per track key, labelled Custom when timeline.trackColors holds an entry for that
 * key and Auto when it does not. openState holds the key of the one expanded row, or null when
 * none is expanded. Clicking a row expands or collapses it, and the expanded row shows swatches.
 * Picking a swatch stores that colour under the key, while Auto removes the key so the theme
 * colour applies again.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.TimelineSettings
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.SwatchRow
import com.zenrolia.studio.ui.common.swatches
import com.zenrolia.studio.ui.theme.TrackColors

internal class TimelineColorsLambda(
	private val timeline: TimelineSettings, 
	private val openState: MutableState<String?>, 
	private val colors: TrackColors
) {
	@Composable
	operator fun invoke(CardGroup: ColumnScope) {
		Note("Derived from your theme. Pick a colour to override one, or Auto to follow the theme.")
		for ((key, type) in trackKeyTypes) {
			val custom = timeline.trackColors[key]
			SRow(
				key = "timeline.trackColors", 
				title = trackKeyLabels[key] ?: key, 
				subtitle = if (custom != null) "Custom" else "Auto", 
				onClick = { TimelineColorsLambda.toggleTrackOpen(openState, key) }, 
				trailing = { Dot(color = colors.get(type)) }
			)
			// The swatch row is shown only for the track that is currently open.
			if (openState.value == key) {
				SwatchRow(
					swatches = swatches, 
					selected = custom, 
					onSelect = { c -> TimelineColorsLambda.setTrackColor(key, c) }, 
					auto = {
						TextButton(
							onClick = { TimelineColorsLambda.clearTrackColor(key) }, 
							content = { Text("Auto") }
						)
					}
				)
			}
		}
	}
	companion object {
		fun copyWithTrackColor(key: String, c: Int, it: WakeSettings): WakeSettings {
			// Map plus replaces any existing entry, so picking colour 1 and then 2 for one key
			// leaves only 2.
			return it.copy(timeline = it.timeline.copy(trackColors = it.timeline.trackColors + (key to c)))
		}
		fun toggleTrackOpen(openState: MutableState<String?>, key: String) {
			// Clicking the open row again collapses it, while clicking a different row moves the
			// expansion there, because only one key is held.
			openState.value = if (openState.value == key) null else key
		}
		fun copyWithoutTrackColor(key: String, it: WakeSettings): WakeSettings {
			// Removing a key that has no override leaves the map unchanged.
			return it.copy(timeline = it.timeline.copy(trackColors = it.timeline.trackColors - key))
		}
		fun setTrackColor(key: String, c: Int) {
			set { copyWithTrackColor(key, c, it) }
		}
		fun clearTrackColor(key: String) {
			set { copyWithoutTrackColor(key, it) }
		}
	}
}
