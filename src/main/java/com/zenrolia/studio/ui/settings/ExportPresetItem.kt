/*
 * Builds the entry for one saved export preset as a B0.f call, whose click handler is a
 * SettingsActionLambda bound to this preset and whose content is a shared singleton lambda. The
 * companion's removePreset sends SettingsOptionLambda(p, 17) to SettingsScreenKt.set. Its
 * withoutPreset returns the WakeSettings that no longer lists the preset.
 */
package com.zenrolia.studio.ui.settings

import R.B0
import com.zenrolia.studio.data.ExportPreset
import com.zenrolia.studio.data.WakeSettings

internal class ExportPresetItem(
    private val preset: ExportPreset,
) : R2.e_2<U.m_2, Int, D2.A_2> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: U.m_2,
        i: Int,
    ): D2.A_2 {
        // When (i and 3) equals 2 and B() is true, the else branch runs; i = 3 or i = 0 always
        // builds the entry.
        if ((i and 3) != 2 || !(composer as U.q_2).B()) {
            val composer2 = composer as U.q_2
            composer2.U(-961890864)
            val onRemove = composer2.f(preset)
            var hoistedLambda = composer2.K()
            // The handler is rebuilt when f(preset) returns true, as well as when the value read
            // is U.l_2.a.
            if (onRemove || hoistedLambda == U.l_2.a) {
                hoistedLambda = SettingsActionLambda(preset, 2)
                composer2.e0(hoistedLambda)
            }
            val fn = hoistedLambda as R2.a_2<D2.A_2>
            composer2.p(false)
            B0.f(
                fn,
                null,
                false,
                null,
                null,
                `ComposableSingletons$SettingsSectionsKt`.INSTANCE.`getLambda_14$app_release`(),
                composer,
                196608,
                30
            )
        } else {
            (composer as U.q_2).O()
        }
        return D2.A_2.a
    }

    companion object {
        /**
         * withoutPreset compares names only, so a stored preset with other settings but the same
         * name still matches p.
         */
        fun removePreset(p: ExportPreset): D2.A_2 {
            SettingsScreenKt.set(SettingsOptionLambda(p, 17))
            return D2.A_2.a
        }

        // Drops every saved preset that has the same name as the removed one.
        fun withoutPreset(
            p: ExportPreset,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(
                myPresets = s.export.myPresets.filter { it.name != p.name }
            )
        )
    }
}
