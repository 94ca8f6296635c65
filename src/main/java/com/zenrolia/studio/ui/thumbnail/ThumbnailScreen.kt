/*
 * Builds the thumbnail editor screen in Compose around one ThumbSession object. Every composable
 * here reads session fields to decide what to show and writes them back from taps, so the session
 * is the shared state and the composables keep almost none of their own. ThumbnailScreen starts
 * the session and routes its messages to a snackbar. It also peels back-presses off one layer at a
 * time and stacks the top bar, canvas, feed preview, tool area and tool strip. ThumbCanvas and
 * MiniPreview both pass the document to ThumbArt.draw under a scaled native canvas, and the canvas
 * adds platform guides from drawSafeAreas.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddPhotoAlternate
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.BorderOuter
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Layers
import androidx.compose.material.icons.rounded.Mood
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Redo
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.Title
import androidx.compose.material.icons.rounded.Undo
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ToolButton
import com.zenrolia.studio.ui.photo.CutoutEditor
import com.zenrolia.studio.ui.photo.EditTextDialog
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.RenameDialog

/**
 * Entry composable for the editor; all children share the one session s, so the default remember
 * only holds when the caller passes none.
 */
@Composable
fun ThumbnailScreen(
    projectId: String? = null,
    sourceUri: String? = null,
    draftId: String? = null,
    s: ThumbSession = remember { ThumbSession() },
) {
    val context = LocalContext.current
    val snack = remember { SnackbarHostState() }

    // Keyed on Unit, so start runs once when the screen enters composition and not again on
    // recomposition, even if the ids change.
    LaunchedEffect(Unit) { s.start(context, projectId, sourceUri, draftId) }
    DisposableEffect(Unit) {
        // On leaving the screen the session closes, unless a Thumbnail screen in the stack still
        // uses it; its decoded images stay in the Images cache for the closing draft's preview.
        ThumbnailDisposable(s)
    }
    // Saves offer a share action, reopened drafts offer a fresh one.
    LaunchedEffect(s.message) {
        val message = s.message ?: return@LaunchedEffect
        // Read before branching so a "Saved to" message without a lastSaved pair falls through to
        // a plain snackbar instead of offering Share.
        val saved = s.lastSaved
        if (message.startsWith("Saved to") && saved != null) {
            if (snack.showSnackbar(message, actionLabel = "Share", duration = SnackbarDuration.Long) == SnackbarResult.ActionPerformed)
                MainActivity.share(context, saved.first, saved.second)
        } else if (message.startsWith("Reopened")) {
            if (snack.showSnackbar(message, actionLabel = "New", duration = SnackbarDuration.Long) == SnackbarResult.ActionPerformed)
                s.newDraft()
        } else {
            snack.showSnackbar(message)
        }
        if (s.message == message) s.message = null
    }

    // Back is only intercepted while one of these editing states is active; otherwise the press
    // passes on to the next handler and leaves the screen.
    val composing = s.menu != null || s.eyedrop != null || s.bgMove ||
        s.panel != TPanel.None || s.selectedId != null
    BackHandler(enabled = composing) {
        // Checked in a fixed order so each press closes only the innermost state: an open menu
        // first, then the eyedropper, then background moving, then the selection, and the panel
        // last.
        when {
            s.menu != null -> s.menu = null
            s.eyedrop != null -> s.eyedrop = null
            // Ending a background move also calls commit on hist, so the drag and pinch become one
            // undo step.
            s.bgMove -> { s.bgMove = false; s.hist?.commit() }
            s.selectedId != null -> s.selectedId = null
            else -> s.panel = TPanel.None
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(snack) },
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(bottom = pad.calculateBottomPadding()).statusBarsPadding()) {
            TopBar(s)
            // weight(1f) gives the canvas all height left after the top bar and the tool area
            // below, so the picture shrinks as panels open.
            Box(Modifier.fillMaxWidth().weight(1f).background(Color(0xFF0B0D10))) {
                // Copied to a local so the null check can smart-cast; until hist exists only a
                // spinner shows and the tools below stay hidden.
                val hist = s.hist
                if (hist == null) {
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                } else {
                    ThumbCanvas(s)
                    if (s.starting) StartPanel(s, Modifier.align(Alignment.Center))
                    // The eyedropper hint wins when both the eyedropper and background move are
                    // active.
                    val hint = when {
                        s.eyedrop != null -> "Tap the picture to pick a colour"
                        s.bgMove -> "Drag and pinch to move the background · Back when done"
                        else -> null
                    }
                    if (hint != null) {
                        Text(hint,
                            Modifier.align(Alignment.TopCenter).padding(10.dp).clip(CircleShape)
                                .background(Color.Black.copy(alpha = 0.7f))
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                            color = Color.White, style = MaterialTheme.typography.labelLarge)
                    }
                    // A small corner spinner, so background work does not block the canvas.
                    if (s.grabbing || s.busy != null)
                        CircularProgressIndicator(Modifier.align(Alignment.TopEnd).padding(12.dp).size(20.dp),
                            color = Color.White, strokeWidth = 2.dp)
                }
            }
            if (s.hist != null) {
                // The feed preview is hidden while the start panel is up, even when miniPreview is
                // on.
                if (s.miniPreview && !s.starting)
                    MiniPreview(s)
                // animateContentSize makes height changes in the tool area spring open or shut at
                // stiffness 400 rather than jump.
                Column(Modifier.fillMaxWidth().animateContentSize(spring(stiffness = 400f))) {
                    ToolArea(s)
                }
                // While starting, the tool strip is replaced by a spacer that still reserves the
                // navigation bar inset.
                if (!s.starting) BottomBar(s) else Spacer(Modifier.navigationBarsPadding())
            }
        }
    }

    // Copied to a local so the null check below can smart-cast a session property.
    val cutoutSrc = s.cutoutSrc
    if (s.cutoutFor != null && cutoutSrc != null) {
        CutoutEditor(cutoutSrc, s.cutoutMask,
            { s.closeCutout() },
            { s.applyCutout(it) },
            { s.saveSticker(it) },
            "Cut out photo")
    }
    // editingText holds a layer id; if no layer with that id has text, the run branch clears
    // editingText so no dialog stays pending.
    s.editingText?.let { id ->
        s.layers.firstOrNull { it.id == id }?.text?.let { text ->
            EditTextDialog(text.text,
                { s.editingText = null },
                { value ->
                    s.updateLayers { list -> list.map {
                        // Only the edited layer is replaced; a blank entry is stored as a single
                        // space, and fitText runs on the updated copy.
                        if (it.id == id) s.fitText(it.copy(text = it.text?.copy(text = value.ifBlank { " " }))) else it
                    } }
                })
        } ?: run { s.editingText = null }
    }
    if (s.exportOpen) {
        ExportSheet(s, { s.exportOpen = false })
    }
    if (s.layersOpen) {
        LayersSheet(s, { s.layersOpen = false })
    }
    if (s.projectsOpen) {
        ProjectsSheet(s, { s.projectsOpen = false })
    }

    // Rename dialog reuses the photo editor's.
    if (s.renameOpen) {
        // The new name goes through s.set as a copy of doc with only the name changed.
        RenameDialog(
            s.doc.name,
            { s.renameOpen = false },
            { s.set(s.doc.copy(name = it)) },
        )
    }
}

