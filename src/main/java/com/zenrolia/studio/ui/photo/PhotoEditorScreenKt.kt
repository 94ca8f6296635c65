/*
 * Builds the photo editor screen on top of a PhotoSession, which holds all of the editor's state:
 * the document, its history, the current tool, the selection, open dialogs and status messages.
 * PhotoEditorScreen starts the session when it enters composition and stops it when it leaves. It
 * lays out a pinned top bar, a canvas area, an animated tool panel and a scrolling tool row, then
 * overlays dialogs driven by session flags. UI callbacks only set session fields or call session
 * methods, and recomposition then picks the matching canvas, panel or dialog. hist.commit is
 * called before a tool, panel or selection is left.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Redo
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.Brush
import androidx.compose.material.icons.rounded.Compare
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.CropFree
import androidx.compose.material.icons.rounded.FilterFrames
import androidx.compose.material.icons.rounded.Mood
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ToolButton
import com.zenrolia.studio.ui.common.ToolPanel

private val keepPaint = Paint()

/** Photo editor screen. */
@Composable
fun PhotoEditorScreen(sourceUri: String?, draftId: String?, session: PhotoSession) {
    val ctx = LocalContext.current
    val s = session
    val snack = remember { SnackbarHostState() }
    // Keyed on Unit, this runs once per entry into composition, so a new sourceUri or draftId
    // while the screen stays shown does not restart the session.
    LaunchedEffect(Unit) { s.start(ctx, sourceUri, draftId) }
    DisposableEffect(Unit) {
        // Pairs with start above and runs when the screen leaves composition.
        onDispose { s.stop() }
    }

    // Show the session's latest message once; after a save, offer to share the
    // saved file. The message is cleared once its snackbar ends, so it does not return; clearing
    // it earlier would change the key and cancel the snackbar before Share can be tapped.
    LaunchedEffect(s.message) {
        val m = s.message ?: return@LaunchedEffect
        val saved = s.lastSaved
        // Share is offered only when the text contains "Saved to" and lastSaved is set. Any other
        // message, or a save message with lastSaved still null, gets a plain short snackbar.
        if (!m.contains("Saved to") || saved == null) {
            snack.showSnackbar(m)
        } else {
            val result = snack.showSnackbar(m, "Share", duration = SnackbarDuration.Long)
            // The Share action is honoured only if the user taps it before the long snackbar times
            // out.
            if (result == SnackbarResult.ActionPerformed) MainActivity.share(ctx, saved.first, saved.second)
        }
        if (s.message == m) s.message = null
    }
    // Back closes the open menu, then the open tool, then the selection.
    val backHandled = s.menu != null || s.tool != PTool.None || s.selectedId != null
    BackHandler(backHandled) {
        if (s.menu != null) {
            s.menu = null
        } else if (s.tool != PTool.None) {
            // Pending edits are committed before the tool is dropped, the same order BottomTools
            // and LayerPanel use.
            s.hist?.commit()
            s.tool = PTool.None
        } else {
            s.selectedId = null
        }
    }
    // With ime insets, inner's bottom padding tracks the keyboard, so the column sits above it.
    // The top is padded for the status bar separately.
    Scaffold(
        snackbarHost = { SnackbarHost(snack) },
        containerColor = Color(0xFF0E1013),
        contentWindowInsets = WindowInsets.ime,
    ) { inner ->
        Column(Modifier.fillMaxSize().padding(bottom = inner.calculateBottomPadding()).statusBarsPadding()) {
            // The top bar is pinned across every tool state.
            TopBar(s)

            // weight(1f) gives the canvas whatever height the top bar, tool panel and tool row
            // leave over.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                val h = s.hist
                val st = s.error
                // Precedence is an error text first, then the canvas once both hist and base
                // exist, otherwise a loading spinner. The Crop tool swaps in CropCanvas.
                when {
                    st != null -> Text(st, Modifier.align(Alignment.Center), color = Color.White)
                    h != null && s.base != null -> if (s.tool == PTool.Crop) CropCanvas(s) else PhotoCanvas(s)
                    else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                }
                // A small spinner drawn over whatever content is shown while a render is running.
                if (s.rendering) CircularProgressIndicator(
                    Modifier.align(Alignment.TopEnd).padding(12.dp).size(20.dp),
                    color = Color.White.copy(alpha = 0.7f),
                    strokeWidth = 2.dp,
                )
            }
            // The bottom tool row stays present, whether or not a tool panel is open.
            if (s.hist != null) {
                // ToolArea can emit nothing, so this column can shrink to zero height.
                // animateContentSize springs the height as panels open, switch or close.
                Column(Modifier.fillMaxWidth().animateContentSize(spring(stiffness = 400f))) {
                    ToolArea(s)
                }
                BottomTools(s)
            }
        }
    }

    // The cutout editor loads an existing mask back so the cutout can be refined.
    if (s.cutoutOpen) {
        // Needs the original bitmap. While orig is null, nothing is shown even though cutoutOpen
        // is set.
        s.orig?.let { o ->
            val prior = remember(s.doc.mask) {
                // Keyed on the mask, so the prior mask is decoded again only when it changes. The
                // larger side of the original is passed, for example 4000 for a 4000×3000 image.
                s.doc.mask?.let { MediaProbe.bitmap(ctx, it, maxOf(o.width, o.height)) }
            }
            // Cancelling closes the editor. Saving a mask closes it and then stores the mask.
            CutoutEditor(o, prior, { s.cutoutOpen = false },
                { m ->
                    s.cutoutOpen = false
                    s.saveMask(m)
                },
                // Saving an object keeps the cutout editor open.
                { sticker -> s.saveSticker(sticker) },
            )
        }
    }

    s.editingText?.let { id ->
        val l = s.layers.firstOrNull { it.id == id }
        // If the layer is gone or has no text, editingText is cleared so the dialog closes. A
        // blank entry is stored as a single space, and only the layer with the matching id is
        // copied with the new text.
        if (l?.text == null) s.editingText = null else EditTextDialog(l.text.text, { s.editingText = null }) { t -> s.updateLayers { it.map { x -> if (x.id == id) x.copy(text = x.text?.copy(text = t.ifBlank { " " })) else x } } }
    }

    if (s.exportOpen) ExportSheet(s) { s.exportOpen = false }
    // The rename goes through set with a copied document, not by changing the name in place.
    if (s.renameOpen) RenameDialog(s.doc.name, { s.renameOpen = false }) { n -> s.set(s.doc.copy(name = n)) }
}

