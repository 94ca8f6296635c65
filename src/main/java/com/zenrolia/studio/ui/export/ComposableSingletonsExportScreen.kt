/*
 * Holds five lambdas for the export screen, each created once through c0.b_2 under its own integer
 * key and reused on every reference. Two pass an icon and a label ("Back", "Add to queue") to
 * r0_2.a. Three pass fixed text to c4.b for the replace prompt and its two choices. Each one tests
 * its changed flags first and calls O() only when those flags allow it and B() returns true.
 */
package com.zenrolia.studio.ui.export

import A.A0_2
import R.c4
import R.r0_2
import U.m_2
import U.q_2

/**
 * ExportScreen 的可组合单例 lambda。
 */
internal object `ComposableSingletons$ExportScreenKt` {

    // 无需重组时跳过（仅在 changed 标志允许时）
    internal val lambda_1: R2.e_2 = c0.b_2(-1842814518, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            // Reached when the low two bits of changed equal 2, as with changed 2 or 6, and B() is
            // true; changed 0, 1 or 3 always takes the else branch.
            composer.O()
        } else {
            r0_2.a(w0.c_2.A(), "Back", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_2: R2.e_2 = c0.b_2(-1125717897, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            r0_2.a(P.e_2.i(), "Add to queue", null, 0L, composer, 48, 12)
        }
    }, false)

    // 替换 / 附加号 按钮的文字
    internal val lambda_3: R2.f_2 = c0.b_2(843744378, { _: A0_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            // With mask 0x11, changed 16 can reach this call, while changed 0 or 17 never does;
            // the A0_2 argument is never read.
            composer.O()
        } else {
            c4.b("Replace", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                    131070)
        }
    }, false)

    internal val lambda_4: R2.f_2 = c0.b_2(-248890824, { _: A0_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            composer.O()
        } else {
            c4.b("Add number", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                    131070)
        }
    }, false)

    internal val lambda_5: R2.e_2 = c0.b_2(718659314, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            // Only the text and composer vary across the three c4.b lambdas; every other argument
            // stays null, zero or false, and the trailing integers are the same.
            c4.b("Replace it, or save with a number added?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070)
        }
    }, false)
}
