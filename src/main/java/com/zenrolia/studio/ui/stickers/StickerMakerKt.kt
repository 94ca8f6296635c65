/*
 * Builds a sticker editor: a picked photo is decoded into an immutable ARGB copy plus an ALPHA_8
 * mask that starts fully kept, and the Trace, Shape, Eraser, Restore and Remove colour tools only
 * ever draw into that mask. Each mask edit bumps version, which reruns compose on a background
 * dispatcher to rebuild the on-screen preview from photo, mask, outline and shadow settings.
 * pushUndo stores up to 12 mask copies taken before each edit. Save runs the same compose with
 * trimming on, writes the cropped sticker as a PNG into My stickers and passes its id to onDone,
 * while removeColour, maskBytes and shapePath are helpers the tools apply to the mask.
 */
package com.zenrolia.studio.ui.stickers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.FormatColorReset
import androidx.compose.material.icons.filled.Gesture
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.engine.Art
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.StickerMakerSession
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Sticker maker - cut a part out of a photo with Trace / Shape / Eraser / Restore / Remove colour,
 * optionally add a white outline and a drop shadow, save it to My stickers and hand its id
 * ("uri:" and the PNG's path) to [onDone].
 *
 * @param session keeps the chosen photo while the picker is on top, so coming back doesn't ask again.
 */
@Composable
fun StickerMakerScreen(onDone: (String) -> Unit, session: StickerMakerSession = remember { StickerMakerSession() }) {
  // Sticker maker edits ONE photo.
  fun pickPhoto() {
    // Only the first picked item is used; writing session.uri is what restarts the load effect
    // below, so the picker itself never touches the bitmaps.
    Nav.push(Screen.Picker(PickRequest(
      title = "Photo for your sticker",
      kind = PickKind.ImageOnly,
      single = true, showBlank = false,
      confirm = "Use",
      onResult = { picked: List<Picked> -> picked.firstOrNull()?.uri?.let { session.uri = it } },
    )))
  }

  val ctx = LocalContext.current
  // Used only by Save, so the compose job outlives a single click handler.
  val scope = rememberCoroutineScope()

  // src = the chosen photo
  var src by remember { mutableStateOf<Bitmap?>(null) }
  // mask = one channel per pixel: how much of the photo is KEPT in the cutout
  var mask by remember { mutableStateOf<Bitmap?>(null) }
  // bumps on every mask edit so the preview recomputes
  var version by remember { mutableIntStateOf(0) }
  // Stays null until the first compose finishes; the editor falls back to drawing the raw photo
  // meanwhile.
  var preview by remember { mutableStateOf<Bitmap?>(null) }

  // The tool is a key of pointerInput below, so switching tools restarts gesture detection with
  // the new tap or drag handlers.
  var tool by remember { mutableStateOf(Tool.Trace) }
  var shape by remember { mutableStateOf(SShape.Circle) }
  // Worked example: 0.06 on a 1000 px wide photo gives a 60 px dab radius, whatever the on-screen
  // zoom.
  var brush by remember { mutableStateOf(0.06f) }       // eraser/restore brush, fraction of photo width
  // remove-colour tolerance as a FRACTION of the max RGB distance (441), so the slider reads 0-1
  var tolerance by remember { mutableStateOf(0.25f) }

  val outlineState = remember { mutableStateOf(true) }
  var outline by outlineState
  // Fraction of the photo's longer side, so 0.025 on a 2000x1000 photo gives a 50 px ring.
  val outlineWState = remember { mutableStateOf(0.025f) }
  var outlineW by outlineWState
  val shadowState = remember { mutableStateOf(false) }
  var shadow by shadowState

  // Holds ALPHA_8 copies of earlier masks; Undo assigns one back as the live mask rather than
  // copying pixels.
  val undo = remember { SnapshotStateList<Bitmap>() }
  // the stroke of the trace in progress, in photo pixels
  val trace = remember { SnapshotStateList<Offset>() }
  // start / current corner of a shape being dragged, in photo pixels
  var dragRect by remember { mutableStateOf<Pair<Offset, Offset>?>(null) }
  // Set while a save job runs so repeated taps on Save cannot start a second compose.
  val savingState = remember { mutableStateOf(false) }
  var saving by savingState

  // A snapshot of the mask the user can step back to.
  fun pushUndo() {
    // Before a photo loads there is no mask, so nothing is snapshotted; the copy is mutable so a
    // restored snapshot can be drawn into again.
    val m = mask ?: return
    undo.add(m.copy(Bitmap.Config.ALPHA_8, /*mutable=*/true))
    // keep the last 12 steps; drop by index
    if (undo.size > 12) undo.removeAt(0)
  }

  // Jump straight into picking a photo the first time (not on returning from the picker).
  LaunchedEffect(Unit) { if (!session.asked) { session.asked = true; pickPhoto() } }

  // Load the photo whenever a new one lands. The mask starts fully kept (the whole photo);
  // the tools trim it from there.
  LaunchedEffect(session.uri) {
    // A null uri means nothing has been picked yet.
    val u = session.uri ?: return@LaunchedEffect
    // Decoding runs on the IO dispatcher; a missing stream, a decode failure or an exception all
    // become null and leave the current photo untouched.
    val raw = withContext(Dispatchers.IO) {
      runCatching { ctx.contentResolver.openInputStream(Uri.parse(u))?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
    } ?: return@LaunchedEffect
    // Only the mask is ever edited, so the photo copy is immutable; ARGB_8888 gives compose an
    // alpha channel to multiply.
    src = raw.copy(Bitmap.Config.ARGB_8888, false)
    // The mask has exactly the photo's size, so a photo pixel (x, y) and mask byte y*rowBytes + x
    // always refer to the same spot.
    val m = Bitmap.createBitmap(raw.width, raw.height, Bitmap.Config.ALPHA_8)
    m.eraseColor(Color.BLACK)  // fully opaque: everything is kept
    mask = m
    // Snapshots from a previous photo have a different size and are discarded.
    undo.clear()
    // Bumping version triggers the preview effect for the new photo.
    version += 1
  }

  BackHandler { Nav.pop() }

  // (Re)build the preview from the photo + the mask + the outline/shadow switches.
  LaunchedEffect(version, outline, outlineW, shadow) {
    val base = src ?: return@LaunchedEffect
    val m = mask ?: return@LaunchedEffect
    // trim is false so the preview keeps the photo's exact size, which the scale and offset math
    // in the editor relies on.
    preview = withContext(Dispatchers.Default) { ComposeStickerPreview(base, m, outlineState, outlineWState, shadowState).invoke() }
  }

  Column(Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color(0xFF101214), RectangleShape).statusBarsPadding()) {
    Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
      IconButton(onClick = { Nav.pop() }) {
        Icon(Icons.Filled.ArrowBack, contentDescription = "Back", tint = androidx.compose.ui.graphics.Color.White)
      }
      Text(
        "Make a sticker", Modifier.weight(1f), color = androidx.compose.ui.graphics.Color.White, maxLines = 1,
        style = MaterialTheme.typography.titleMedium,
      )
      // Pops the newest snapshot into mask and bumps version; the button is disabled while the
      // list is empty.
      IconButton(onClick = {
        val last = undo.removeLastOrNull()
        if (last != null) { mask = last; version += 1 }
      }, enabled = undo.isNotEmpty()) {
        Icon(Icons.Filled.Undo, contentDescription = "Undo", tint = androidx.compose.ui.graphics.Color.White)
      }
      // Reopens the picker; the current photo stays until a new uri arrives.
      IconButton(onClick = { pickPhoto() }) {
        Icon(Icons.Filled.AddPhotoAlternate, contentDescription = "Change photo", tint = androidx.compose.ui.graphics.Color.White)
      }
      PillButton(
        if (saving) "Saving…" else "Save",
        onClick = save@{
          val s = src ?: return@save
          val m = mask ?: return@save
          // Ignores taps while a save is in flight.
          if (saving) return@save
          saving = true
          // The PNG is cropped to visible content; a mask that keeps nothing saves nothing, in
          // which case onDone is not called.
          scope.launch { SaveStickerFlow(onDone, s, m, ctx, outlineState, outlineWState, shadowState, savingState).invoke() }
        },
        modifier = Modifier.padding(end = 8.dp),
        enabled = src != null,
        height = 40.dp,
      )
    }

    // The editor: the preview fitted into the box, with the active tool working on the photo.
    Box(Modifier.fillMaxWidth().weight(1f).padding(12.dp), contentAlignment = Alignment.Center) {
      // Local copy of src so the null check smart-casts for the whole block.
      val photo = src
      if (photo != null) {
        val shown = preview ?: photo
        // Keyed on the bitmap, so the ImageBitmap wrapper is rebuilt only when a new preview
        // lands.
        val image = remember(shown) { shown.asImageBitmap() }
        var boxSize by remember { mutableStateOf(IntSize.Zero) }
        // Fit-inside scale: a 1000x800 box with a 2000x1000 photo gives min(0.5, 0.8) = 0.5, so
        // the photo is drawn 1000x500.
        val scale = if (boxSize.width == 0 || boxSize.height == 0) 1f
          else min(boxSize.width / photo.width.toFloat(), boxSize.height / photo.height.toFloat())
        // Centres the scaled photo; in that example left = 0 and top = (800 - 500) / 2 = 150.
        val left = (boxSize.width - photo.width * scale) / 2
        val top = (boxSize.height - photo.height * scale) / 2
        // Inverse of the fit: screen (500, 400) maps to ((500 - 0) / 0.5, (400 - 150) / 0.5) =
        // (1000, 500) in photo pixels.
        fun toPhoto(o: Offset) = Offset((o.x - left) / scale, (o.y - top) / scale)
        // Used only for the white overlays, which are drawn in screen space.
        fun toScreen(p: Offset) = Offset(p.x * scale + left, p.y * scale + top)

        // clear everything outside [path] from the mask
        fun keepOnly(path: Path) {
          val m = mask ?: return
          // INVERSE_WINDING makes the fill cover everything outside the path, so the CLEAR draw
          // erases the outside and leaves the inside untouched; this changes the caller's path
          // object.
          path.fillType = Path.FillType.INVERSE_WINDING
          // Draws straight into the live mask bitmap; anti-aliasing gives the cut a soft one-pixel
          // edge.
          Canvas(m).drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) })
          version += 1
        }
        // one brush dab: the eraser clears the mask, restore fills it back in
        fun brushAt(p: Offset) {
          val m = mask ?: return
          val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLEAR zeroes mask bytes; any other tool paints opaque black, which in an ALPHA_8
            // bitmap writes full alpha, meaning fully kept.
            if (tool == Tool.Erase) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) else color = Color.BLACK
          }
          // p is already in photo pixels, so the radius is also in photo pixels: brush 0.06 on a
          // 1000 px wide photo gives 60.
          Canvas(m).drawCircle(p.x, p.y, brush * photo.width, paint)
          version += 1
        }

        androidx.compose.foundation.Canvas(
          Modifier.fillMaxSize().onSizeChanged { boxSize = it }.pointerInput(tool, photo, boxSize) {
            if (tool == Tool.Colour) {
              detectTapGestures { o ->
                val m = mask ?: return@detectTapGestures
                // Coordinates are truncated toward zero to pick a pixel.
                val p = toPhoto(o); val x = p.x.toInt(); val y = p.y.toInt()
                // Taps in the letterbox around the photo map outside its bounds and are ignored.
                if (x in 0 until photo.width && y in 0 until photo.height) {
                  pushUndo()
                  // Samples the colour from the original photo, not the preview, so earlier cuts
                  // do not change which colour gets picked.
                  removeColour(photo, m, photo.getPixel(x, y), tolerance)
                  version += 1
                }
              }
            } else {
              // Every drag snapshots the mask at its start, for any drag tool.
              detectDragGestures(
                onDragStart = { o ->
                  pushUndo()
                  val p = toPhoto(o)
                  when (tool) {
                    // Each trace starts a fresh stroke.
                    Tool.Trace -> { trace.clear(); trace.add(p) }
                    // Both corners start at the touch point; the second follows the finger.
                    Tool.Shape -> { dragRect = p to p }
                    else -> { brushAt(p) }
                  }
                },
                onDrag = { change, _ ->
                  val p = toPhoto(change.position)
                  when (tool) {
                    Tool.Trace -> { trace.add(p) }
                    // The start corner is kept and only the moving corner updates; a null rect
                    // stays null.
                    Tool.Shape -> { dragRect = dragRect?.let { it.first to p } }
                    else -> { brushAt(p) }
                  }
                },
                onDragEnd = {
                  when (tool) {
                    Tool.Trace -> {
                      // Needs at least three points to enclose an area; shorter strokes leave the
                      // mask as it is.
                      if (trace.size > 2) keepOnly(Path().apply {
                        moveTo(trace[0].x, trace[0].y)
                        for (i in 1 until trace.size) lineTo(trace[i].x, trace[i].y)
                        // Closing joins the last point back to the first, so an unfinished loop
                        // still encloses the area between them.
                        close()
                      })
                      // Clearing the stroke also removes the white overlay.
                      trace.clear()
                    }
                    Tool.Shape -> {
                      dragRect?.let { (a, b) ->
                        val r = RectF(min(a.x, b.x), min(a.y, b.y), max(a.x, b.x), max(a.y, b.y))
                        // Drags narrower or shorter than about one photo pixel are ignored.
                        if (r.width() > 1f && r.height() > 1f) keepOnly(shapePath(shape, r))
                      }
                      // Clearing the rect removes its overlay.
                      dragRect = null
                    }
                    else -> {}
                  }
                },
              )
            }
          }
        ) {
          // Integer offset and size truncate, so the image can sit up to one pixel off the
          // fractional mapping.
          drawImage(
            image,
            dstOffset = IntOffset(left.toInt(), top.toInt()),
            dstSize = IntSize((photo.width * scale).toInt(), (photo.height * scale).toInt()),
          )
          // Polygon mode joins consecutive points into an open polyline showing the stroke so far.
          if (trace.size > 1) {
            drawPoints(trace.map { toScreen(it) }, PointMode.Polygon, androidx.compose.ui.graphics.Color.White, strokeWidth = 3.dp.toPx())
          }
          // The corners may be dragged in any direction, so min and abs normalise the rectangle.
          dragRect?.let { (a, b) ->
            val p1 = toScreen(a); val p2 = toScreen(b)
            drawRect(
              androidx.compose.ui.graphics.Color.White,
              topLeft = Offset(min(p1.x, p2.x), min(p1.y, p2.y)),
              size = Size(abs(p2.x - p1.x), abs(p2.y - p1.y)),
              style = Stroke(2.dp.toPx()),
            )
          }
        }
      }
    }

    Column(
      Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainerHigh, RectangleShape)
        .navigationBarsPadding().padding(vertical = 10.dp)
    ) {
      // The tool palette: WHAT the drag/brush does.
      Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        Chip("Trace", tool == Tool.Trace, { tool = Tool.Trace }, icon = Icons.Filled.Gesture)
        Chip("Shape", tool == Tool.Shape, { tool = Tool.Shape }, icon = Icons.Filled.Category)
        Chip("Eraser", tool == Tool.Erase, { tool = Tool.Erase }, icon = Icons.Filled.Clear)
        Chip("Restore", tool == Tool.Restore, { tool = Tool.Restore }, icon = Icons.Filled.Restore)
        Chip("Remove colour", tool == Tool.Colour, { tool = Tool.Colour }, icon = Icons.Filled.FormatColorReset)
        // back to the whole photo (undoable)
        Chip("Whole photo", false, {
          // Restoring the whole photo fills the mask opaque after a snapshot, so it can be undone;
          // this chip is never shown as selected.
          val m = mask
          if (m != null) { pushUndo(); m.eraseColor(Color.BLACK); version += 1 }
        }, icon = Icons.Filled.Photo)
      }
      Spacer(Modifier.height(6.dp))
      // The when must cover every Tool, so a new tool also needs a hint here.
      val hint = when (tool) {
        Tool.Trace -> "Draw around the part you want to keep."
        Tool.Shape -> "Drag across the photo to place the shape."
        Tool.Erase -> "Brush away anything you don't want."
        Tool.Restore -> "Brush back parts you erased."
        Tool.Colour -> "Tap a background colour to remove it everywhere."
      }
      Text(
        hint, Modifier.padding(horizontal = 20.dp), color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
      )

      // settings for the active tool
      when (tool) {
        // One chip per SShape entry, labelled by its own label.
        Tool.Shape -> Row(
          Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) { SShape.entries.forEach { s -> Chip(s.label, shape == s, { shape = s }) } }
        // Brush radius runs from 1% to 20% of the photo width.
        Tool.Erase, Tool.Restore -> ValueSlider("Brush size", brush, { brush = it }, range = 0.01f..0.2f, default = 0.06f)
        // Tolerance runs from 5% to 60% of the maximum RGB distance.
        Tool.Colour -> ValueSlider("Tolerance", tolerance, { tolerance = it }, range = 0.05f..0.6f, default = 0.25f)
        else -> {}
      }

      SwitchRow("White sticker outline", outline, { outline = it })
      // The width slider is shown only while the outline is on.
      if (outline) ValueSlider("Outline width", outlineW, { outlineW = it }, range = 0.005f..0.06f, default = 0.025f)
      SwitchRow("Drop shadow", shadow, { shadow = it })
    }
  }
}

