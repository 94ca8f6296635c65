/*
 * Saves the captions to a chosen document away from the main thread and reports the outcome
 * through a shared message.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ExportSrtEffect(context: Context, uri: Uri, project: Project, message: MutableState<String>) {
    // The blocking write runs on the IO dispatcher, and the message is set only after the
    // coroutine resumes in the caller's context.
    val ok = withContext(Dispatchers.IO) {
        writeSrtFile(context, uri, project)
    }
    message.value = if (ok) "Saved .srt" else "Couldn't save the file"
}
