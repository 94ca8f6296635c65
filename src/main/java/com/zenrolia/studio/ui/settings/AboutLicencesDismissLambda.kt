/*
 * Follows the about-dialog dismiss pattern for the licences dialog: the click lambda given to B0.i
 * with `lambda-35` calls dismissLicences, which sets licencesState to false through
 * setLicencesDialog.
 */
package com.zenrolia.studio.ui.settings

import R.B0
import U.e0_2

internal class AboutLicencesDismissLambda(
    private val licencesState: e0_2<Boolean>,
) : Function2<U.m_2?, Int, Unit> {

    companion object Factory {
        @JvmStatic
        fun dismissLicences(licencesState: e0_2<Boolean>) {
            setLicencesDialog(licencesState, false)
        }
    }

    override fun invoke(composer: U.m_2?, changed: Int) {
        // If the low two bits of changed equal 2 and B() is true, O() is called and the method
        // returns early.
        if ((changed and 3) == 2) {
            val skipping = composer as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val impl = composer as U.q_2
        impl.U(-1605014249)
        val state = this.licencesState
        var onClick = impl.K()
        // No key is checked here, so the stored lambda keeps the licencesState it captured when it
        // was first built.
        if (onClick === U.l_2.a) {
            onClick = { dismissLicences(state) }
            impl.e0(onClick)
        }
        impl.p(false)
        B0.i(
            onClick as () -> Unit, null, false, null, null, null, null, null, null,
            `ComposableSingletons$SettingsSectionsKt`.`lambda-35`, impl, 805306374, 510,
        )
    }
}
