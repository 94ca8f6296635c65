/*
 * Hands B0.i a click lambda, together with the `lambda-37` content, whose only job is to call
 * dismissDialog, which clears the shared dialogState by passing null to setAboutDialog.
 */
package com.zenrolia.studio.ui.settings

import R.B0
import U.e0_2

internal class AboutDialogDismissLambda(
    private val dialogState: e0_2<Pair<String, String>?>,
) : Function2<U.m_2?, Int, Unit> {

    companion object Factory {
        @JvmStatic
        fun dismissDialog(dialogState: e0_2<Pair<String, String>?>) {
            setAboutDialog(dialogState, null)
        }
    }

    override fun invoke(composer: U.m_2?, changed: Int) {
        // With the low two bits of changed equal to 2 and B() true, O() runs and nothing is built.
        if ((changed and 3) == 2) {
            val skipping = composer as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val impl = composer as U.q_2
        impl.U(559588851)
        val state = this.dialogState
        var onClick = impl.K()
        // A new lambda is made and stored through e0 only when K() returns the U.l_2.a marker, and
        // later calls reuse it.
        if (onClick === U.l_2.a) {
            onClick = { dismissDialog(state) }
            impl.e0(onClick)
        }
        impl.p(false)
        B0.i(
            onClick as () -> Unit, null, false, null, null, null, null, null, null,
            `ComposableSingletons$SettingsSectionsKt`.`lambda-37`, impl, 805306374, 510,
        )
    }
}