/**
 * Top row holding back, the tappable title, the aspect chip, undo, redo, an overflow menu and the
 * Save button.
 */
@Composable
private fun TopBar(session: ThumbSession) {
    // Local open flags for the two dropdowns; they live here rather than in the session, so they
    // reset when the bar leaves composition.
    var aspects by remember { mutableStateOf(false) }
    val overflowState = remember { mutableStateOf(false) }
    var overflow by overflowState
    val settingsState = SettingsStore.settings.collectAsState()
    Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = Nav::pop) { Icon(Icons.Rounded.ArrowBack, "Back") }
        // Tapping anywhere in the title column opens the rename dialog; before hist exists the
        // title falls back to "Thumbnail".
        Column(Modifier.weight(1f).pointerInput(Unit) {
            detectTapGestures { session.renameOpen = true }
        }) {
            Text(session.hist?.current?.name ?: "Thumbnail", style = MaterialTheme.typography.titleMedium,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        val hist = session.hist
        if (hist != null) {
            Box {
                Chip(hist.current.aspect.short, false, { aspects = true })
                DropdownMenu(aspects, { aspects = false }) {
                    // Every ThumbAspect entry is listed; picking one closes the menu before
                    // calling changeAspect.
                    ThumbAspect.entries.forEach { entry ->
                        DropdownMenuItem(
                            text = {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    if (entry == hist.current.aspect) Icon(Icons.Rounded.Check, null)
                                    else Spacer(Modifier.size(24.dp))
                                    Text("${entry.label} (${entry.short})")
                                }
                            },
                            onClick = { aspects = false; session.changeAspect(entry) },
                        )
                    }
                }
            }
            // Undo and redo are enabled straight from the hist flags, so they grey out at either
            // end of history.
            IconButton(onClick = session::undo, enabled = hist.canUndo) { Icon(Icons.Rounded.Undo, "Undo") }
            IconButton(onClick = session::redo, enabled = hist.canRedo) { Icon(Icons.Rounded.Redo, "Redo") }
            Box {
                IconButton(onClick = { overflow = true }) { Icon(Icons.Rounded.MoreVert, "More") }
                DropdownMenu(overflow, { overflow = false }) {
                    DropdownMenuItem(text = { Text("Export") }, onClick = { overflow = false; session.exportOpen = true })
                    topBarMenuContent(session, settingsState, overflowState)(this)
                }
            }
        }
        // While busy the button shows the busy text instead of "Save" and is disabled; it also
        // stays disabled until hist exists, and otherwise opens the same export sheet as the
        // overflow item.
        PillButton(session.busy ?: "Save", { session.exportOpen = true }, Modifier.padding(end = 8.dp),
            Icons.Rounded.Save, hist != null && session.busy == null, height = 40.dp)
    }
}

