/*
 * Holds the fixed composable slots of the music UI: one empty slot and six icon lambdas for back,
 * undo, redo, back to start, less and more. Each icon sets a content description that screen
 * readers announce.
 */
package com.zenrolia.studio.ui.music

import A.A0_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMusicUiKt {

    // Empty content slot
    internal val lambda_1: @Composable A0_2.() -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {
        Icon(imageVector = w0.c_2.A(), contentDescription = "Back")
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(imageVector = w0.c_2.H(), contentDescription = "Undo")
    }

    internal val lambda_4: @Composable () -> Unit = {
        Icon(imageVector = w0.c_2.F(), contentDescription = "Redo")
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(imageVector = P.f_2.m(), contentDescription = "Back to start")
    }

    internal val lambda_6: @Composable () -> Unit = {
        Icon(imageVector = P.f_2.i(), contentDescription = "Less")
    }

    /**
     * The More icon comes from a.a_2, while Less comes from P.f_2, so this pair draws its vectors
     * from two different sources.
     */
    internal val lambda_7: @Composable () -> Unit = {
        Icon(imageVector = a.a_2.t(), contentDescription = "More")
    }
}
