/*
 * Lays out and draws an interactive crop view for a bitmap inside a box scope. invoke measures the
 * box and fits the image, oriented by geo.rot, into it. It then keeps three remembered values
 * across recompositions: a Boolean drag flag, a CropDragHandler built from session and the fit
 * geometry, and a draw callback. The handler and the callback share the drag flag, which the
 * callback reads to brighten the thirds grid. Each remembered block sits between U(key) and
 * p(false) and is rebuilt only when its keyed inputs change or its slot is still empty.
 */
package com.zenrolia.studio.ui.photo

import R2.e_2
import U.V_2
import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.layout.FillElement
import kotlin.math.min
import n0.t_2

/**
 * Holds the bitmap, crop geometry and session, and is invoked as a three-argument lambda taking a
 * box scope, a composer and a flags Int.
 */
internal class CropCanvasContent(
    private val bitmap: Bitmap,
    private val geo: Geo,
    private val session: PhotoSession,
) : (A.z_2, U.m_2, Int) -> Unit {
    override fun invoke(boxScope: A.z_2, composer: U.m_2, i: Int) {
        // skip when the scope is unchanged and the composer allows skipping
        val changed = if ((i and 6) == 0) i or (if ((composer as U.q_2).f(boxScope)) 4 else 2) else i
        // Worked example: with i = 0 and f(boxScope) false, changed becomes 2, and 2 and 0x13 is
        // 2, not 18, so the body runs; skipping is considered only when the masked bits equal
        // exactly 18.
        if ((changed and 0x13) == 18) {
            val skipping = composer as U.q_2
            // Only when B() is true does O() run and the body return early, so no geometry, state
            // or draw callback is touched on that pass.
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val constraints = (boxScope as A.A_2).b
        // The box width and height are read from the scope constraints as floats; they are the
        // space the image is fitted into.
        val cw = Z0.a_2.i(constraints).toFloat()
        val ch = Z0.a_2.h(constraints).toFloat()
        val oriented = PhotoRender.oriented(bitmap.width, bitmap.height, geo.rot)
        // The oriented dimensions replace bitmap.width and height everywhere below, so the fit,
        // the offsets and the crop fractions all follow the rotation in geo.rot.
        val origW = oriented.d.toFloat()
        val origH = oriented.e.toFloat()
        // fit the oriented image into the box, centred
        val fit = min(cw / origW, ch / origH)
        // Worked example: a 1000 by 800 box and a 2000 by 1000 oriented image give fit = min(0.5,
        // 0.8) = 0.5, imgL = (1000 - 1000) / 2 = 0 and imgT = (800 - 500) / 2 = 150, so the image
        // is centred vertically with bands above and below.
        val imgL = (cw - origW * fit) / 2f
        val imgT = (ch - origH * fit) / 2f
        val composerImpl = composer as U.q_2

        // remembered drag flag
        composerImpl.U(38468036)
        var dragState = composerImpl.K()
        val empty: V_2 = U.l_2.a
        // An empty slot means this is the first pass; the new FALSE state is stored with e0 so
        // later passes read back the same object instead of resetting the flag.
        if (dragState === empty) {
            dragState = U.d_2.O(java.lang.Boolean.FALSE, V_2.i)
            composerImpl.e0(dragState)
        }
        val drag = dragState as U.e0_2
        composerImpl.p(false)

        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
        // These are the same fit and offset values the pointer handler is built from, passed
        // alongside it.
        val keys = arrayOf<Any?>(fit, imgL, imgT, origW, origH)

        // remembered pointer input handler
        composerImpl.U(38476976)
        val inputChanged = composerImpl.h(session) or composerImpl.c(origW) or composerImpl.c(origH) or
            composerImpl.c(imgL) or composerImpl.c(fit) or composerImpl.c(imgT)
        var dragDelta = composerImpl.K()
        // The handler captures origW, origH, imgL, fit and imgT by value, so it is rebuilt
        // whenever any of them or session changes; otherwise a drag would map pointer positions
        // through an outdated layout.
        if (inputChanged || dragDelta === empty) {
            val handler = CropDragHandler(session, origW, origH, imgL, fit, imgT, drag, null)
            composerImpl.e0(handler)
            dragDelta = handler
        }
        composerImpl.p(false)
        val modifier = y0.y.c(fill, keys, dragDelta as e_2)

        // remembered draw callback
        composerImpl.U(38640710)
        // The draw keys add bitmap and geo, because the callback draws the bitmap through geo's
        // frame matrix and reads geo's crop edges.
        val drawChanged = composerImpl.c(imgL) or composerImpl.c(imgT) or composerImpl.c(origW) or
            composerImpl.c(fit) or composerImpl.c(origH) or composerImpl.h(bitmap) or composerImpl.f(geo)
        var onDraw = composerImpl.K()
        if (drawChanged || onDraw === empty) {
            // Draws the scaled bitmap clipped to the image rectangle, then dims around the crop
            // box with four bands. The top and bottom bands span the full image width, while the
            // left and right bands cover only the rows between t and b, so no area is dimmed
            // twice. The crop edges are fractions of the image: geo.l = 0 lands on imgL and geo.r
            // = 1 lands on imgR.
            val drawCrop: p0.d_2.() -> Unit = {
                val imgR = imgL + origW * fit
                val imgB = imgT + origH * fit
                val cv = n0.c_2.a(g0().k())
                cv.save()
                cv.clipRect(imgL, imgT, imgR, imgB)
                cv.translate(imgL, imgT)
                cv.scale(fit, fit)
                cv.drawBitmap(
                    bitmap,
                    PhotoRender.frameMatrix(bitmap.width, bitmap.height, geo),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
                )
                cv.restore()
                // dim the area outside the crop box
                val l = imgL + geo.l * origW * fit
                val t = imgT + geo.t * origH * fit
                val r = imgL + geo.r * origW * fit
                val b = imgT + geo.b * origH * fit
                val dim = t_2.c(0.62f, t_2.b)
                p0.d_2.j(this, dim, T0.n_2.F(imgL, imgT), T0.n_2.G(imgR - imgL, t - imgT), 0.0f, null, 120)
                p0.d_2.j(this, dim, T0.n_2.F(imgL, b), T0.n_2.G(imgR - imgL, imgB - b), 0.0f, null, 120)
                p0.d_2.j(this, dim, T0.n_2.F(imgL, t), T0.n_2.G(l - imgL, b - t), 0.0f, null, 120)
                p0.d_2.j(this, dim, T0.n_2.F(r, t), T0.n_2.G(imgR - r, b - t), 0.0f, null, 120)

                // rule-of-thirds grid (brighter while the drag flag is set)
                val gridAlpha = if (drag.value as Boolean) 0.7f else 0.35f
                for (i in 1..2) {
                    // Thirds lines: with l = 0 and r = 300, the vertical lines fall at 100 and
                    // 200.
                    val gx = l + (r - l) * i / 3f
                    p0.d_2.o(
                        this,
                        t_2.c(gridAlpha, t_2.d),
                        T0.n_2.F(gx, t),
                        T0.n_2.F(gx, b),
                        T(1f),
                        0,
                        null,
                        496,
                    )
                    val gy = t + (b - t) * i / 3f
                    p0.d_2.o(
                        this,
                        t_2.c(gridAlpha, t_2.d),
                        T0.n_2.F(l, gy),
                        T0.n_2.F(r, gy),
                        T(1f),
                        0,
                        null,
                        496,
                    )
                }

                // crop border, corner brackets and edge handles
                p0.d_2.j(
                    this,
                    t_2.d,
                    T0.n_2.F(l, t),
                    T0.n_2.G(r - l, b - t),
                    0.0f,
                    p0.h_2(T(1.5f), 0.0f, 0, 0, null, 30),
                    104,
                )

                val arm = T(22f)
                val cornerStroke = T(4f)
                for (corner in E2.p_2.d0(
                    arrayOf(
                        D2.j(m0.c_2(T0.n_2.F(l, t)), m0.c_2(T0.n_2.F(1f, 1f))),
                        D2.j(m0.c_2(T0.n_2.F(r, t)), m0.c_2(T0.n_2.F(-1f, 1f))),
                        D2.j(m0.c_2(T0.n_2.F(r, b)), m0.c_2(T0.n_2.F(-1f, -1f))),
                        D2.j(m0.c_2(T0.n_2.F(l, b)), m0.c_2(T0.n_2.F(1f, -1f))),
                    )
                )) {
                    // Each corner pairs its position with a direction of plus or minus one per
                    // axis, for example (-1, 1) at the top-right, so both arms extend by arm into
                    // the box.
                    val point = corner.d.a
                    val dir = corner.e.a // unit vector pointing into the crop interior
                    // The horizontal arm of the bracket runs from the corner in the direction of
                    // dir's x sign.
                    p0.d_2.o(
                        this,
                        t_2.d,
                        point,
                        T0.n_2.F(m0.c_2.e(point) + m0.c_2.e(dir) * arm, m0.c_2.f(point)),
                        cornerStroke,
                        0,
                        null,
                        496,
                    )
                    // The vertical arm runs in the direction of dir's y sign and completes the L
                    // with the horizontal arm.
                    p0.d_2.o(
                        this,
                        t_2.d,
                        point,
                        T0.n_2.F(m0.c_2.e(point), m0.c_2.f(point) + m0.c_2.f(dir) * arm),
                        cornerStroke,
                        0,
                        null,
                        496,
                    )
                }
                val midX = (l + r) / 2f
                for (pt in E2.p_2.d0(arrayOf(m0.c_2(T0.n_2.F(midX, t)), m0.c_2(T0.n_2.F(midX, b))))) {
                    // A short horizontal handle of length arm is centred on midX at the top and
                    // bottom edges.
                    p0.d_2.o(
                        this,
                        t_2.d,
                        T0.n_2.F(m0.c_2.e(pt.a) - arm / 2f, m0.c_2.f(pt.a)),
                        T0.n_2.F(m0.c_2.e(pt.a) + arm / 2f, m0.c_2.f(pt.a)),
                        cornerStroke,
                        0,
                        null,
                        496,
                    )
                }
                val midY = (t + b) / 2f
                for (pt in E2.p_2.d0(arrayOf(m0.c_2(T0.n_2.F(l, midY)), m0.c_2(T0.n_2.F(r, midY))))) {
                    // A vertical handle of length arm is centred on midY at the left and right
                    // edges.
                    p0.d_2.o(
                        this,
                        t_2.d,
                        T0.n_2.F(m0.c_2.e(pt.a), m0.c_2.f(pt.a) - arm / 2f),
                        T0.n_2.F(m0.c_2.e(pt.a), m0.c_2.f(pt.a) + arm / 2f),
                        cornerStroke,
                        0,
                        null,
                        496,
                    )
                }
            }
            // Storing the lambda keeps a single callback instance until one of its keys changes.
            composerImpl.e0(drawCrop)
            onDraw = drawCrop
        }
        composerImpl.p(false)
        // The modifier carrying the pointer handler and the remembered draw callback are passed on
        // together with the composer.
        t.g_2.c(modifier, onDraw as R2.c_2, composerImpl, 0)
    }
}
