/*
 * Renders one tab inside the animated switcher and publishes through LocalShareCovers whether its
 * transition has settled, then draws the tab with its saved state.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import com.zenrolia.studio.LocalShareCovers
import com.zenrolia.studio.ui.Tab

internal class AnimatedTabContent(
    private val saved: SaveableStateHolder,
    private val snack: SnackbarHostState,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        tab: Tab,
    ) {
        // currentState changes only when a transition finishes, so an entering tab reads false
        // until its enter animation completes.
        val visible = scope.transition.currentState ==
            EnterExitState.Visible
        CompositionLocalProvider(LocalShareCovers provides visible) {
            SaveableTabContent(saved, tab, snack)()
        }
    }
}
