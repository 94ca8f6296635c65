/*
 * Serialises the project's captions with Srt and writes them as UTF-8 to a content Uri.
 */
package com.zenrolia.studio.ui.captions

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.engine.Srt

// Writes the project's captions as SRT; false if the file couldn't be written.
internal suspend fun writeSrtFile(context: Context, uri: Uri, project: Project): Boolean =
    runCatching {
        // A null stream fails the !! and, like any write error, becomes false through runCatching;
        // use closes the stream either way.
        context.contentResolver.openOutputStream(uri)!!.use { s ->
            s.write(Srt.write(project.captions).toByteArray(Charsets.UTF_8))
        }
    }.isSuccess
