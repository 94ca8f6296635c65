/*
 * Draws undo and redo controls for the session, then passes a click action and a shared content
 * lambda to B0.f. The action MusicActionDispatch(2, sheetDelegate) is built only when q.K()
 * returns U.l_2.a, and is then reused without checking sheetDelegate. clearSheet sends the text
 * export to SongEditor$lambda$4.
 */
package com.zenrolia.studio.ui.music

import R.B0

import kotlin.jvm.functions.Function3

class SongEditor13(
    private val session: MusicMakerSession,
    private val sheetDelegate: U.e0_2,
) : Function3<A.A0_2, U.m_2, Int, Unit> {
    override fun invoke(scope: A.A0_2, composer: U.m_2, changed: Int) {
        if ((changed and 17) == 16 && (composer as U.q_2).B()) {
            composer.O()
            return
        }
        MusicUiKt.UndoRedo(session, composer, 0)
        composer as U.q_2
        composer.U(2129357148)
        val sheet = sheetDelegate
        var exportAction = composer.K()
        if (exportAction == U.l_2.a) {
            exportAction = MusicActionDispatch(2, sheet)
            composer.e0(exportAction)
        }
        @Suppress("UNCHECKED_CAST")
        val onExport = exportAction as () -> Unit
        composer.p(false)
        B0.f(onExport, null, false, null, null, `ComposableSingletons$SongEditorKt`.INSTANCE.`getLambda-1$app_release`(), composer, 196614, 30)
    }

    companion object {

        @JvmStatic
        fun clearSheet(sheetDelegate: U.e0_2): Unit {
            SongEditorKt.`SongEditor$lambda$4`(sheetDelegate, "export")
            return Unit
        }
    }
}
