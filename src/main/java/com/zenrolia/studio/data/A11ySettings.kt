package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Accessibility toggles. */
@Serializable
data class A11ySettings(
    val bigTargets: Boolean = false,
    val highContrastTimeline: Boolean = false,
    val colorBlind: Boolean = false,
    val bigTimecode: Boolean = false,
    val labels: Boolean = true,
)
