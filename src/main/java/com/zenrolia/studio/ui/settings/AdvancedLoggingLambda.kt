/*
 * Shows the logging part of the advanced section: a toggle for ad.logging, plus rows to share or
 * clear the log files under the app's files directory. The toggle writes through set. The share
 * and clear rows close over the context and are rebuilt when it changes. Both
 * shareLogs and clearLogs report back with toast.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.AdvancedSettings
import com.zenrolia.studio.data.WakeSettings

import java.io.File

internal class AdvancedLoggingLambda(
    private val ad: AdvancedSettings,
    private val context: Context,
) {

    companion object Factory {
        @JvmStatic
        fun withLogging(z: Boolean, settings: WakeSettings): WakeSettings {
            return settings.copy(advanced = settings.advanced.copy(logging = z))
        }

        @JvmStatic
        fun onLoggingChange(z: Boolean) {
            set { settings ->
                settings.copy(advanced = settings.advanced.copy(logging = z))
            }
        }

        @JvmStatic
        fun shareLogs(context: Context) {
            val file = File(File(context.filesDir, "logs"), "export.log")
            // A missing file and a zero-length file both end in the No logs yet toast, so an empty
            // log is never shared.
            if (!file.exists() || file.length() == 0L) {
                toast(context, "No logs yet")
            } else {
                val s = file.readText()
                // Keeps at most the last 60000 characters. A 75000-character log is cut from index
                // 15000, while a 100-character log starts at index 0 and is kept whole.
                val s1 = s.substring(s.length - minOf(s.length, 60000))
                MainActivity.shareText(context, "Wake 1.2 export log\n\n$s1")
            }
        }

        @JvmStatic
        fun clearLogs(context: Context) {
            // Deletes the whole logs directory, export.log included; the toast is shown whatever
            // deleteRecursively returns.
            File(context.filesDir, "logs").deleteRecursively()
            toast(context, "Logs cleared")
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val logging = this.ad.logging
        val onToggle = remember { { enabled: Boolean -> onLoggingChange(enabled) } }
        Toggle(
            "advanced.logging",
            "Keep export logs for bug reports",
            logging,
            null,
            true,
            onToggle,
        )
        val shareContext = this.context
        val onShare = remember(shareContext) { { shareLogs(shareContext) } }
        SRow(null, "Share export logs", null, onShare, Icons.Rounded.Share)
        val clearContext = this.context
        val onClear = remember(clearContext) { { clearLogs(clearContext) } }
        SRow(null, "Clear logs", null, onClear, Icons.Rounded.Delete)
    }
}
