/*
 * The thumbnail studio's panels and sheets: the start card with its drafts, the tool area that
 * shows the open panel (templates, video frame, background, stickers, shapes, border) or the
 * selected layer's panel, and the export, layers and projects sheets. Each panel is a ToolPanel
 * whose Done commits the pending history step and closes it.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.photo.DraftMeta
import com.zenrolia.studio.ui.photo.Hint
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The start card over the canvas: pick a source, a project or a blank canvas, or reopen a draft. */
@Composable
internal fun StartPanel(s: ThumbSession, modifier: Modifier = Modifier) {
    // collectAsState keeps the draft list current, and the State object itself is handed to
    // StartPanelContent, so the list is read there rather than here.
    val drafts = thumbDrafts.list.collectAsState()
    Surface(modifier.padding(16.dp).fillMaxWidth(), shape = RoundedCornerShape(24.dp), color = MaterialTheme.colorScheme.surfaceContainerHigh) {
        StartPanelContent(s, drafts)
    }
}

/** A saved draft drawn at [ratio], with its name and [subtitle]; a long press offers open and delete. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DraftTile(meta: DraftMeta, ratio: Float, subtitle: String, onOpen: () -> Unit) {
    // Remembered across recompositions. The menu flag and the confirmation flag are separate, and
    // the dialog below reads only confirmOpen, so it can stay up after the menu has closed.
    val menuOpen = remember { mutableStateOf(false) }
    val confirmOpen = remember { mutableStateOf(false) }
    // produceState starts at null and restarts whenever meta.preview or meta.stamp changes.
    // Loading runs on Dispatchers.IO, off the main thread. Until a bitmap arrives, or if the load
    // yields null, only the tile's background colour shows.
    val bmp by produceState<Bitmap?>(null, meta.preview, meta.stamp) { value = withContext(Dispatchers.IO) { loadDraftPreview(meta) } }
    // Wide ratios get a wider tile. A 16:9 draft (1.78) is at least 1.2, so it gets 132 dp, about
    // 74 dp tall after aspectRatio. A square (1.0) or 4:5 (0.8) draft gets 80 dp.
    val w = (if (ratio >= 1.2f) 132 else 80).dp
    Box {
        // A plain tap opens the draft at once. A long press goes through DismissMenuWithTick with
        // the menu flag.
        Column(Modifier.width(w).combinedClickable(onLongClick = DismissMenuWithTick(LocalContext.current, menuOpen), onClick = onOpen)) {
            // aspectRatio derives the height from the column width. The clip rounds the corners of
            // both the placeholder and the cropped image.
            Box(Modifier.fillMaxWidth().aspectRatio(ratio).clip(RoundedCornerShape(10.dp)).background(MaterialTheme.colorScheme.surfaceContainerHighest)) {
                bmp?.let { Image(it.asImageBitmap(), meta.name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
            }
            Text(meta.name, Modifier.padding(top = 4.dp), maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelLarge)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, style = MaterialTheme.typography.labelSmall)
        }
        // The menu sits inside the same Box as the tile so it is anchored to it. Dismissing it
        // goes through CloseMenuAction with the menu flag.
        DropdownMenu(menuOpen.value, CloseMenuAction(menuOpen)) { DraftTileMenuContent(onOpen, menuOpen, confirmOpen) }
    }
    // Drawn outside the tile's Box and driven only by confirmOpen. Both buttons get the flag so
    // either can close the dialog.
    if (confirmOpen.value) {
        AlertDialog(
            onDismissRequest = { confirmOpen.value = false },
            confirmButton = { DraftTileConfirmContent(meta, confirmOpen) },
            dismissButton = { DraftTileDismissContent(confirmOpen) },
            text = { DeleteDraftQuestion() },
        )
    }
}

/** Closes the open panel, committing what it changed. */
private fun close(s: ThumbSession) { s.hist?.commit(); s.panel = TPanel.None }

/** The open panel, or the selected layer's panel when none is open. */
@Composable
internal fun ToolArea(s: ThumbSession) {
    val ctx = LocalContext.current
    val sel = s.selected
    // The first matching branch wins, so an open panel always hides the selected layer's panel. If
    // the Frame panel is open without a source, that branch is skipped and later branches are
    // tried. With no panel and no selection, nothing is drawn.
    when {
        s.panel == TPanel.Templates -> ToolPanel("Templates", { close(s) }) { TemplatesPanelContent(s.doc, s, ctx) }
        s.panel == TPanel.Frame && s.source != null -> {
            // The source is read once into a local so the remember keys below use that one value.
            val source = s.source!!
            // The slider value is seeded from the session's frame time as a Float. It is reseeded
            // only when the source changes, not on every recomposition.
            val frameT = remember(source) { mutableFloatStateOf(s.frameT.toFloat()) }
            // The panel content is built once per session and source and keeps the same frameT
            // state, instead of being rebuilt each recomposition.
            val content = remember(s, source) { ThumbFramePanelContent(s, frameT, source) }
            ToolPanel("Video frame", { close(s) }) { content(this) }
        }
        s.panel == TPanel.Background -> {
            // The background adjustment starts at Brightness. Because remember is forgotten when
            // this branch leaves composition, reopening the panel starts at Brightness again.
            val adj = remember { mutableStateOf(BgAdj.Brightness) }
            ToolPanel("Background", { close(s) }) { FrameBgColorPanel(s, s.doc.bg, adj) }
        }
        s.panel == TPanel.Stickers -> ToolPanel("Stickers", { close(s) }, content = toolAreaStickerPanel(s))
        s.panel == TPanel.Shapes -> ToolPanel("Shapes", { close(s) }, content = toolAreaShapePanel(s))
        s.panel == TPanel.Border -> ToolPanel("Border", { close(s) }) { BorderPanelContent(s.doc.border, s) }
        // sel was read once at the top so the smart cast to non-null holds here.
        sel != null -> LayerPanel(s, sel)
    }
}

