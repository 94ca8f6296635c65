/*
 * Draws the confirm action of the auto-captions dialog. A click passes the context, mic, scope,
 * project, onDone and every shared holder to startAutoCaptions. The running holder that gates
 * this button is also read by the dismiss button and the body, so all three follow one run state.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Confirm button of the auto-captions dialog. It is shown only while no run is active and starts a run.
 */
@Composable
internal fun AutoCaptionsDialogRunner(
    ctx: Context, mic: ManagedActivityResultLauncher<String, Boolean>, scope: CoroutineScope,
    project: Project, onDone: (List<Caption>?, Boolean) -> Unit,
    running: MutableState<Job?>, words: MutableState<Boolean>,
    sens: MutableState<Float>, prog: MutableState<Float>,
    status: MutableState<String?>, replace: MutableState<Boolean>,
) {
        if (running.value == null) {
            // Only these five inputs are checked here. The state holders are passed to the lambda
            // as they are.
            val onClick = remember(ctx, mic, scope, project, onDone) {
                {
                    startAutoCaptions(ctx, mic, scope, words, project, onDone, sens, prog, status, running, replace)
                }
            }

            TextButton(
                onClick,
                content = `lambda-14`,
            )
        }
}
