/*
 * Displays the label "Apply". Because this is a RowScope extension, it can only be invoked inside
 * a row scope.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt5 {

    @Composable
    public operator fun RowScope.invoke(): Unit {
        Text(text = "Apply")
    }
}
