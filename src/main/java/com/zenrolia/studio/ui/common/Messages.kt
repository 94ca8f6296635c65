/*
 * Routes user-facing text either to an in-app snackbar or to a system Toast. MessageHost adds
 * itself to the shared UiMessages.hosts counter while it is in composition and collects
 * UiMessages.flow, showing each item as a snackbar. showMessage reads that counter and emits into
 * the flow; if no host is mounted or the emit is refused, it posts a Toast instead.
 */
package com.zenrolia.studio.ui.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest

/** Mounts the app-wide message host. */
@Composable
fun MessageHost() {
    val snackbarHostState = remember { SnackbarHostState() }

    // Incrementing here and decrementing in onDispose keeps the counter equal to the number of
    // hosts currently mounted.
    DisposableEffect(Unit) {
        UiMessages.hosts.incrementAndGet()
        onDispose { UiMessages.hosts.decrementAndGet() }
    }

    LaunchedEffect(Unit) {
        UiMessages.flow.collectLatest { text ->
            // Drop anything stale so the latest message is what's on screen.
            snackbarHostState.currentSnackbarData?.dismiss()
            // showSnackbar suspends until this snackbar is dismissed or times out; a newer text
            // cancels it, which removes the snackbar, and shows the newer text at once.
            snackbarHostState.showSnackbar(text)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding()
                .padding(start = 16.dp, end = 16.dp, bottom = 80.dp),
        )
    }
}

/**
 * Shows [message] through the in-app snackbar when a [MessageHost] is mounted;
 * otherwise falls back to a system Toast. Blank or null messages are ignored.
 */
fun showMessage(ctx: Context, message: String?, long: Boolean = false) {
    val text = message?.takeIf { it.isNotBlank() } ?: return
    // Both checks must pass: a host must be mounted and tryEmit must accept the text without
    // suspending; otherwise control falls through to the Toast.
    if (UiMessages.hosts.get() > 0 && UiMessages.flow.tryEmit(text)) return

    // Keeps the application context rather than the caller's context in the posted block.
    val appContext = ctx.applicationContext
    // Posting to the main looper lets this be called from any thread.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(appContext, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