/** Composite photo + mask (+ outline + shadow) into a transparent-background sticker bitmap. */
internal fun compose(src: Bitmap, mask: Bitmap, outline: Boolean, outlineW: Float, shadow: Boolean, trim: Boolean): Bitmap? {
  val w = src.width; val h = src.height
  val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
  // ms is the mask's row stride, which can be larger than w, so mask bytes are indexed as y*ms +
  // x, not y*w + x.
  val mb = maskBytes(mask); val ms = mask.rowBytes
  // multiply the photo's alpha by the cutout mask -> the subject keeps edges and background drops out
  for (y in 0 until h) for (x in 0 until w) {
    // Worked example: photo alpha 255 with mask byte 128 gives 255*128/255 = 128, half
    // transparent.
    val i = y * w + x; val p = px[i]; val A = (p ushr 24) and 0xFF; val m = mb[y * ms + x].toInt() and 0xFF
    // The RGB bits stay as they are; only the top byte is replaced with the new alpha.
    px[i] = (p and 0x00FFFFFF) or (((A * m) / 255) shl 24)
  }
  val sticker = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); sticker.setPixels(px, 0, w, 0, 0, w, h)

  // size the pad for the outline + shadow
  val outlinePx = if (outline) (max(w, h) * outlineW) else 0f
  // Worked example: a 2000x1000 photo with shadow and outline width 0.025 gives 60 + 50 + 4 = 114
  // px on each side.
  val pad = ((if (shadow) max(w, h) * .03f else 0f) + outlinePx + 4).toInt()
  val out = Bitmap.createBitmap(w + pad * 2, h + pad * 2, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(out)
  // extractAlpha yields an alpha-only copy, which Canvas tints with the paint's colour when drawn;
  // shadow and outline both reuse it.
  val alpha = sticker.extractAlpha()
  // soft drop shadow underneath
  if (shadow) {
    val sp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = 0x66000000
      maskFilter = BlurMaskFilter(max(w, h) * .015f, BlurMaskFilter.Blur.NORMAL)
    }
    // Offset and blur scale with the longer side: for 2000 px the shadow shifts 16 right, 24 down
    // and is blurred by a 30 px radius.
    canvas.drawBitmap(alpha, pad.toFloat() + max(w, h) * .008f, pad.toFloat() + max(w, h) * .012f, sp)
  }
  // white sticker border - stamp the alpha around a ring, then the crisp sticker on top
  if (outline && outlinePx > .5f) {
    val wp = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    // Twenty-four copies, one every 15 degrees at a distance of outlinePx, overlap into a ring
    // around the cutout's silhouette.
    val n = 24
    for (i in 0 until n) {
      val ang = 2 * Math.PI * i / n
      canvas.drawBitmap(alpha, pad + (cos(ang) * outlinePx).toFloat(), pad + (sin(ang) * outlinePx).toFloat(), wp)
    }
    // One more copy at the centre fills in behind the sticker, so partly transparent areas sit on
    // white.
    canvas.drawBitmap(alpha, pad.toFloat(), pad.toFloat(), wp)
  }
  // The cut photo is drawn last so it stays crisp on top of the outline and shadow.
  canvas.drawBitmap(sticker, pad.toFloat(), pad.toFloat(), null)
  // Intermediates are recycled; only out survives to be cropped.
  alpha.recycle(); sticker.recycle()

  // Without trimming, the canvas is cut back to the photo's own area, so outline and shadow beyond
  // the photo edges are dropped and the preview keeps the photo's geometry.
  if (!trim) return Bitmap.createBitmap(out, pad, pad, w, h)
  // crop to the content bounding box so the sticker hugs the border
  val ow = out.width; val oh = out.height
  val pp = IntArray(ow * oh); out.getPixels(pp, 0, ow, 0, 0, ow, oh)
  var minX = ow; var minY = oh; var maxX = -1; var maxY = -1
  // Bounding box of pixels with alpha above 8, so nearly invisible blur fringes do not widen the
  // sticker.
  for (y in 0 until oh) for (x in 0 until ow) { if (((pp[y * ow + x] ushr 24) and 0xFF) > 8) { if (x < minX) minX = x; if (x > maxX) maxX = x; if (y < minY) minY = y; if (y > maxY) maxY = y } }
  // No pixel passed the threshold, so the cutout is empty and the function returns null.
  if (maxX < 0) return null
  // Bounds are inclusive, hence the + 1 on width and height.
  return Bitmap.createBitmap(out, minX, minY, maxX - minX + 1, maxY - minY + 1)
}

