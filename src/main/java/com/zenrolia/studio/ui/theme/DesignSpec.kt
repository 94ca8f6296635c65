/*
 * Builds the app-wide shape scale once at class load from the UiRadius corner radii. It exposes
 * that scale, together with fixed text and touch minimums.
 */
package com.zenrolia.studio.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

const val MIN_TEXT_SP = 12

// Minimum size of a touch target
val MinTouch = 48.dp

// Reading UiRadius.INSTANCE initializes UiRadius first, so all five radii are already set
// here; they are passed in ascending order, 8, 12, 16, 20, 28.
val UiShapes = UiRadius.INSTANCE.let { radius ->
    Shapes(RoundedCornerShape(radius.xs_D9Ej5fM.dp), RoundedCornerShape(radius.s_D9Ej5fM.dp), RoundedCornerShape(radius.m_D9Ej5fM.dp), RoundedCornerShape(radius.l_D9Ej5fM.dp), RoundedCornerShape(radius.xl_D9Ej5fM.dp))
}
