/*
 * With kind 0, this returns Templates.forSettings for the holder and settings. Any other kind
 * stores p1 into holder.d and returns A_2.a.
 */
package com.zenrolia.studio.data

import D2.A_2
import R2.c_2
import kotlin.jvm.internal.v_2
import q3.m_2

class TemplateFunction(val holder: v_2, val kind: Int) : c_2 {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Templates.forSettings(holder, p1 as WakeSettings)
        else -> {
            holder.d = p1 as m_2
            A_2.a
        }
    }
}
