/*
 * Shows the logging part of the advanced section: a toggle for ad.logging, plus rows to share or
 * clear the log files under the app's files directory. The toggle writes through set. The share
 * and clear rows close over the context and are rebuilt when impl.h reports that it changed. Both
 * shareLogs and clearLogs report back with toast.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context

import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.AdvancedSettings
import com.zenrolia.studio.data.WakeSettings

import java.io.File

internal class AdvancedLoggingLambda(
    private val ad: AdvancedSettings,
    private val context: Context,
) : Function3<A.E_2, U.m_2?, Int, Unit> {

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

    override fun invoke(scope: A.E_2, composer: U.m_2?, changed: Int) {
        if ((changed and 0x11) == 16) {
            val skipping = composer as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val logging = this.ad.logging
        val impl = composer as U.q_2
        impl.U(-214860360)
        var onToggle = impl.K()
        val empty = U.l_2.a
        if (onToggle === empty) {
            onToggle = { enabled: Boolean -> onLoggingChange(enabled) }
            impl.e0(onToggle)
        }
        impl.p(false)
        Toggle(
            "advanced.logging",
            "Keep export logs for bug reports",
            logging,
            null,
            false,
            onToggle as (Boolean) -> Unit,
            impl,
            196662,
            24,
        )
        impl.U(-214856401)
        val contextChanged = impl.h(this.context)
        val shareContext = this.context
        var onShare = impl.K()
        if (contextChanged || onShare === empty) {
            onShare = { shareLogs(shareContext) }
            impl.e0(onShare)
        }
        impl.p(false)
        SRow(null, "Share export logs", null, onShare as () -> Unit, P.f_2.l(), null, impl, 54, 36)
        impl.U(-214845180)
        // Each lambda has its own stored slot, so the context check is repeated here instead of
        // reusing contextChanged.
        val contextChangedAgain = impl.h(this.context)
        val clearContext = this.context
        var onClear = impl.K()
        if (contextChangedAgain || onClear === empty) {
            onClear = { clearLogs(clearContext) }
            impl.e0(onClear)
        }
        impl.p(false)
        SRow(null, "Clear logs", null, onClear as () -> Unit, P.c_2.i(), null, impl, 54, 36)
    }
}
