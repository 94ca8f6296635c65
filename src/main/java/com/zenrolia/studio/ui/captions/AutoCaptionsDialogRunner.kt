/*
 * Draws the confirm action of the auto-captions dialog. A click passes the context, mic, scope,
 * project, onDone and every shared holder to AutoCaptionsDialog$start. The running holder that
 * gates this button is also read by the dismiss button and the body, so all three follow one run
 * state.
 */
package com.zenrolia.studio.ui.captions

import R.B0
import U.e0_2
import U.l_2
import U.m_2
import U.q_2
import android.content.Context
import c.i_2
import c3.X_2
import c3.w_2
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.Project

/**
 * Confirm button of the auto-captions dialog. It is shown only while no run is active and starts a run.
 */
internal class AutoCaptionsDialogRunner(
    private val ctx: Context, private val mic: i_2, private val scope: w_2,
    private val project: Project, private val onDone: (List<Caption>?, Boolean) -> Unit,
    private val running: e0_2<X_2?>, private val words: e0_2<Boolean>,
    private val sens: e0_2<Float>, private val prog: e0_2<Float>,
    private val status: e0_2<String?>, private val replace: e0_2<Boolean>,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        // When changed and 3 equals 2 and impl.B() is true, impl.O() is called and nothing is
        // drawn.
        if ((changed and 3) == 2) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.O()
                return
            }
        }
        if (autoCaptionsDialogRunning(running) == null) {
            val impl = composer as q_2
            impl.U(721717904)
            // Only these five inputs are checked here. The state holders are passed to the lambda
            // as they are.
            val invalid = impl.h(ctx) or impl.h(mic) or impl.h(scope) or impl.h(project) or impl.f(onDone)
            var onClick = impl.K()
            // A new lambda is built and stored with e0 when an input changed or when K returned
            // l_2.a. Otherwise the stored lambda is reused.
            if (invalid || onClick === l_2.a) {
                onClick = {
                    `AutoCaptionsDialog$start`(ctx, mic, scope, words, project, onDone, sens, prog, status, running, replace)
                }
                impl.e0(onClick)
            }
            impl.p(false)

            B0.i(
                onClick as () -> Unit,
                null, false,
                null,
                null,
                null,
                null, null, null,
                `ComposableSingletons$CaptionsScreenKt`.INSTANCE.`getLambda_14$app_release`(),
                impl,
                805306368, 510
            )
        }
    }
}
