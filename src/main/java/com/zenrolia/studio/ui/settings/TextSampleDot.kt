package com.zenrolia.studio.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zenrolia.studio.data.TextSpec

/** Small colour swatch of the text spec's colour. */
internal fun textSampleDot(spec: TextSpec): @Composable () -> Unit = { Dot(Color(spec.color)) }
