/*
 * Draws the dialog's dismiss button. Its label comes from AutoCaptionsDialogCancelText over the
 * same running holder, and clicks go through dismissDialog.
 */
package com.zenrolia.studio.ui.captions

import R.B0
import U.e0_2
import U.l_2
import U.m_2
import U.q_2
import c3.X_2

internal class AutoCaptionsDialogDismissButton(
    private val onDismiss: () -> Unit, private val running: e0_2<X_2?>,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) == 2) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.O()
                return
            }
        }
        val impl = composer as q_2
        impl.U(721721815)
        // Only onDismiss decides whether the click lambda is rebuilt; running is not checked.
        val invalid = impl.f(onDismiss)
        var onClick = impl.K()
        if (invalid || onClick === l_2.a) {
            onClick = { dismissDialog(onDismiss, running) }
            impl.e0(onClick)
        }
        impl.p(false)

        B0.i(
            onClick as () -> Unit,
            null, false,
            null,
            null,
            null,
            null, null, null,
            c0.g_2.b(-1904576201, AutoCaptionsDialogCancelText(running), impl),
            impl,
            805306368, 510
        )
    }

    companion object {
        /**
         * Calls b(null) on the current run value if there is one, then clears the holder, and only
         * then calls onDismiss, so the dialog closes with no run recorded. With no run, only the
         * clearing and onDismiss happen.
         */
        private fun dismissDialog(onDismiss: () -> Unit, running: e0_2<X_2?>) {
            autoCaptionsDialogRunning(running)?.b(null)
            setAutoCaptionsDialogRunning(running, null)
            onDismiss()
        }
    }
}