/** Panel for the currently selected layer. */
@Composable
private fun LayerPanel(s: PhotoSession, l: Layer) {
    val ctx = LocalContext.current
    // An exhaustive when over LayerKind: a new kind needs a title here before this compiles.
    val title = when (l.kind) {
        LayerKind.Text -> "Text"
        LayerKind.Sticker -> "Sticker"
        LayerKind.Shape -> "Shape"
        LayerKind.Image -> "Image"
    }
    ToolPanel(
        title = title,
        onClose = { s.hist?.commit(); s.selectedId = null },
    ) {
        LayerPanelContent(l, s, ctx)
    }
}

@Composable private fun PhotoCanvas(s: PhotoSession) {
    val ctx = LocalContext.current
    // Returns without drawing while base is null.
    val o = s.base ?: return
    val doc = s.doc
    val accent = MaterialTheme.colorScheme.primary
    // BoxWithConstraints exposes the space left after the 16dp padding to PhotoCanvasContent.
    BoxWithConstraints(Modifier.fillMaxSize().padding(16.dp)) {
        PhotoCanvasContent(o, doc, s, ctx, accent)
    }
}

@Composable private fun ToolArea(s: PhotoSession) {
    val sel = s.selected
    // An open tool always wins. A selected layer gets its panel only when the tool is None.
    when {
        s.tool == PTool.Crop -> CropPanel(s)
        s.tool == PTool.Adjust -> AdjustPanel(s)
        s.tool == PTool.Filters -> FiltersPanel(s)
        s.tool == PTool.Colour -> ColourPanel(s)
        s.tool == PTool.Stickers -> ToolPanel("Stickers", onClose = { s.tool = PTool.None }) { PhotoStickerContent(s) }
        s.tool == PTool.Draw -> DrawPanel(s)
        s.tool == PTool.Cutout -> CutoutPanel(s)
        s.tool == PTool.Frame -> FramePanel(s)
        // With no tool open, a selected layer gets its own panel.
        sel != null -> LayerPanel(s, sel)
    }
}

