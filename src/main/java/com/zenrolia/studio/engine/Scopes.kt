/*
 * Builds small analysis bitmaps from a frame. It reads every pixel once into an ARGB array and
 * bins the pixels on the CPU. Each scope counts hits into a fixed grid and normalises by the
 * largest bin. That maximum is floored at 1, so an all-empty grid never divides by zero. Counts
 * are mapped to opacity, so cells with no hits stay fully transparent.
 */
package com.zenrolia.studio.engine

import android.graphics.Bitmap
import android.graphics.Color
import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType

/** CPU-computed scopes: 1 = histogram, 2 = waveform, anything else = vectorscope. */
object Scopes {
    private fun vectorscope(px: IntArray): Bitmap {
        val N = 72; val g = IntArray(N * N)
        for (c in px) {
            val r = Color.red(c) / 255f; val g2 = Color.green(c) / 255f; val b = Color.blue(c) / 255f
            // Chroma is offset by 0.5 into 0..1, and cr is inverted so red lands at the top: pure
            // red gives cr = 0 (row 0) and pure blue gives cb = 1 (last column). Neutral grey
            // gives 0.5 for both and falls in cell (35, 35).
            val cb = -0.169f * r - 0.331f * g2 + 0.5f * b + 0.5f
            val cr = 0.5f - (0.5f * r - 0.419f * g2 - 0.081f * b)
            g[(cr * (N - 1)).toInt().coerceIn(0, N - 1) * N + (cb * (N - 1)).toInt().coerceIn(0, N - 1)]++
        }
        // The square root lifts sparse bins: a bin holding a quarter of the maximum count gets v =
        // 0.5 and alpha 90 + 82 = 172.
        val mx = (g.maxOrNull() ?: 0).let { if (it < 1) 1 else it }.toFloat()
        return Bitmap.createBitmap(IntArray(N * N) { val v = (g[it] / mx).let { x -> kotlin.math.sqrt(x) }
            if (v <= 0f) 0 else Color.argb((90 + v * 165).toInt().coerceAtMost(255), 255, 255, 255) }, N, N, Bitmap.Config.ARGB_8888)
    }

    private fun histogram(px: IntArray): Bitmap {
        val W = 128; val H = 64; val r = IntArray(W); val g = IntArray(W); val b = IntArray(W)
        // c * W / 256 folds two 8-bit levels into each of the 128 columns, e.g. level 200 goes to
        // column 100.
        for (c in px) { r[Color.red(c) * W / 256]++; g[Color.green(c) * W / 256]++; b[Color.blue(c) * W / 256]++ }
        val mx = maxOf(r.maxOrNull() ?: 0, g.maxOrNull() ?: 0, b.maxOrNull() ?: 0).let { if (it < 1) 1 else it }.toFloat()
        val img = IntArray(W * H)
        for (x in 0 until W) {
            // Bar heights run from 0 to H, so the tallest bin of any channel fills all 64 rows.
            val hr = (r[x] / mx * H).toInt(); val hg = (g[x] / mx * H).toInt(); val hb = (b[x] / mx * H).toInt()
            for (y in 0 until H) {
                // Row y is lit when its distance from the bottom row is below the bar height.
                // Overlapping channels combine, so red and green both lit give (230, 230, 0).
                val rr = if (H - 1 - y < hr) 230 else 0; val gg = if (H - 1 - y < hg) 230 else 0; val bb = if (H - 1 - y < hb) 230 else 0
                img[y * W + x] = if (rr + gg + bb == 0) 0 else Color.argb(210, rr, gg, bb)
            }
        }
        return Bitmap.createBitmap(img, W, H, Bitmap.Config.ARGB_8888)
    }

    private fun waveform(px: IntArray, w: Int, h: Int): Bitmap {
        val W = 128; val H = 64; val acc = IntArray(W * H)
        for (y in 0 until h) for (x in 0 until w) {
            val c = px[y * w + x]
            val l = (0.2126f * Color.red(c) + 0.7152f * Color.green(c) + 0.0722f * Color.blue(c)) / 255f
            // The column comes from x scaled to 128 (x = 960 of w = 1920 goes to column 64). The
            // row comes from BT.709 luma, with white at row 0 and black at row 63.
            acc[((1f - l) * (H - 1)).toInt() * W + (x * W / w)]++
        }
        val mx = (acc.maxOrNull() ?: 0).let { if (it < 1) 1 else it }.toFloat()
        return Bitmap.createBitmap(IntArray(W * H) { val v = (acc[it] / mx).let { x -> kotlin.math.sqrt(x) }
            // Denser cells become more opaque and paler: v = 1 gives argb(255, 120, 255, 160).
            if (v <= 0f) 0 else Color.argb((80 + v * 175).toInt().coerceAtMost(255), (120 * v).toInt(), 255, (160 * v).toInt()) }, W, H, Bitmap.Config.ARGB_8888)
    }

    fun compute(src: Bitmap, kind: Int): Bitmap {
        val w = src.width; val h = src.height
        // Copies the whole frame into one int per pixel, so memory and binning time grow with w *
        // h.
        val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
        return when (kind) { 1 -> histogram(px); 2 -> waveform(px, w, h); else -> vectorscope(px) }
    }

    /** The project with filter/effect tracks removed and every clip's colour adjustments reset. */
    fun ungraded(p: Project) = p.copy(tracks = p.tracks.filter { it.type != TrackType.Filter && it.type != TrackType.Effect }
        .map { t -> t.copy(clips = t.clips.map { it.copy(filter = null, adjust = Adjust()) }) })
}
