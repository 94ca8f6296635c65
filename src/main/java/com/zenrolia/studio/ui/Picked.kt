/*
 * One picked item: media with its size and duration, or, when blank, a colored fill.
 */
package com.zenrolia.studio.ui

data class Picked(
    val uri: String,
    val isVideo: Boolean,
    val durationUs: Long = 0L,
    val width: Int = 0,
    val height: Int = 0,
    val name: String = "",
    val mime: String? = null,
    val blank: Boolean = false,
    val color: Int = 0xFF000000.toInt(),
    val color2: Int? = null,
    val transparent: Boolean = false
)
