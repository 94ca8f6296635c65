/*
 * Lays out the tab area inside the given padding and animates between tab screens when the
 * selected tab changes, sharing one saveable state holder across them.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import com.zenrolia.studio.ui.Tab

@Composable
internal fun TabsScreenContent(
    tab: Tab,
    snack: SnackbarHostState,
    padding: PaddingValues,
) {
    // Remembered above AnimatedContent, so the holder outlives the tab compositions that it keys.
    val saved = rememberSaveableStateHolder()
    Box(Modifier.fillMaxSize().padding(padding)) {
        AnimatedContent(
            tab, transitionSpec = {
                (fadeIn(tween(170, 70)) +
                    scaleIn(initialScale = 0.985f, animationSpec = tween(170, 70))) togetherWith
                    fadeOut(tween(70))
            }, label = "tab", contentKey = { it },
        ) { t ->
            AnimatedTabContent(saved, snack)(this, t)
        }
    }
}
