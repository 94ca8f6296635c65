/*
 * Imports captions from an SRT document on the IO dispatcher, then either reports failure or
 * replaces the project's captions and reports how many arrived.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.PreviewEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImportSrtEffect(
    context: Context,
    uri: Uri,
    message: MutableState<String>,
    engine: PreviewEngine,
    project: MutableState<Project>,
    dirty: MutableState<Int>,
) {
    val caps = withContext(Dispatchers.IO) {
        readSrtCaptions(context, uri)
    }
    // An unreadable file and a file with no entries both arrive as an empty list, so in either
    // case the project stays untouched.
    if (caps.isEmpty()) {
        message.value = "No captions found in that file"
    } else {
        // The imported list replaces the existing captions wholesale, through edit with the engine
        // and dirty state.
        edit(engine, project, dirty) { p -> p.copy(captions = caps) }
        message.value = "Imported ${caps.size} captions"
    }
}
