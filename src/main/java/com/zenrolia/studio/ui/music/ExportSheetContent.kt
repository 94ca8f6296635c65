/*
 * Renders the export sheet's controls and turns button taps into render, save, share or
 * add-to-video work. invoke reads exportRepeats, exportTail and exportFade from the given
 * MusicSettings to show current choices. Edits go back as copy-based transforms handed to
 * setMusic. Save and Share first dismiss the sheet, then stop and flush the session, then call
 * renderSong with a callback that receives the rendered File. Add to video only dismisses and
 * passes everything to addSongToVideo.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.SaveAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.music.MusicExport
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.SwitchRow
import java.io.File

/**
 * Export sheet content: length choice, ring-out and fade switches, and the
 * Add to video, Save to phone and Share buttons.
 */
internal class ExportSheetContent(
    private val settings: MusicSettings,
    private val onAdd: ((String, String) -> Unit)?,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val session: MusicMakerSession,
    private val song: Song,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Text(
            "A 48 kHz stereo WAV of the whole song.",
            Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        SectionLabel("Length")
        // These four counts are the only choices offered, and repeatLabel turns them into "Play
        // once", "2 times", "4 times" and "8 times".
        val repeatOptions = listOf(1, 2, 4, 8)
        ChipRow(repeatOptions, settings.exportRepeats, { i2: Int -> repeatLabel(i2) }, { i2: Int -> setExportRepeats(i2) })
        // The switch shows the stored exportTail, and a toggle goes through setExportTail rather
        // than changing this class's settings field.
        SwitchRow("Let it ring out", settings.exportTail, { z: Boolean -> setExportTail(z) })
        SwitchRow("Fade out at the end", settings.exportFade, { z: Boolean -> setExportFade(z) })
        SheetGap()
        // Copying the properties into locals means the lambdas below capture these values rather
        // than the ExportSheetContent instance.
        val onAdd = this.onAdd
        val onDismiss = this.onDismiss
        val context = this.context
        val session = this.session
        val song = this.song
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // With no onAdd callback the Add to video button is never emitted. A song with zero
            // tracks disables all three buttons.
            if (onAdd != null) {
                PillButton(
                    "Add to video", { addToVideo(onDismiss, context, session, song, onAdd) }, Modifier.fillMaxWidth(),
                    Icons.Rounded.Movie, !song.tracks.isEmpty(),
                )
            }
            // Save to phone is drawn secondary only when an Add to video button leads; Share is
            // always secondary.
            PillButton(
                "Save to phone", { renderAndSave(onDismiss, session, context, song) }, Modifier.fillMaxWidth(),
                Icons.Rounded.SaveAlt, !song.tracks.isEmpty(), onAdd != null,
            )
            PillButton(
                "Share", { renderAndShare(onDismiss, session, context, song) }, Modifier.fillMaxWidth(),
                Icons.Rounded.IosShare, !song.tracks.isEmpty(), true,
            )
        }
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
            renderSong(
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
            renderSong(
                context, session, song,
                { renderedFile: File -> shareRenderedFile(context, song, renderedFile) },
            )
        }

        @JvmStatic
        private fun shareRenderedFile(context: Context, song: Song, renderedFile: File) {
            val shareUri = MusicExport.shareUri(context, renderedFile, song.name)
            if (shareUri != null) {
                MainActivity.share(context, shareUri, "audio/wav")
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
            setMusic { musicSettings: MusicSettings -> withExportRepeats(i, musicSettings) }
        }

        @JvmStatic
        private fun setExportTail(z: Boolean) {
            setMusic { musicSettings: MusicSettings -> withExportTail(z, musicSettings) }
        }

        @JvmStatic
        private fun withExportFade(z: Boolean, musicSettings: MusicSettings): MusicSettings {
            return musicSettings.copy(exportFade = z)
        }

        @JvmStatic
        private fun setExportFade(z: Boolean) {
            setMusic { musicSettings: MusicSettings -> withExportFade(z, musicSettings) }
        }

        @JvmStatic
        private fun addToVideo(
            onDismiss: () -> Unit,
            context: Context,
            session: MusicMakerSession,
            song: Song,
            onAdd: (String, String) -> Unit,
        ) {
            onDismiss()
            addSongToVideo(context, session, song, onAdd)
        }
    }
}