/**
 * Draws the document as large as fits the free area, with safe-area guides on top; touches edit
 * the layers, move the background or pick a colour.
 */
@Composable
private fun ThumbCanvas(session: ThumbSession) {
    val context = LocalContext.current
    val doc = session.doc
    val w = session.W
    val h = session.H
    val accent = MaterialTheme.colorScheme.primary
    BoxWithConstraints(Modifier.fillMaxSize().padding(14.dp)) {
        ThumbCanvasLambda(w, h, session, context, doc, accent)
    }
}

/**
 * Overlays where a platform's UI would cover the picture; all sizes are fractions of w and h, so
 * the guides scale with the canvas.
 */
internal fun DrawScope.drawSafeAreas(aspect: ThumbAspect, topLeft: Offset, w: Float, h: Float) {
    val dash = PathEffect.dashPathEffect(floatArrayOf(10f, 8f))
    // The dashed frame is inset 4% of the shorter side. On a 400×225 canvas that is 9px, leaving a
    // 382×207 rectangle.
    val inset = minOf(w, h) * 0.04f
    drawRect(Color.White.copy(alpha = 0.35f), Offset(topLeft.x + inset, topLeft.y + inset),
        Size(w - 2 * inset, h - 2 * inset),
        style = Stroke(width = 1.dp.toPx(), pathEffect = dash))
    // A native Paint is needed because the labels are drawn on the platform canvas; center
    // alignment puts each label's x at its midpoint.
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
    }
    when (aspect) {
        ThumbAspect.YouTube -> {
            // A duration badge in the bottom-right corner, 8.5% wide and 7% tall, kept 1.2% of the
            // width off both edges. The sample text sits at the badge's center x, with its
            // baseline 28% of the badge height above the badge bottom.
            val tw = w * 0.085f
            val th = h * 0.07f
            val margin = w * 0.012f
            val dim = Color.Black.copy(alpha = 0.82f)
            drawRoundRect(dim, Offset(topLeft.x + w - tw - margin, topLeft.y + h - th - margin), Size(tw, th),
                CornerRadius(0.22f * th, 0.22f * th))
            paint.textSize = th * 0.6f
            drawIntoCanvas { canvas ->
                canvas.nativeCanvas.drawText("12:34", topLeft.x + w - tw / 2 - margin,
                    topLeft.y + h - margin - th * 0.28f, paint)
            }
            // A progress bar along the bottom edge, 35% of the width and 1.2% of the height tall.
            val bar = h * 0.012f
            drawRect(Color(0xCCFF0033), Offset(topLeft.x, topLeft.y + h - bar), Size(w * 0.35f, bar))
        }
        ThumbAspect.Shorts -> {
            // Areas the Shorts player covers.
            val scrim = Color.Black.copy(alpha = 0.45f)
            // Two scrims: the bottom fifth, and a right-hand column 16% wide running from 44% to
            // 80% of the height.
            drawRect(scrim, Offset(topLeft.x, topLeft.y + h * 0.8f), Size(w, h * 0.2f))
            drawRect(scrim, Offset(topLeft.x + w * 0.84f, topLeft.y + h * 0.44f), Size(w * 0.16f, h * 0.36f))
            // Five ring outlines centered at 92% of the width, stepping 6.8% down from 49%, so the
            // last lands at 76.2% and all stay inside the right scrim.
            repeat(5) { i ->
                drawCircle(Color.White.copy(alpha = 0.55f), w * 0.045f,
                    Offset(topLeft.x + w * 0.92f, topLeft.y + h * (0.49f + i * 0.068f)),
                    style = Stroke(width = 1.5.dp.toPx()))
            }
            // Two placeholder caption bars at 85% and 89% of the height, inset 5% of the width
            // from the left.
            val pad = w * 0.05f
            drawRoundRect(Color.White.copy(alpha = 0.55f), Offset(topLeft.x + pad, topLeft.y + h * 0.85f),
                Size(w * 0.5f, h * 0.018f), CornerRadius(8f))
            drawRoundRect(Color.White.copy(alpha = 0.4f), Offset(topLeft.x + pad, topLeft.y + h * 0.89f),
                Size(w * 0.7f, h * 0.014f), CornerRadius(8f))
            // Text height is 1.6% of the canvas height, centered at 42% of the width near the
            // bottom.
            paint.textSize = h * 0.016f
            drawIntoCanvas { canvas ->
                canvas.nativeCanvas.drawText("Covered by the Shorts player",
                    topLeft.x + w * 0.42f, topLeft.y + h * 0.95f, paint)
            }
        }
        else -> Unit
    }
}

