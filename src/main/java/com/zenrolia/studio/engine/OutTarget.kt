/*
 * Holds an export's open file descriptor and runs the caller's callbacks when the export finishes
 * or is aborted.
 */
package com.zenrolia.studio.engine

import android.net.Uri
import android.os.ParcelFileDescriptor

/** Export destination: an open file descriptor plus callbacks run when the export finishes or is aborted.
 *  onFinish may return an updated display path. */
class OutTarget(
    val uri: Uri,
    val pfd: ParcelFileDescriptor,
    displayPath: String,
    private val onFinish: () -> String?,
    private val onAbort: () -> Unit
) {
    var displayPath: String = displayPath
        private set

    fun finish() {
        // Close errors are ignored, so the callback always runs.
        runCatching { pfd.close() }
        val p = onFinish()
        // A null result keeps the previous display path.
        if (p != null) displayPath = p
    }

    fun abort() {
        // The descriptor is closed before the abort callback runs.
        runCatching { pfd.close() }
        onAbort()
    }
}
