/*
 * Encodes bitmaps as JPEG, PNG or WebP, then either writes them into the gallery's Pictures/Wake
 * folder through MediaStore or saves them as a cached file for the share sheet. encode is the
 * single encoding path: sizeOf encodes into memory to measure, qualityFor binary-searches over
 * sizeOf, and both saving and sharing stream through encode. safe cleans user text before it
 * becomes a file name.
 */
package com.zenrolia.studio.ui.photo

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.zenrolia.studio.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object PhotoOut {
  fun encode(bmp: Bitmap, fmt: ImgFormat, quality: Int, out: OutputStream) {
    // Out-of-range quality is clamped; for example, 0 becomes 1 and 150 becomes 100.
    val q = quality.coerceIn(1, 100)
    val cf = when (fmt) {
      ImgFormat.JPG  -> Bitmap.CompressFormat.JPEG
      ImgFormat.PNG  -> Bitmap.CompressFormat.PNG
      // On API 30 and later, quality 100 picks lossless WebP and anything lower picks lossy; older
      // systems use the legacy WEBP format.
      ImgFormat.WEBP -> if (Build.VERSION.SDK_INT >= 30)
        (if (q >= 100) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP_LOSSY)
      else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
    }
    // JPEG has no alpha, so the bitmap is first drawn onto opaque white. Only that temporary copy
    // is recycled, never the caller's bitmap.
    val src = if (fmt == ImgFormat.JPG && bmp.hasAlpha()) flatten(bmp, 0xFFFFFFFF.toInt()) else bmp
    src.compress(cf, q, out)
    if (src !== bmp) src.recycle()
  }

  fun flatten(bmp: Bitmap, bg: Int): Bitmap {
    // Returns a new bitmap the caller owns; the source is left untouched.
    val out = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
    Canvas(out).run {
      drawColor(bg)
      drawBitmap(bmp, 0f, 0f, null)
    }
    return out
  }

  // Highest quality whose encoded size fits `limit` bytes (binary search; size grows with quality).
  fun qualityFor(bmp: Bitmap, fmt: ImgFormat, limit: Int, maxQ: Int): Int {
    if (fmt == ImgFormat.PNG) return maxQ  // lossless: quality can't shrink it
    if (sizeOf(bmp, fmt, maxQ) <= limit) return maxQ
    // The search floor is 40. If even 40 exceeds the limit, 40 is still returned. With maxQ 95 the
    // search covers 40..94 and tries 67 first.
    var lo = 40
    var hi = maxQ - 1
    var best = 40
    while (lo <= hi) {
      val mid = (lo + hi) / 2
      if (sizeOf(bmp, fmt, mid) <= limit) {
        best = mid
        lo = mid + 1
      } else {
        hi = mid - 1
      }
    }
    return best
  }

  fun sizeOf(bmp: Bitmap, fmt: ImgFormat, q: Int): Int {
    val bos = ByteArrayOutputStream()
    encode(bmp, fmt, q, bos)
    return bos.size()
  }

  fun stamp(): String =
    SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.US).format(Date())

  fun safe(name: String): String =
    Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).replaceAll("_").trim().ifEmpty { "Wake" }

  fun saveToGallery(
    ctx: Context,
    bmp: Bitmap,
    name: String,
    fmt: ImgFormat,
    quality: Int,
  ): Pair<Uri, String> {
    val file = "${safe(name)}.${fmt.ext}"
    val rel = Environment.DIRECTORY_PICTURES + "/Wake/"
    val cv = ContentValues().apply {
      put(MediaStore.Images.Media.DISPLAY_NAME, file)
      put(MediaStore.Images.Media.MIME_TYPE, fmt.mime)
      put(MediaStore.Images.Media.RELATIVE_PATH, rel)
      // The entry stays pending until the bytes are written; the update below clears the flag.
      put(MediaStore.Images.Media.IS_PENDING, 1)
    }
    val cr = ctx.contentResolver
    val uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
      ?: error("Couldn't create the file (storage full?)")
    try {
      cr.openOutputStream(uri)!!.use { encode(bmp, fmt, quality, it) }
      val done = ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
      cr.update(uri, done, null, null)
      // Reads back the stored name because MediaStore may alter it. The requested name is used if
      // the query fails.
      val shown = runCatching {
        cr.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
          ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
      }.getOrNull() ?: file
      return uri to (rel + shown)
    } catch (e: Throwable) {
      // On failure the half-written entry is deleted and the original error is rethrown.
      runCatching { cr.delete(uri, null, null) }
      throw e
    }
  }

  fun share(ctx: Context, bmp: Bitmap, name: String, fmt: ImgFormat, quality: Int) {
    val dir = File(ctx.cacheDir, "share").apply { mkdirs() }
    // Deletes share files older than one hour (3,600,000 ms).
    dir.listFiles()?.filter { System.currentTimeMillis() - it.lastModified() > 3_600_000 }
      ?.forEach { it.delete() }
    // A later share with the same name and format overwrites this file.
    val f = File(dir, "${safe(name)}.${fmt.ext}")
    f.outputStream().use { encode(bmp, fmt, quality, it) }
    val uri = FileProvider.getUriForFile(ctx, "com.zenrolia.studio.fileprovider", f)
    // The chooser is always started on the main thread, so share may run on a background thread.
    Handler(Looper.getMainLooper()).post {
      shareToChooser(ctx, uri, fmt)
    }
  }

  private fun shareToChooser(ctx: Context, uri: Uri, fmt: ImgFormat) {
    MainActivity.share(ctx, uri, fmt.mime)
  }
}
