/*
 * Fits the thumbnail document into the available box, draws it on a Compose canvas, routes touches
 * to one gesture mode and shows a layer context menu. The fit scale cs and centring offset ofs are
 * computed once per composition and passed to the gesture handlers, the drawing and the overlays,
 * so touch positions and drawn content use the same mapping. The session state picks the gesture
 * mode. drawThumbnail paints the background and art in document units under a translate, scale and
 * clip, then adds safe areas, selection and guides in screen pixels.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import com.zenrolia.studio.ui.photo.AnchoredMenu
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.drawGuides
import com.zenrolia.studio.ui.photo.drawSelection
import com.zenrolia.studio.ui.photo.layerGestures
import com.zenrolia.studio.ui.photo.layerMenu

@Composable
internal fun BoxWithConstraintsScope.ThumbCanvasLambda(
    w: Float,
    h: Float,
    session: ThumbSession,
    ctx: Context,
    doc: ThumbDoc,
    accent: Color,
) {
    val maxW = constraints.maxWidth.toFloat()
    val maxH = constraints.maxHeight.toFloat()
    // cs is the smaller of the two ratios, so the whole w×h document fits. For a 1080×1920 box and
    // a 1280×720 document the ratios are 0.84375 and 2.67, so cs is 0.84375 and the drawn size is
    // 1080×607.5.
    val cs = minOf(maxW / w, maxH / h)
    // This centres the leftover space. In the example above, ox = 0 and oy = (1920 − 607.5) / 2 =
    // 656.25.
    val ox = (maxW - w * cs) / 2f
    val oy = (maxH - h * cs) / 2f
    val ofs = Offset(ox, oy)
    // gesti: prima il contagocce, poi lo spostamento dello sfondo, altrimenti i layer
    val gmod =
        if (session.eyedrop != null) {
            // The pointerInput keys restart the gesture coroutine when the scale, offset or size
            // change, so the handler never maps touches with old geometry.
            Modifier.pointerInput(cs, ofs, w, h) {
                EyedropGestures(session, ofs, cs, ctx)
            }
        } else if (session.bgMove) {
            Modifier
                .pointerInput(cs, w, h) {
                    BgTransformGestures(session, cs, w, h)
                }
                .pointerInput(Unit) {
                    BgResetGestures(session)
                }
        } else {
            // The last argument is the negation of session.starting.
            Modifier.layerGestures(
                ctx,
                session,
                w,
                h,
                cs,
                ofs,
                !session.starting,
            )
        }
    // Runs on first composition and again each time bgMove flips, committing the finished move.
    CommitBgMove(session)
    Canvas(Modifier.fillMaxSize().then(gmod)) {
        drawThumbnail(
            doc,
            session,
            ofs,
            w,
            cs,
            h,
            ctx,
            accent,
        )
    }
    // menu contestuale del layer
    val mt = session.menu
    if (mt != null) {
        // The menu pairs a layer id with an anchor point. If that layer no longer exists, the menu
        // is cleared and the function returns. Nothing else follows, so only the menu is skipped.
        val ml = session.layers.firstOrNull({ it.id == mt.first })
        if (ml == null) {
            session.menu = null
            return
        }
        val p = mt.second
        // The isSlot checks are ordered so that a slot image layer gets fillSlot, not the cutout
        // action.
        val extra: (() -> Unit)? =
            if (ml.kind == LayerKind.Text) {
                { session.editingText = ml.id }
            } else if (ml.kind == LayerKind.Image && !ml.isSlot) {
                { session.openCutout(ml.id) }
            } else if (ml.isSlot) {
                { session.fillSlot(ml.id) }
            } else {
                null
            }
        // Menu actions change layers only through session.updateLayers and change the selection
        // through selectedId.
        val items =
            layerMenu(
                ml,
                extra,
                { f ->
                    session.updateLayers(f)
                },
                { id ->
                    session.selectedId = id
                },
            )
        // Dismissing sets session.menu to null, which removes the menu on the next composition.
        AnchoredMenu(
            p,
            items,
            { session.menu = null },
        )
    }
}

private fun DrawScope.drawThumbnail(
    doc: ThumbDoc,
    session: ThumbSession,
    ofs: Offset,
    w: Float,
    cs: Float,
    h: Float,
    ctx: Context,
    accent: Color,
) {
    // rilegge quando cambia la versione delle immagini
    Images.version.intValue
    val base = doc.bg.image
    // While the Frame panel shows a scrub frame, that frame is drawn in place of the cached
    // background bitmap. With neither available, the sample is null.
    var sample: Bitmap? =
        if (session.panel == TPanel.Frame &&
            session.scrubFrame != null
        ) {
            session.scrubFrame
        } else if (base != null) {
            Images.get(ctx, base)
        } else {
            null
        }
    if (sample != null &&
        base != null &&
        doc.bg.blur > 0f
    ) {
        // The blur runs only when a background key exists. If blurredBg returns null, the sharp
        // sample is kept.
        sample =
            session.blurredBg(sample, base, doc.bg.blur) ?: sample
    }
    val canvas = drawContext.canvas.nativeCanvas
    // The save and restore bracket the transform, so ThumbArt draws in document units clipped to
    // w×h. The overlays after restore do their own scaling with cs and ofs.
    canvas.save()
    canvas.translate(ofs.x, ofs.y)
    canvas.scale(cs, cs)
    canvas.clipRect(0f, 0f, w, h)
    ThumbArt.draw(ctx, canvas, doc, w, h, sample, false, true)
    canvas.restore()
    // safe-area: cornice opzionale sopra l'immagine
    if (session.showSafe) {
        // Safe areas get the on-screen size of the document, not document units.
        drawSafeAreas(doc.aspect, ofs, w * cs, h * cs)
    }
    // selezione del layer, se visibile
    val sel = session.selected?.takeIf({ !it.hidden })
    if (sel != null) {
        drawSelection(
            ctx,
            sel,
            w,
            h,
            cs,
            ofs,
            accent,
        )
    }
    // guide di allineamento
    drawGuides(
        session.guides,
        cs,
        ofs,
        w,
        h,
    )
}
