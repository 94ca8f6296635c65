/*
 * Packs three captured values and a kind into a no-argument function object, so one class stands
 * for several deferred calls. invoke switches on kind and casts first, second and third to what
 * the export callback, setQuality or onUseTemplate take. Any kind other than 0 or 1 runs the
 * template branch. Values that don't match their kind fail with ClassCastException only when
 * invoked.
 */
package com.zenrolia.studio.engine

import U.e0_2
import android.content.Context
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.Quality
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.ui.export.setQuality
import com.zenrolia.studio.ui.templates.onUseTemplate
import kotlin.jvm.internal.u_2

class ExportActionThunk : () -> Any? {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(callback: Function1<*, *>, job: ExportJob, quality: Quality) {
        // Fixes kind to 1, with job in first and callback in second, matching the order invoke
        // passes to setQuality.
        kind = 1
        second = callback
        first = job
        third = quality
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            0 -> ExportService.exportCallback(first as ExportJob, second as u_2, third as ExportService)
            1 -> setQuality(second as Function1<Quality, Unit>, first as ExportJob, third as Quality)
            else -> onUseTemplate(first as Context, second as Template, third as e0_2<Unit?>)
        }
}
