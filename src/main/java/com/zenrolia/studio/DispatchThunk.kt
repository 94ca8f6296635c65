/*
 * DispatchThunk holds one of several actions and its two arguments as a zero-argument function
 * object, so the action can be stored and run later. In invoke, kind picks a branch, and that
 * branch casts first and second to the types it needs. A mismatched type throws
 * ClassCastException. The secondary constructor takes kind first and reorders its arguments into
 * the primary layout.
 */
package com.zenrolia.studio

import E2.x_2
import U.e0_2
import android.content.Context
import android.net.Uri
import c.i_2
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.ExportPreset
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.engine.Outputs
import com.zenrolia.studio.ui.common.invokeChoice
import com.zenrolia.studio.ui.export.applyPreset
import com.zenrolia.studio.ui.export.launchPicker
import com.zenrolia.studio.ui.export.openExportRecord
import com.zenrolia.studio.ui.export.selectOutputType
import com.zenrolia.studio.ui.export.shareJobResult
import n3.e_2
import n3.g_2
import p3.Q_2
import p3.t_2
import p3.u_2
import r3.n_2
import java.util.Locale

// Zero-argument callback; kind selects which action runs with the two captured values.
class DispatchThunk(val first: Any?, val kind: Int, val second: Any?) : () -> Any {
    constructor(kind: Int, first: e0_2, second: Any?) : this(first, kind, second)

    /**
     * Branches whose calls return Unit yield Unit as the Any result.
     */
    override fun invoke(): Any = when (kind) {
        0 -> onPinUnlockClicked(first as e0_2, second as e0_2)
        1 -> {
            MainActivity.importFromUri(first as MainActivity, second as Uri)
        }
        2 -> {
            Outputs.deleteUri(first as Context, second as Uri)
        }
        3 -> invokeChoice(first as (Any?) -> Unit, second)
        4 -> {
            launchPicker(second as i_2, first as e0_2)
        }
        5 -> {
            applyPreset(second as ExportPreset, first as e0_2)
        }
        6 -> { selectOutputType(second as OutputType, first as e0_2) }
        7 -> {
            openExportRecord(first as ExportRecord, second as Context)
        }
        8 -> { shareJobResult(first as Context, second as ExportJob) }
        9 -> {
            val serializer = first as u_2
            val values = serializer.a
            // Creates the descriptor with second as its name and room for one entry per value,
            // then adds each value's name with the flag false.
            val descriptor: Q_2 = t_2(second as String, values.size)
            for (value in values) {
                descriptor.k(value.name, false)
            }
            descriptor
        }
        else -> {
            // Any kind other than 0 through 9 lands here.
            val descriptor = first as e_2
            val json = second as q3.c_2
            val result = LinkedHashMap<String, Int>()
            // Lowercasing applies only when json.a.m is set and descriptor.h() equals g_2.f.
            val ignoreCase = json.a.m && descriptor.h() == g_2.f
            n_2.o(descriptor, json)
            for (i in 0 until descriptor.j()) {
                // For each element index i, every name from that element's single q3.u_2
                // annotation maps to i. If there is no annotation, or more than one, the element
                // is skipped here.
                descriptor.f(i).filterIsInstance<q3.u_2>().singleOrNull()?.names()?.forEach {
                    val name = if (ignoreCase) it.lowercase(Locale.ROOT) else it
                    n_2.f(result, descriptor, name, i)
                }
                // With ignoreCase, the element's own name is added too, so an element 0 named "Id"
                // adds "id" mapped to 0.
                if (ignoreCase) {
                    val name = descriptor.a(i).lowercase(Locale.ROOT)
                    n_2.f(result, descriptor, name, i)
                }
            }
            // An empty map is replaced by x_2.d.
            if (result.isEmpty()) x_2.d else result
        }
    }
}
