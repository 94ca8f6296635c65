/*
 * Lists licence files as a column of clickable text rows. Clicking a row reads the matching asset
 * under licenses/ and hands its name and text to setAboutDialog through dialogState. invoke first
 * sets up the column node with its measure policy, locals and modifier. It then loops over files,
 * building one label, one cached click lambda and one text row for each entry.
 */
package com.zenrolia.studio.ui.settings

import R.c4
import R.k4
import R.l4
import U.e0_2

import android.content.Context

import com.zenrolia.studio.data.ComposeHelpers

internal class AboutLicenceListLambda(
    private val files: List<String>,
    private val context: Context,
    private val dialogState: e0_2<Pair<String, String>?>,
) : Function2<U.m_2?, Int, Unit> {

    companion object Factory {
        @JvmStatic
        fun openLicence(context: Context, dialogState: e0_2<Pair<String, String>?>, name: String) {
            val text = runCatching {
                context.assets.open("licenses/$name").bufferedReader().use { it.readText() }
            }.getOrDefault("")
            setAboutDialog(dialogState, Pair(name, text))
        }
    }

    override fun invoke(composer: U.m_2?, changed: Int) {
        if ((changed and 3) == 2) {
            val skipping = composer as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val modifier = g0.n_2.a
        val scrollModifier = t.g_2.p(
            androidx.compose.foundation.layout.c_2.i(modifier, 0.0f, 460f, 1),
            t.g_2.n(composer),
        )
        val files = this.files
        val context = this.context
        val dialogState = this.dialogState
        // Column node holding one clickable row per licence file
        val measurePolicy = A.B_2.a(A.m_2.c, g0.b_2.p, composer, 0)
        val impl = composer as U.q_2
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = g0.a_2.d(composer, scrollModifier)
        val constructor = E0.j.b
        impl.Y()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.h0()
        }
        U.d_2.Y(E0.j.f, composer, measurePolicy)
        U.d_2.Y(E0.j.e, composer, locals)
        val setKeyHash = E0.j.g
        // updateKeyHash runs when O is set, or when the value from K() differs from the keyHash
        // read off impl.P.
        if (impl.O || impl.K() != keyHash) {
            ComposeHelpers.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
        }
        U.d_2.Y(E0.j.d, composer, materialized)
        impl.U(559555571)
        // An empty files list leaves the column with no rows.
        for (file in files) {
            // The suffix is removed before the replacements, and each replace hits every
            // occurrence: Font-OFL.txt becomes Font (SIL OFL 1.1), SOUNDS.txt becomes Sounds (CC0
            // 1.0), and other names just lose .txt.
            val label = file
                .removeSuffix(".txt")
                .replace("-OFL", " (SIL OFL 1.1)")
                .replace("SOUNDS", "Sounds (CC0 1.0)")
            val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            impl.U(620756568)
            // Using or instead of || makes both f(file) and h(context) run on every pass, so the
            // lambda is rebuilt when either key differs; dialogState is not one of the keys.
            val keysChanged = impl.f(file) or impl.h(context)
            var onClick = impl.K()
            if (keysChanged || onClick === U.l_2.a) {
                onClick = { openLicence(context, dialogState, file) }
                impl.e0(onClick)
            }
            impl.p(false)
            val rowModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.f(fillWidth, false, null, onClick as () -> Unit, 7),
                0.0f,
                12f,
                1,
            )
            val typography = l4.a
            c4.b(
                label, rowModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (impl.k(typography) as k4).j, composer, 0, 0, 65532,
            )
        }
        // p(false) pairs with the U call before the loop, and p(true) pairs with the Y call that
        // opened the column.
        impl.p(false)
        impl.p(true)
    }
}