/** The selected layer's actions and style. */
@Composable
private fun LayerPanel(s: ThumbSession, l: Layer) {
    val ctx = LocalContext.current
    // Image layers get one of two titles, depending on whether the layer is a slot.
    val title = when (l.kind) { LayerKind.Text -> "Text"; LayerKind.Sticker -> "Sticker"; LayerKind.Shape -> "Shape"; LayerKind.Image -> if (l.isSlot) "Photo spot" else "Photo" }
    // Rebuilt only when the layer is no longer equal to the remembered one, or the session
    // changes.
    val content = remember(l, s) { LayerPanelContent(l, s, ctx) }
    // Done commits the pending history step and clears the selection rather than a panel. With no
    // panel open, ToolArea then shows nothing.
    ToolPanel(title, { s.hist?.commit(); s.selectedId = null }) { content(this) }
}

/** Save or share the thumbnail as PNG or JPG at 1x or 2x, or set it as the project's cover. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExportSheet(s: ThumbSession, onDismiss: () -> Unit) {
    // The settings are read once when the sheet first composes. The shown code writes none of the
    // choices below back to settings.
    val ps = SettingsStore.value.photo
    // Any stored format other than exactly "JPG" starts the sheet on PNG.
    var jpg by remember { mutableStateOf(ps.thumbFormat == "JPG") }
    var scale by remember { mutableIntStateOf(ps.thumbScale) }
    var under by remember { mutableStateOf(ps.thumbUnder2MB) }
    var quality by remember { mutableFloatStateOf(ps.thumbQuality.toFloat()) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text("Export thumbnail", Modifier.padding(horizontal = 20.dp, vertical = 4.dp), style = MaterialTheme.typography.titleLarge)
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Chip("PNG", !jpg, { jpg = false })
                Chip("JPG", jpg, { jpg = true })
                Spacer(Modifier.width(8.dp))
                // The chips show the output width. If the aspect's width is 1280, they read "1280
                // px" and "2560 px", for scale 1 and 2.
                Chip("${s.doc.aspect.w} px", scale == 1, { scale = 1 })
                Chip("${s.doc.aspect.w * 2} px", scale == 2, { scale = 2 })
            }
            // The size cap and quality controls only appear for JPG, but their current values are
            // passed to export either way.
            if (jpg) {
                SwitchRow("Under 2 MB", under, { under = it }, subtitle = "YouTube's limit for custom thumbnails")
                // The value is truncated when exported, so 87.9 becomes 87.
                ValueSlider("Quality", quality, { quality = it }, range = 50f..100f, format = { it.toInt().toString() })
            }
            // While the session is busy, its busy text replaces the label and the button is
            // disabled. The sheet closes right after export starts. The last argument is false
            // here and true for Share.
            PillButton(s.busy ?: "Save to gallery", { s.export(scale, jpg, under, quality.toInt(), false); onDismiss() },
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), Icons.Rounded.Download, s.busy == null, height = 52.dp)
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PillButton("Share", { s.export(scale, jpg, under, quality.toInt(), true); onDismiss() }, Modifier.weight(1f), Icons.Rounded.Share, s.busy == null, secondary = true)
                // Only shown when the document belongs to a project. In the Row, Share then takes
                // half the width instead of all of it.
                if (s.doc.projectId != null) PillButton("Use as cover", { s.useAsCover(); onDismiss() }, Modifier.weight(1f), Icons.Rounded.Image, s.busy == null, secondary = true)
            }
        }
    }
}

/** Every layer, front first, with visibility, lock and a long-press menu. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LayersSheet(s: ThumbSession, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    // The sheet content is built once per session and dismiss callback, with the context captured
    // at that time.
    val content = remember(s, onDismiss) { LayersSheetContent(s, ctx, onDismiss) }
    ModalBottomSheet(onDismissRequest = onDismiss) { content(this) }
}

/** The user's projects; picking one makes it the video source. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProjectsSheet(s: ThumbSession, onDismiss: () -> Unit) {
    val projects by ProjectStore.projects.collectAsState()
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Text("Pick a project", Modifier.padding(horizontal = 20.dp, vertical = 4.dp), style = MaterialTheme.typography.titleLarge)
        // Keeps only projects whose deletedAt is 0 and whose duration is positive, so projects
        // with no video are not offered.
        val list = projects.filter { it.deletedAt == 0L && it.durationUs > 0L }
        // The hint appears above an empty list; the LazyColumn is still composed.
        if (list.isEmpty()) Hint("No projects with video yet.")
        // Capped at 460 dp so a long project list scrolls inside the sheet instead of growing it.
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 460.dp)) {
            // Keying rows by project id keeps each row's loaded cover with its project when the
            // list changes.
            items(list, key = { it.id }) { meta -> ProjectRow(meta, ProjectPickAction(onDismiss, s, meta)) }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * One project row: its cover cropped into a 72 by 44 dp box and its name on one line. A tap
 * anywhere on the row runs onPick.
 */
@Composable
private fun ProjectRow(meta: ProjectMeta, onPick: () -> Unit) {
    // Starts at null and restarts when the cover or its version changes. The placeholder
    // background shows until a bitmap arrives.
    val cover by produceState<Bitmap?>(null, meta.cover, meta.coverVersion) { ProjectCoverProducer(meta) }
    Row(Modifier.fillMaxWidth().clickable(onClick = onPick).padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(72.dp, 44.dp).clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceContainerHighest)) {
            cover?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        }
        Spacer(Modifier.width(12.dp))
        Text(meta.name, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
