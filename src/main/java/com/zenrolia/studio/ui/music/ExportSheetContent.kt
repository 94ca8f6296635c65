/*
 * Renders the export sheet's controls through a composer and turns button taps into render, save,
 * share or add-to-video work. invoke reads exportRepeats, exportTail and exportFade from the given
 * MusicSettings to show current choices. Edits go back as copy-based transforms handed to
 * SongEditorKt.ExportSheet$set. Save and Share first dismiss the sheet, then stop and flush the
 * session, then call renderSong with a callback that receives the rendered File. Add to video only
 * dismisses and passes everything to addSongToVideo.
 */
package com.zenrolia.studio.ui.music

import A.E_2
import R.S_2
import R.c4
import R.k4
import R.l4
import U.Y0_2
import U.d_2
import U.l_2
import U.m_2
import U.q_2
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.c_2
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.music.MusicExport
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.ui.common.ComponentsKt
import java.io.File
import s0.G_2

/**
 * Export sheet content: length choice, ring-out and fade switches, and the
 * Add to video, Save to phone and Share buttons.
 */
internal class ExportSheetContent(
    private val settings: MusicSettings,
    private val onAdd: ((String, ByteArray) -> Unit)?,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val session: MusicMakerSession,
    private val song: Song,
) : Function3<E_2, m_2, Int, Unit> {

    /**
     * The early return ends composition of this content without reading settings or building any
     * buttons.
     */
    override fun invoke(columnScope: E_2, composerImpl: m_2, i: Int) {
        // Nothing changed: skip the group when the composer allows it.
        if ((i and 17) == 16) {
            val composer = composerImpl as q_2
            if (composer.B()) {
                composer.O()
                return
            }
        }
        composerImpl as q_2
        val styleLocal = l4.a
        val textStyle = (composerImpl.k(styleLocal) as k4).k_2
        val color = (composerImpl.k(S_2.a) as R.P_2).s
        val modifier = g0.n_2.a
        c4.b(
            "A 48 kHz stereo WAV of the whole song.",
            androidx.compose.foundation.layout.a_2.l(modifier, 20.0f, 0.0f, 2), color, 0L,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 54, 0, 65528,
        )
        ComponentsKt.SectionLabel("Length", null, composerImpl, 6, 2)
        // These four counts are the only choices offered, and repeatLabel turns them into "Play
        // once", "2 times", "4 times" and "8 times".
        val repeatOptions = listOf(1, 2, 4, 8)
        val exportRepeats = settings.exportRepeats
        composerImpl.U(608724271)
        var rememberedLabel = composerImpl.K()
        val empty = l_2.a
        // When K() returns the l_2.a sentinel, a new lambda is built and passed to e0. Otherwise
        // the value K() returned is cast and used as is. The same pattern guards each callback
        // below.
        if (rememberedLabel === empty) {
            rememberedLabel = { i2: Int -> repeatLabel(i2) }
            composerImpl.e0(rememberedLabel)
        }
        val repeatLabeler = rememberedLabel as (Int) -> String
        var rememberedSelect = A.P_2.e(composerImpl, false, 608725773)
        if (rememberedSelect === empty) {
            rememberedSelect = { i2: Int -> setExportRepeats(i2) }
            composerImpl.e0(rememberedSelect)
        }
        val repeatSelector = rememberedSelect as (Int) -> Unit
        // Each U(...) with a numeric key is closed by a matching p(false) before the control that
        // uses the callbacks is emitted.
        composerImpl.p(false)
        ComponentsKt.ChipRow(repeatOptions, exportRepeats, repeatLabeler, repeatSelector, null, null, composerImpl, 3462, 48)
        val exportTail = settings.exportTail
        composerImpl.U(608728842)
        var rememberedTail = composerImpl.K()
        if (rememberedTail === empty) {
            rememberedTail = { z: Boolean -> setExportTail(z) }
            composerImpl.e0(rememberedTail)
        }
        val onTailChange = rememberedTail as (Boolean) -> Unit
        composerImpl.p(false)
        // The switch shows the stored exportTail, and a toggle goes through setExportTail rather
        // than changing this class's settings field.
        ComponentsKt.SwitchRow("Let it ring out", exportTail, onTailChange, null, null, composerImpl, 390, 24)
        val exportFade = settings.exportFade
        composerImpl.U(608731946)
        var rememberedFade = composerImpl.K()
        if (rememberedFade === empty) {
            rememberedFade = { z: Boolean -> setExportFade(z) }
            composerImpl.e0(rememberedFade)
        }
        val onFadeChange = rememberedFade as (Boolean) -> Unit
        composerImpl.p(false)
        ComponentsKt.SwitchRow("Fade out at the end", exportFade, onFadeChange, null, null, composerImpl, 390, 24)
        MusicUiKt.SheetGap(composerImpl, 0)
        val rowModifier = androidx.compose.foundation.layout.a_2.l(modifier, 16.0f, 0.0f, 2)
        val arrangement = A.m_2.a
        val spacedBy = A.j(10.0f)
        // Copying the properties into locals means the lambdas below capture these values rather
        // than the ExportSheetContent instance.
        val onAdd = this.onAdd
        val onDismiss = this.onDismiss
        val context = this.context
        val session = this.session
        val song = this.song
        val columnMeasurePolicy = A.B_2.a(spacedBy, g0.b_2.p, composerImpl, 6)
        val currentCompositeKeyHash = composerImpl.P
        val compositionLocalMap = composerImpl.m()
        val composeNode = g0.a_2.d(composerImpl, rowModifier)
        val nodeFactory = E0.j.b
        // Column node: create or reuse it, then set measure policy, locals and modifier.
        composerImpl.Y()
        // Both branches run before the d_2.Y calls, so measure policy, locals and modifier are
        // applied whichever branch ran.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        d_2.Y(E0.j.f, composerImpl, columnMeasurePolicy)
        d_2.Y(E0.j.e, composerImpl, compositionLocalMap)
        val setResolvedModifiers = E0.j.g
        if (composerImpl.O || composerImpl.K() != currentCompositeKeyHash) {
            ComposeUtils.emitGroup(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setResolvedModifiers)
        }
        d_2.Y(E0.j.d, composerImpl, composeNode)
        composerImpl.U(908704035)
        // With no onAdd callback the Add to video button is never emitted. The U/p pair around
        // this block still runs, because p(false) below sits outside the if.
        if (onAdd != null) {
            composerImpl.U(908705371)
            // The checks are joined with the non-short-circuit or, so every f/h call runs even
            // after one returns true. The lambda is rebuilt when any of them is true or the slot
            // holds the sentinel.
            val changedEffect1 = (
                composerImpl.f(onDismiss) or composerImpl.h(context) or composerImpl.h(session) or
                    composerImpl.h(song) or composerImpl.f(onAdd)
                )
            var changedInstance = composerImpl.K()
            if (changedEffect1 || changedInstance === empty) {
                changedInstance = { addToVideo(onDismiss, context, session, song, onAdd) }
                composerImpl.e0(changedInstance)
            }
            val changedInstance2 = changedInstance as () -> Unit
            composerImpl.p(false)
            // !song.tracks.isEmpty() is passed in the same argument position to all three buttons,
            // so a song with zero tracks gives false to each of them.
            ComponentsKt.PillButton_au3_HiA(
                "Add to video", changedInstance2, c_2.e(modifier, 1.0f),
                P.d_2.e(), !song.tracks.isEmpty(), false, 0.0f, composerImpl, 390, 96,
            )
        }
        composerImpl.p(false)
        val rowModifier2 = c_2.e(modifier, 1.0f)
        // The icon is built only while P.f_2.j_2 is null and is then stored back into it, so later
        // calls reuse that single instance instead of replaying the path.
        var iconReference = P.f_2.j_2
        if (iconReference == null) {
            val iconBuilder = s0.e_2("Rounded.SaveAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val vectorDefault = G_2.a
            val fill = n0.V_2(n0.t_2.b)
            val path = Y0_2(1)
            path.i(19.0f, 13.0f)
            path.m(5.0f)
            path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.g(6.0f, 19.0f)
            path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.m(-5.0f)
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.k(-1.0f, 0.45f, -1.0f, 1.0f)
            path.m(6.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.f(14.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.m(-6.0f)
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.k(-1.0f, 0.45f, -1.0f, 1.0f)
            path.b()
            path.i(13.0f, 12.67f)
            path.h(1.88f, -1.88f)
            path.d(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
            path.d(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
            path.h(-3.59f, 3.59f)
            path.d(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
            path.g(7.7f, 12.2f)
            path.d(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
            path.d(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
            path.g(11.0f, 12.67f)
            path.g(11.0f, 4.0f)
            path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.k(1.0f, 0.45f, 1.0f, 1.0f)
            path.m(8.67f)
            path.b()
            s0.e_2.a(iconBuilder, path.d, fill)
            iconReference = iconBuilder.b()
            P.f_2.j_2 = iconReference
        }
        // For Save to phone, the flag after the track check is true only when an onAdd callback
        // exists. The Share button passes a constant true in that position.
        val composeShareSubject2 = onAdd != null
        val composeShareSubject = !song.tracks.isEmpty()
        composerImpl.U(908711710)
        // Unlike the Add check, this key set leaves out onAdd, because the save lambda does not
        // capture it.
        val changedEffect7 = (
            composerImpl.f(onDismiss) or composerImpl.h(session) or composerImpl.h(context) or
                composerImpl.h(song)
            )
        var changedInstance5 = composerImpl.K()
        if (changedEffect7 || changedInstance5 === empty) {
            changedInstance5 = { renderAndSave(onDismiss, session, context, song) }
            composerImpl.e0(changedInstance5)
        }
        val changedInstance6 = changedInstance5 as () -> Unit
        composerImpl.p(false)
        ComponentsKt.PillButton_au3_HiA(
            "Save to phone", changedInstance6, rowModifier2, iconReference,
            composeShareSubject, composeShareSubject2, 0.0f, composerImpl, 390, 64,
        )
        val rowModifier3 = c_2.e(modifier, 1.0f)
        val shareIcon = P.a_2.q()
        val shareEnabled = !song.tracks.isEmpty()
        composerImpl.U(908727487)
        // The share lambda captures the same four values as the save lambda, so the same four
        // checks decide whether it is rebuilt.
        val changedEffect8 = (
            composerImpl.f(onDismiss) or composerImpl.h(session) or composerImpl.h(context) or
                composerImpl.h(song)
            )
        var changedInstance7 = composerImpl.K()
        if (changedEffect8 || changedInstance7 === empty) {
            changedInstance7 = { renderAndShare(onDismiss, session, context, song) }
            composerImpl.e0(changedInstance7)
        }
        val changedInstance8 = changedInstance7 as () -> Unit
        composerImpl.p(false)
        ComponentsKt.PillButton_au3_HiA(
            "Share", changedInstance8, rowModifier3, shareIcon,
            shareEnabled, true, 0.0f, composerImpl, 196998, 64,
        )
        // This is the only p call with true. It closes the column begun with Y() before the
        // buttons.
        composerImpl.p(true)
    }

    companion object {

        @JvmStatic
        private fun renderAndSave(
            onDismiss: () -> Unit,
            session: MusicMakerSession,
            context: Context,
            song: Song,
        ) {
            onDismiss()
            session.stop()
            session.flush()
            MusicMakerScreenKt.renderSong(
                context, session, song,
                { renderedFile: File -> saveRenderedFile(context, song, renderedFile) },
            )
        }

        @JvmStatic
        private fun withExportTail(z: Boolean, musicSettings: MusicSettings): MusicSettings {
            return musicSettings.copy(exportTail = z)
        }

        @JvmStatic
        private fun renderAndShare(
            onDismiss: () -> Unit,
            session: MusicMakerSession,
            context: Context,
            song: Song,
        ) {
            onDismiss()
            session.stop()
            session.flush()
            MusicMakerScreenKt.renderSong(
                context, session, song,
                { renderedFile: File -> shareRenderedFile(context, song, renderedFile) },
            )
        }

        @JvmStatic
        private fun shareRenderedFile(context: Context, song: Song, renderedFile: File) {
            val shareUri = MusicExport.shareUri(context, renderedFile, song.name)
            if (shareUri != null) {
                MainActivity.share_0E7RQCE(context, shareUri, "audio/wav")
            }
        }

        @JvmStatic
        private fun withExportRepeats(i: Int, musicSettings: MusicSettings): MusicSettings {
            return musicSettings.copy(exportRepeats = i)
        }

        @JvmStatic
        private fun repeatLabel(i: Int): String {
            return if (i == 1) {
                "Play once"
            } else {
                i.toString() + " times"
            }
        }

        @JvmStatic
        private fun saveRenderedFile(context: Context, song: Song, renderedFile: File) {
            Toast.makeText(context,
                if (MusicExport.saveToPhone(context, renderedFile, song.name) != null) {
                    "Saved to Music/Wake"
                } else {
                    "Couldn't save"
                },
                Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        private fun setExportRepeats(i: Int) {
            SongEditorKt.`ExportSheet$set` { musicSettings: MusicSettings -> withExportRepeats(i, musicSettings) }
        }

        @JvmStatic
        private fun setExportTail(z: Boolean) {
            SongEditorKt.`ExportSheet$set` { musicSettings: MusicSettings -> withExportTail(z, musicSettings) }
        }

        @JvmStatic
        private fun withExportFade(z: Boolean, musicSettings: MusicSettings): MusicSettings {
            return musicSettings.copy(exportFade = z)
        }

        @JvmStatic
        private fun setExportFade(z: Boolean) {
            SongEditorKt.`ExportSheet$set` { musicSettings: MusicSettings -> withExportFade(z, musicSettings) }
        }

        @JvmStatic
        private fun addToVideo(
            onDismiss: () -> Unit,
            context: Context,
            session: MusicMakerSession,
            song: Song,
            onAdd: (String, ByteArray) -> Unit,
        ) {
            onDismiss()
            MusicMakerScreenKt.addSongToVideo(context, session, song, onAdd)
        }
    }
}