// The top bar: back, project name, undo/redo,
// "Hold to compare", and save. Every control is always present.
@Composable private fun TopBar(s: PhotoSession) {
    Row(
        Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = { Nav.pop() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back", tint = Color.White) }
        val h = s.hist
        // The title comes from the history's current document and falls back to "Photo" until
        // history exists.
        val title = h?.current?.name ?: "Photo"

        // Tapping the name opens the rename dialog.
        Text(
            title,
            Modifier.weight(1f).pointerInput(Unit) { detectTapGestures(onTap = { s.renameOpen = true }) },
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        // Enabled state and tint both come from canUndo, so a null history shows both buttons
        // dimmed and inert.
        IconButton(onClick = { s.undo() }, enabled = h?.canUndo == true) {
            Icon(Icons.AutoMirrored.Rounded.Undo, "Undo", tint = if (h?.canUndo == true) Color.White else Color.White.copy(alpha = 0.3f))
        }
        IconButton(onClick = { s.redo() }, enabled = h?.canRedo == true) {
            Icon(Icons.AutoMirrored.Rounded.Redo, "Redo", tint = if (h?.canRedo == true) Color.White else Color.White.copy(alpha = 0.3f))
        }
        // Pressing and holding shows the original for comparison.
        Box(
            // comparing is true only for the length of a press, and a plain tap explains it.
            Modifier.size(48.dp).clip(CircleShape).pointerInput(Unit) { compareHintGesture(s) },
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Rounded.Compare, "Hold to compare", tint = if (s.comparing) MaterialTheme.colorScheme.primary else Color.White)
        }
        // While busy is set, its text replaces the label and the button is disabled. Save opens
        // the export sheet rather than saving directly.
        PillButton(
            label = s.busy ?: "Save",
            onClick = { s.exportOpen = true },
            modifier = Modifier.padding(end = 8.dp),
            icon = Icons.Rounded.Save,
            enabled = s.hist != null && s.busy == null,
            height = 40.dp,
        )
    }
}

/** The scrollable tool row. Each tool toggles its panel; Text adds a new text layer. */
@Composable private fun BottomTools(s: PhotoSession) {
    // Commits pending edits, clears the selection and toggles the tool.
    fun open(t: PTool) { s.hist?.commit(); s.selectedId = null; s.tool = if (s.tool == t) PTool.None else t }
    HorizontalDivider(color = Color.White.copy(alpha = 0.06f))
    Row(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, RectangleShape)
            .navigationBarsPadding()
            .height(76.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping the active tool closes it. For example, with Crop open, Crop sets the tool back
        // to None, while Adjust switches straight to Adjust.
        ToolButton(Icons.Rounded.Crop, "Crop", { open(PTool.Crop) }, selected = s.tool == PTool.Crop)
        ToolButton(Icons.Rounded.AutoFixHigh, "Adjust", { open(PTool.Adjust) }, selected = s.tool == PTool.Adjust)
        ToolButton(Icons.Rounded.Tune, "Filters", { open(PTool.Filters) }, selected = s.tool == PTool.Filters)
        ToolButton(Icons.Rounded.Palette, "Colour", { open(PTool.Colour) }, selected = s.tool == PTool.Colour)
        // Text opens no panel. It commits and adds a text layer, leaving the current tool and
        // selection as they are.
        ToolButton(Icons.Rounded.TextFields, "Text", { s.hist?.commit(); s.addText() })
        ToolButton(Icons.Rounded.Mood, "Stickers", { open(PTool.Stickers) }, selected = s.tool == PTool.Stickers)
        ToolButton(Icons.Rounded.Brush, "Draw", { open(PTool.Draw) }, selected = s.tool == PTool.Draw)
        // Cut out: with no mask yet, the cutout editor opens straight away.
        ToolButton(Icons.Rounded.CropFree, "Cut out", {
            open(PTool.Cutout)
            // open runs first, so tapping Cut out while Cutout is already active sets the tool to
            // None. With no mask, the cutout editor still opens.
            if (s.doc.mask == null) s.cutoutOpen = true
        }, selected = s.tool == PTool.Cutout)
        ToolButton(Icons.Rounded.FilterFrames, "Frame", { open(PTool.Frame) }, selected = s.tool == PTool.Frame)
    }
}

/**
 * The finished picture fitted into the box: the photo as graded and cropped (or the untouched
 * original while comparing), its frame, marks and layers, with the selection and the snap guides
 * on top. The Draw tool takes the touches for strokes; otherwise they edit the layers, and a long
 * press opens the layer's menu.
 */
@Composable
private fun BoxWithConstraintsScope.PhotoCanvasContent(o: Bitmap, doc: PhotoDoc, s: PhotoSession, ctx: Context, accent: Color) {
    val cw = constraints.maxWidth.toFloat(); val ch = constraints.maxHeight.toFloat()
    val box = PhotoRender.frameBox(o.width.toFloat(), o.height.toFloat(), doc.frame)
    val fit = minOf(cw / box.W, ch / box.H)
    val origin = Offset(box.content.left * fit, box.content.top * fit)
    val fx = remember(o) { Fx() }
    val live = s.liveStroke
    val gestures = if (s.tool == PTool.Draw) {
        Modifier.pointerInput(fit, origin, o) { dragStrokeGesture(this, s, fit, ctx, origin, o.width.toFloat(), o.height.toFloat()) }
    } else {
        Modifier.layerGestures(ctx, s, o.width.toFloat(), o.height.toFloat(), fit, origin)
    }
    Box(Modifier.align(Alignment.Center).size(with(LocalDensity.current) { (box.W * fit).toDp() }, with(LocalDensity.current) { (box.H * fit).toDp() })) {
        Canvas(Modifier.fillMaxSize().then(gestures).testTag("photoCanvas")) {
            // Read here so that a layer image finishing its decode redraws the canvas.
            Images.version.intValue
            drawIntoCanvas { c ->
                val nc = c.nativeCanvas
                nc.save(); nc.scale(fit, fit)
                val orig = s.orig
                if (s.comparing && orig != null) {
                    // The original is fitted into the same box, keeping its own proportions.
                    val k = minOf(box.W / orig.width, box.H / orig.height)
                    val l = (box.W - orig.width * k) / 2f; val t = (box.H - orig.height * k) / 2f
                    nc.drawBitmap(orig, null, android.graphics.RectF(l, t, l + orig.width * k, t + orig.height * k), keepPaint)
                } else {
                    PhotoRender.drawFinal(ctx, nc, o, if (live != null) doc.copy(strokes = doc.strokes + live) else doc, true, fx)
                }
                nc.restore()
            }
            if (!s.comparing) {
                s.selected?.let { drawSelection(ctx, it, o.width.toFloat(), o.height.toFloat(), fit, origin, accent) }
                drawGuides(s.guides, fit, origin, o.width.toFloat(), o.height.toFloat())
            }
        }
        // The long-pressed layer's menu; a layer that is gone closes it.
        s.menu?.let { (id, at) ->
            val l = s.layers.firstOrNull { it.id == id } ?: run { s.menu = null; return@let }
            val extra: (() -> Unit)? = if (l.kind == LayerKind.Text) ({ s.editingText = l.id }) else null
            AnchoredMenu(at, layerMenu(l, extra, { f -> s.updateLayers(f) }, { i -> s.selectedId = i }), { s.menu = null })
        }
    }
}

/** Stickers and shapes for the Stickers tool; a pick adds a layer and closes the tool. */
@Composable
private fun PhotoStickerContent(s: PhotoSession) {
    var shapes by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Chip("Stickers", !shapes, { shapes = false })
        Chip("Shapes", shapes, { shapes = true })
    }
    if (shapes) ShapePicker { s.addShape(it) }
    else StickerPicker({ s.addSticker(it) }, { s.makeSticker() }, { s.pickGallerySticker() })
}
