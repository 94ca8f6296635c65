/*
 * Routes a one-argument call to one of six functions chosen by kind. It passes the captured t and
 * u along with the argument p1, each cast to the parameter type of the chosen target. Kinds 0 to 4
 * pick fixed targets, and any other kind reaches updateExportState. A mismatched value throws
 * ClassCastException at the cast.
 */
package com.zenrolia.studio.data

import R.P_2
import R2.c_2
import U.Z0_2
import U.e0_2
import com.zenrolia.studio.music.Scale
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.ui.export.onVideoValueChanged
import com.zenrolia.studio.ui.export.updateExportState
import com.zenrolia.studio.ui.export.updateSetting
import kotlin.jvm.internal.v_2
import p0.d_2

class SwitchFunction(val t: Any?, val kind: Int, val u: Any?) : c_2 {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ProjectFactory.withFormat(t as Format, u as v_2, p1 as WakeSettings)
        1 -> SettingsStore.importSettings(t as SettingsStore, u as WakeSettings, p1 as WakeSettings)
        2 -> Theory.progressionDegreeLabel(t as Scale, u as Theory.Progression, p1 as Int)
        3 -> onVideoValueChanged(t as c_2, u as ExportJob, p1 as Float)
        4 -> updateSetting(t as String, u as e0_2, p1 as WakeSettings)
        else -> updateExportState(t as P_2, u as Z0_2, p1 as d_2)
    }
}
