/*
 * The two-argument counterpart of ExportActionThunk. Three values are fixed at construction, and
 * invoke adds its two arguments, routing by kind to export progress, caption text or template
 * insertion. The arguments are cast to Float and Long, two Strings, or String and Boolean
 * according to kind. Every kind other than 0 and 1 takes the last branch.
 */
package com.zenrolia.studio.engine

import U.e0_2
import android.content.Context
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.ui.captions.setCaptionText
import com.zenrolia.studio.ui.templates.insertIntoPickedProject
import kotlin.jvm.internal.u_2

class ScreenCallbackAdapter : (Any?, Any?) -> Any? {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? =
        when (kind) {
            // Progress arrives as a Float and a Long and is forwarded along with the captured job
            // and service.
            0 -> ExportService.exportProgress(first as ExportJob, second as u_2, third as ExportService, p0 as Float, p1 as Long)
            1 -> setCaptionText(first as PreviewEngine, second as e0_2<Unit?>, third as e0_2<Unit?>, p0 as String, p1 as String)
            else -> insertIntoPickedProject(first as Context, second as Template, third as e0_2<Unit?>, p0 as String, p1 as Boolean)
        }
}
