/*
 * Renders the timeline settings as a sequence of choice, toggle and slider rows, each showing its
 * current value from the TimelineSettings given to the constructor. Each row's callback hands set
 * a function that copies the settings it receives and replaces timeline with a copy that changes
 * only that row's field. All other fields and sections pass through untouched. Displayed values
 * come from the constructor snapshot, while writes apply to whatever settings set supplies.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.EdgeScroll
import com.zenrolia.studio.data.Momentum
import com.zenrolia.studio.data.PlayheadPos
import com.zenrolia.studio.data.RulerFormat
import com.zenrolia.studio.data.TimelineHeight
import com.zenrolia.studio.data.TimelineSettings
import kotlin.math.roundToInt

/** TIMELINE — track + ruler display, scroll behavior, thumbnails, zoom. */
class TimelineSectionContent(private val timeline: TimelineSettings) {

    /**
     * Each row takes a dotted key, a visible title and the current value, and choice rows also
     * take every enum entry with a function that gives its label.
     */
    @Composable
    fun ColumnScope.TimelineSection() {
        Choice("timeline.height", "Timeline height", TimelineHeight.entries, timeline.height, { it.label }) { v -> set { it.copy(timeline = it.timeline.copy(height = v)) } }

        Choice("timeline.ruler", "Ruler format", RulerFormat.entries, timeline.ruler, { it.label }) { v -> set { it.copy(timeline = it.timeline.copy(ruler = v)) } }
        Toggle("timeline.clipNames", "Show clip names", timeline.clipNames) { v -> set { it.copy(timeline = it.timeline.copy(clipNames = v)) } }
        // The label shows one decimal followed by ×, so 1.5 displays as "1.5×", and the slider is
        // bounded to 0.5 through 2.0.
        SliderSetting("timeline.thumbDensity", "Thumbnail density", timeline.thumbDensity, 0.5f..2.0f, format = { "%.1f×".format(it) }) { v -> set { it.copy(timeline = it.timeline.copy(thumbDensity = v)) } }

        Choice("timeline.playhead", "Playhead position", PlayheadPos.entries, timeline.playhead, { it.label }) { v -> set { it.copy(timeline = it.timeline.copy(playhead = v)) } }
        Toggle("timeline.autoScroll", "Auto-scroll while playing", timeline.autoScroll) { v -> set { it.copy(timeline = it.timeline.copy(autoScroll = v)) } }
        Toggle("timeline.overview", "Clip overview strip", timeline.overview) { v -> set { it.copy(timeline = it.timeline.copy(overview = v)) } }
        Choice("timeline.momentum", "Scroll momentum", Momentum.entries, timeline.momentum, { it.label }) { v -> set { it.copy(timeline = it.timeline.copy(momentum = v)) } }
        Choice("timeline.edgeScroll", "Edge auto-scroll speed", EdgeScroll.entries, timeline.edgeScroll, { it.label }) { v -> set { it.copy(timeline = it.timeline.copy(edgeScroll = v)) } }
        // The zoom is rounded only for display, so 123.6 shows as "124 dp/s", while the callback
        // stores v with its fraction intact.
        SliderSetting("timeline.defaultZoom", "Default zoom level", timeline.defaultZoom, 20.0f..400.0f, format = { "${it.roundToInt()} dp/s" }) { v -> set { it.copy(timeline = it.timeline.copy(defaultZoom = v)) } }
        // This row uses the same 0.5 to 2.0 range and one-decimal × label as thumbnail density.
        SliderSetting("timeline.pinchSensitivity", "Pinch sensitivity", timeline.pinchSensitivity, 0.5f..2.0f, format = { "%.1f×".format(it) }) { v -> set { it.copy(timeline = it.timeline.copy(pinchSensitivity = v)) } }
    }
}
