/*
 * Holds the timeline's display and touch-gesture preferences as one immutable value; a change is
 * made by copying it with new field values.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization can decode input that leaves out any field
 * and fills it with that default.
 */
@Serializable
data class TimelineSettings(
    val height: TimelineHeight = TimelineHeight.Normal,
    val trackColors: Map<String, Int> = emptyMap(),
    // Display
    val ruler: RulerFormat = RulerFormat.Timecode,
    val clipNames: Boolean = true,
    val thumbDensity: Float = 1f,
    val wave: WaveStyle = WaveStyle.Bars,
    val waveOnVideo: Boolean = false,
    val playhead: PlayheadPos = PlayheadPos.Centre,
    val autoScroll: Boolean = true,
    val overview: Boolean = true,
    // Touch & gesture
    val edgeScroll: EdgeScroll = EdgeScroll.Medium,
    val momentum: Momentum = Momentum.Normal,
    val defaultZoom: Float = 80f,
    val pinchSensitivity: Float = 1f
)