// ALPHA_8 - read the mask as raw bytes, one per pixel, rows rowBytes apart.
private fun maskBytes(m: Bitmap): ByteArray {
  // The buffer size rowBytes * height matches what copyPixelsToBuffer writes for ALPHA_8; the
  // backing array is returned, and editing it does not change the bitmap until it is copied back.
  val s = m.rowBytes * m.height; val b = java.nio.ByteBuffer.allocate(s); m.copyPixelsToBuffer(b); return b.array()
}

/** Drop the mask wherever the photo matches [colour] within [tolFrac] (RGB distance). */
private fun removeColour(src: Bitmap, mask: Bitmap, colour: Int, tolFrac: Float) {
  val w = src.width; val h = src.height
  val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
  val tr = Color.red(colour); val tg = Color.green(colour); val tb = Color.blue(colour)
  // tolFrac is 0-1 of the max RGB distance (441): square it once here, not per pixel.
  val tol2 = (tolFrac * 441f) * (tolFrac * 441f)
  val mb = maskBytes(mask); val ms = mask.rowBytes
  for (y in 0 until h) for (x in 0 until w) {
    val p = px[y * w + x]
    val dr = Color.red(p) - tr; val dg = Color.green(p) - tg; val db = Color.blue(p) - tb
    // Matches are only ever set to 0; pixels already erased stay erased, and nothing is restored.
    if ((dr * dr + dg * dg + db * db) <= tol2) mb[y * ms + x] = 0
  }
  // wrap starts at position 0, so the whole edited array is written back over the mask.
  mask.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(mb))
}

/** The path for one of the guided sticker shapes, fitted to [r]. */
private fun shapePath(shape: SShape, r: RectF): android.graphics.Path = when (shape) {
  // An oval inscribed in the dragged rect, so a non-square drag gives an ellipse.
  SShape.Circle -> android.graphics.Path().apply { addOval(r, android.graphics.Path.Direction.CW) }
  // Corner radius is 20% of the shorter side, so a 300x200 rect gets 40 px corners.
  SShape.Rounded -> android.graphics.Path().apply { addRoundRect(r, min(r.width(), r.height()) * .2f, min(r.width(), r.height()) * .2f, android.graphics.Path.Direction.CW) }
  // Art.heart receives the rect centre and the shorter side.
  SShape.Heart -> Art.heart(r.centerX(), r.centerY(), min(r.width(), r.height()))
  // Art.star receives the centre, half the shorter side, the shorter side divided by 4.5, and 5; a
  // 200 px side passes 100 and about 44.4.
  SShape.Star -> Art.star(r.centerX(), r.centerY(), min(r.width(), r.height()) / 2, min(r.width(), r.height()) / 4.5f, 5)
}
