/*
 * Holds the fixed composable slots of the music UI: one empty slot and six icon lambdas for back,
 * undo, redo, back to start, less and more. Each icon sets a content description that screen
 * readers announce.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Redo
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMusicUiKt {

    // Empty content slot
    internal val lambda_1: @Composable RowScope.() -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Rounded.Undo, contentDescription = "Undo")
    }

    internal val lambda_4: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Rounded.Redo, contentDescription = "Redo")
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.SkipPrevious, contentDescription = "Back to start")
    }

    internal val lambda_6: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Remove, contentDescription = "Less")
    }

    internal val lambda_7: @Composable () -> Unit = {
        Icon(imageVector = Icons.Rounded.Add, contentDescription = "More")
    }
}
