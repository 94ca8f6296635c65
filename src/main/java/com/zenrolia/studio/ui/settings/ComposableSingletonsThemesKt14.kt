/*
 * Renders an icon button that calls Nav.pop() when tapped, and draws the shared lambda
 * ComposableSingletonsThemesKt.lambda_2 as its content.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.Nav

object ComposableSingletonsThemesKt14 {

    @Composable
    public operator fun invoke(): Unit {
        IconButton(onClick = {
            Nav.pop()
        }, content = ComposableSingletonsThemesKt.lambda_2)
    }
}
