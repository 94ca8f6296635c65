/*
 * Shows the settings action rows for export, import and reset all. Export and import only start
 * the launchers held in exportSettings and importSettings, and their results are handled outside
 * this class. Reset sets resetAllState to true through setResetAllDialog rather than changing any
 * setting here.
 */
package com.zenrolia.studio.ui.settings

import P.b_2
import U.e0_2

internal class AdvancedActionsLambda(
    private val exportSettings: c.i_2<String>,
    private val importSettings: c.i_2<Array<String>>,
    private val resetAllState: e0_2<Boolean>,
) : Function3<A.E_2, U.m_2?, Int, Unit> {

    companion object Factory {
        @JvmStatic
        fun launchExportPicker(exportSettings: c.i_2<String>) {
            exportSettings.a("wake-settings.json")
        }

        @JvmStatic
        fun launchImportPicker(importSettings: c.i_2<Array<String>>) {
            importSettings.a(arrayOf("application/json", "text/plain", "*/*"))
        }

        @JvmStatic
        fun showResetDialog(state: e0_2<Boolean>) {
            setResetAllDialog(state, true)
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
        val impl = composer as U.q_2
        impl.U(-214838171)
        val exportChanged = impl.h(this.exportSettings)
        val exportLauncher = this.exportSettings
        var onExport = impl.K()
        val empty = U.l_2.a
        // Launcher lambdas are rebuilt when h() reports that their launcher changed. The reset
        // lambda below has no key check, so it keeps the state holder it first captured.
        if (exportChanged || onExport === empty) {
            onExport = { launchExportPicker(exportLauncher) }
            impl.e0(onExport)
        }
        impl.p(false)
        SRow(null, "Export all settings", "Saves a JSON file", onExport as () -> Unit, P.e_2.r(), null, impl, 438, 32)
        impl.U(-214832927)
        val importChanged = impl.h(this.importSettings)
        val importLauncher = this.importSettings
        var onImport = impl.K()
        if (importChanged || onImport === empty) {
            onImport = { launchImportPicker(importLauncher) }
            impl.e0(onImport)
        }
        impl.p(false)
        SRow(
            null, "Import settings", "From a Wake settings JSON file", onImport as () -> Unit, b_2.g(), null, impl,
            438, 32,
        )
        impl.U(-214826455)
        val state = this.resetAllState
        var onReset = impl.K()
        if (onReset === empty) {
            onReset = { showResetDialog(state) }
            impl.e0(onReset)
        }
        impl.p(false)
        SRow(
            null, "Reset all settings", "Every setting goes back to its default", onReset as () -> Unit, P.f_2.j(),
            null, impl, 3510, 32,
        )
    }
}
