/*
 * Lays out the auto-captions dialog text inside a layout node built from A.B_2.a, and chooses its
 * content by whether autoCaptionsDialogRunning(running) returns a job. With a job, it passes a
 * lambda that reads prog to P1_2.b and shows the text from status. Without one, it shows an
 * explanation, two SwitchRows and a ValueSlider whose callbacks write into words, replace and
 * sens. The runner passes these same holders to AutoCaptionsDialog$start.
 */
package com.zenrolia.studio.ui.captions

import R.P1_2
import R.c4
import R.k4
import R.l4
import U.e0_2
import U.l_2
import U.m_2
import U.q_2
import androidx.compose.foundation.layout.c_2
import c3.X_2
import com.zenrolia.studio.data.ComposeSupport
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import g0.a_2
import g0.b_2
import g0.n_2

/**
 * Dialog text: progress and status while a run is active, otherwise the run settings.
 */
internal class AutoCaptionsDialogBody(
    private val available: Boolean, private val running: e0_2<X_2?>,
    private val prog: e0_2<Float>, private val status: e0_2<String?>,
    private val words: e0_2<Boolean>, private val replace: e0_2<Boolean>,
    private val sens: e0_2<Float>,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) == 2) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.O()
                return
            }
        }
        val modifier = n_2.a
        val measurePolicy = A.B_2.a(A.m_2.c, b_2.p, composer, 0)
        val impl = composer as q_2
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = a_2.d(composer, modifier)
        val factory = E0.j.b
        // impl.Y() is paired with the final impl.p(true). Between them, the measure policy, the
        // locals and the materialized modifier are set through U.d_2.Y, and impl.O selects
        // l(factory) over h0().
        impl.Y()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.h0()
        }
        U.d_2.Y(E0.j.f, composer, measurePolicy)
        U.d_2.Y(E0.j.e, composer, locals)
        val setKeyHash = E0.j.g
        // The key hash is written when impl.O is true or when the value from K differs from
        // keyHash.
        if (impl.O || impl.K() != keyHash) {
            ComposeSupport.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
        }
        U.d_2.Y(E0.j.d, composer, materialized)
        val job = autoCaptionsDialogRunning(running)
        val empty = l_2.a
        // Each branch balances its impl.U calls with impl.p(false) calls. The running branch opens
        // two and closes both. The settings branch opens one for itself plus one per callback.
        if (job != null) {
            impl.U(587898592)
            impl.U(-673770100)
            // The progress lambda is stored only when K returns l_2.a and is never rebuilt. It
            // calls getProgress on prog each time it runs instead of capturing a value.
            var progress = impl.K()
            if (progress === empty) {
                progress = { getProgress(prog) }
                impl.e0(progress)
            }
            impl.p(false)
            P1_2.b(
                progress as () -> Float, c_2.e(modifier, 1.0f),
                0L, 0L, 0, 0.0f, null, composer, 54
            )
            A.e_2.b(composer, c_2.g(modifier, 12))
            val statusText =
                autoCaptionsStatus(status)
            val typography =
                l4.a
            c4.b(
                statusText,
                null, 0L,
                0L,
                null,
                null,
                null, 0L, null,
                null,
                0L, 0,
                false, 0, 0, null,
                (impl.k(typography) as k4).k_2,
                composer, 0, 0, 65534
            )
            impl.p(false)
        } else {
            impl.U(588172632)
            val typography = l4.a
            c4.b(
                "Wake listens to your project's audio, finds where people speak and makes a caption for each phrase.",
                null, 0L,
                0L,
                null,
                null,
                null, 0L, null,
                null,
                0L, 0,
                false, 0, 0, null,
                (impl.k(typography) as k4).k_2,
                composer, 6, 0, 65534
            )
            A.e_2.b(composer, c_2.g(modifier, 12))
            // Each of the three callbacks is stored once, when K returns l_2.a, and writes
            // straight into its holder through a companion setter. The callbacks capture only the
            // holders given to this instance, so nothing else makes them stale.
            val writeWords = autoCaptionsWords(words)
            impl.U(-673754318)
            var onWriteWords = impl.K()
            if (onWriteWords === empty) {
                onWriteWords = { value: Boolean -> setWriteWords(words, value) }
                impl.e0(onWriteWords)
            }
            impl.p(false)
            // The hint depends on available: when true it describes offline recognition, and when
            // false it describes timed captions left for typing.
            SwitchRow(
                "Write the words",
                writeWords,
                onWriteWords as (Boolean) -> Unit,
                null,
                (if (available) "Uses your phone's offline speech recognition. Nothing leaves your phone." else "Your phone has no offline speech recognition, so Wake will make timed captions for you to type into."),
                composer, 390, 8
            )
            val replaceExisting = autoCaptionsReplace(replace)
            impl.U(-673743660)
            var onReplaceExisting = impl.K()
            if (onReplaceExisting === empty) {
                onReplaceExisting = { value: Boolean -> setReplaceExisting(replace, value) }
                impl.e0(onReplaceExisting)
            }
            impl.p(false)
            SwitchRow(
                "Replace existing captions",
                replaceExisting,
                onReplaceExisting as (Boolean) -> Unit,
                null, null, composer, 390, 24
            )
            val sensitivity = autoCaptionsSensitivity(sens)
            impl.U(-673741391)
            var onSensitivity = impl.K()
            if (onSensitivity === empty) {
                onSensitivity = { value: Float -> setSensitivity(sens, value) }
                impl.e0(onSensitivity)
            }
            impl.p(false)
            // Sensitivity is edited within 0.0..1.0.
            ValueSlider(
                "Sensitivity",
                sensitivity,
                onSensitivity as (Float) -> Unit, null,
                0.0f..1.0f, 0.5f, null, 0, null,
                composer, 196998, 456
            )
            // Closes the settings branch opened with 588172632.
            impl.p(false)
        }
        impl.p(true)
    }

    /**
     * Thin wrappers, so the cached lambdas call fixed functions that forward to the auto-captions
     * state accessors.
     */
    companion object {
        private fun setSensitivity(state: e0_2<Float>, v: Float) {
            setAutoCaptionsSensitivity(state, v)
        }

        private fun getProgress(state: e0_2<Float>) =
            autoCaptionsProgress(state)

        private fun setWriteWords(state: e0_2<Boolean>, v: Boolean) {
            setAutoCaptionsWords(state, v)
        }

        private fun setReplaceExisting(state: e0_2<Boolean>, v: Boolean) {
            setAutoCaptionsReplace(state, v)
        }
    }
}
