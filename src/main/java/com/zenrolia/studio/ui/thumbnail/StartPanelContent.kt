/*
 * Builds the scrolling start screen that both reads and drives a ThumbSession. The aspect chips
 * call changeAspect, the three buttons open the source picker, show the projects list or start a
 * blank canvas, and each draft card loads that draft into the session. Drafts arrive as a State
 * list, so reading drafts.value here makes the panel recompose whenever the list changes.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.common.Fmt
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.photo.DraftMeta

/** The start panel: make something from a video or photo, open a project, or start from a blank canvas. */
@Composable
internal fun StartPanelContent(session: ThumbSession, drafts: State<List<DraftMeta>>) {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(20.dp)) {
        Text("Make a thumbnail", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(
            "Grab a frame from your video, then add a face, a bold title and arrows.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(14.dp))
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip shows the short form plus the label only up to its first space, or the
            // whole label if it has no space; the chip is selected when it matches the document's
            // current aspect.
            ThumbAspect.entries.forEach { aspect ->
                Chip(
                    "${aspect.short} ${aspect.label.substringBefore(' ')}",
                    session.doc.aspect == aspect,
                    { session.changeAspect(aspect) },
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        PillButton("Video or photo", { session.pickSource() }, Modifier.fillMaxWidth(), Icons.Filled.Movie)
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PillButton(
                "Project",
                { session.projectsOpen = true },
                Modifier.weight(1f),
                Icons.Outlined.FolderOpen,
                secondary = true,
            )
            PillButton(
                "Blank",
                {
                    // The blank document gets a fixed background colour first, and only then does
                    // the drawer switch to Templates, so a layout can be picked for the new canvas
                    // straight away.
                    session.startBlank(0xFF101418.toInt())
                    session.panel = TPanel.Templates
                },
                Modifier.weight(1f),
                Icons.Filled.Add,
                secondary = true,
            )
        }
        // The draft that is already the open document is left out so it isn't offered again; if
        // nothing remains, the whole Drafts heading and row are skipped.
        val others = drafts.value.filter { it.id != session.doc.id }
        if (others.isNotEmpty()) {
            Spacer(Modifier.height(18.dp))
            Text("Drafts", style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(8.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Cards are keyed by draft id so each keeps its place when the list changes;
                // LazyRow requires these keys to be unique.
                items(others, key = { it.id }) { d ->
                    Box {
                        // Every card is drawn at the session's current width-to-height ratio, not
                        // at the draft's own shape.
                        DraftTile(d, session.W / session.H, subtitle = Fmt.ago(d.editedAt), onOpen = { session.openDraft(d.id) })
                    }
                }
            }
        }
        // Continue only appears when there is work to go back to, either an image background or at
        // least one layer, and tapping it leaves the start screen by clearing session.starting.
        if (session.doc.bg.hasImage || session.doc.layers.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            TextButton(onClick = { session.starting = false }) { Text("Continue") }
        }
    }
}