/** Small previews of the thumbnail as it would sit in a video feed. */
@Composable
private fun MiniPreview(session: ThumbSession) {
    // miniLight switches both the row background and the two text colours, so the mock feed reads
    // in either theme.
    val context = LocalContext.current
    val doc = session.doc
    val light = session.miniLight
    val ink = if (light) Color(0xFF0F0F0F) else Color(0xFFF1F1F1)
    val grey = if (light) Color(0xFF606060) else Color(0xFFAAAAAA)
    Row(Modifier.fillMaxWidth().background(
        if (light) Color(0xFFF7F7F7) else Color(0xFF0F0F0F)
    ).horizontalScroll(rememberScrollState()).padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // Wide aspects (ratio 1.2 or more) get 168 and 120dp previews, narrower ones 96 and 70dp.
        // Height is width divided by ratio, so a ratio of 1.78 gives 168×94.5dp.
        val widths = if (doc.aspect.ratio >= 1.2f) listOf(168, 120) else listOf(96, 70)
        widths.forEachIndexed { index, widthDp ->
            val w = widthDp.toFloat()
            Canvas(Modifier.size(w.dp, (w / doc.aspect.ratio).dp).clip(RoundedCornerShape(8.dp))) {
                // Reading the version makes this redraw when images change.
                Images.version.value
                val bg = doc.bg.image?.let { Images.get(context, it) }
                // Scale document space down to the preview.
                val zoom = size.width / session.W
                val canvas = drawContext.canvas.nativeCanvas
                canvas.save()
                canvas.scale(zoom, zoom)
                ThumbArt.draw(context, canvas, doc, session.W, session.H, bg, false, false)
                canvas.restore()
                // The YouTube preview gets a text-less duration badge, 20% by 16% of the preview,
                // 4px from the corner.
                if (doc.aspect == ThumbAspect.YouTube) {
                    val tw = size.width * 0.2f
                    val th = size.height * 0.16f
                    drawRoundRect(
                        color = Color.Black.copy(alpha = 0.8f),
                        topLeft = Offset(size.width - tw - 4f, size.height - th - 4f),
                        size = Size(tw, th),
                        cornerRadius = CornerRadius(4f, 4f),
                    )
                }
            }
            Spacer(Modifier.width(10.dp))
            // Only the first, larger preview is followed by the title block, so the row reads as
            // preview, details, then a smaller second preview.
            if (index == 0) {
                Column(Modifier.width(150.dp)) {
                    Text(doc.name, color = ink, maxLines = 2, overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelLarge)
                    Text("Your channel · 12K views", color = grey, maxLines = 1,
                        style = MaterialTheme.typography.labelSmall)
                    Spacer(Modifier.height(4.dp))
                    // The label names the mode a tap switches to, and the tap flips miniLight.
                    Text(if (light) "Dark feed" else "Light feed",
                        Modifier.clip(CircleShape)
                            .pointerInput(Unit) { detectTapGestures { session.miniLight = !session.miniLight } }
                            .padding(vertical = 6.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium)
                }
                Spacer(Modifier.width(14.dp))
            }
        }
    }
}

/**
 * Bottom tool strip; most tools toggle a panel, and a few act at once or open a sheet.
 */
@Composable
private fun BottomBar(session: ThumbSession) {
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f))
    Row(Modifier.fillMaxWidth().navigationBarsPadding().height(76.dp)
        .horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // Before any panel changes, calling commit on hist seals pending edits into history, and
        // the selection and background move are cleared. Tapping the tool whose panel is already
        // open closes it.
        fun open(target: TPanel) {
            session.hist?.commit(); session.selectedId = null; session.bgMove = false
            session.panel = if (session.panel == target) TPanel.None else target
        }
        ToolButton(Icons.Rounded.GridView, "Templates", { open(TPanel.Templates) },
            selected = session.panel == TPanel.Templates)
        // The Frame tool only appears when the session has a source.
        if (session.source != null)
            ToolButton(Icons.Rounded.Crop, "Frame", { open(TPanel.Frame) },
                selected = session.panel == TPanel.Frame)
        ToolButton(Icons.Rounded.Wallpaper, "Background", { open(TPanel.Background) },
            selected = session.panel == TPanel.Background)
        // Photo clears the selection but leaves the current panel open.
        ToolButton(Icons.Rounded.AddPhotoAlternate, "Photo", {
            session.selectedId = null
            session.pickImageLayer()
        })
        ToolButton(Icons.Rounded.Title, "Text", {
            // Calling commit on hist first keeps earlier edits a separate undo step from the new
            // text layer.
            session.hist?.commit(); session.addText()
        })
        ToolButton(Icons.Rounded.Mood, "Stickers", { open(TPanel.Stickers) },
            selected = session.panel == TPanel.Stickers)
        ToolButton(Icons.Rounded.Category, "Shapes", { open(TPanel.Shapes) },
            selected = session.panel == TPanel.Shapes)
        ToolButton(Icons.Rounded.BorderOuter, "Border", { open(TPanel.Border) },
            selected = session.panel == TPanel.Border)
        // Layers opens a sheet without touching the panel or selection.
        ToolButton(Icons.Rounded.Layers, "Layers", { session.layersOpen = true })
    }
}
