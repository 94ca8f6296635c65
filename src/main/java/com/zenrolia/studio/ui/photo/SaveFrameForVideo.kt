/*
 * Encodes the frame as a JPEG in app storage, then builds a Custom-format project from that single
 * image with the frame's reduced proportions; any exception along the way yields null.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.ui.Picked
import java.io.File

/** Сохраняет кадр как JPEG в filesDir/photo_media и создаёт из него Custom-проект; null при ошибке. */
internal suspend fun PhotoSession.saveFrameForVideo(bmp: Bitmap) = runCatching {
    val ctx = app
    val dir = File(ctx.filesDir, "photo_media"); dir.mkdirs()
    val out = File(dir, "${doc.id}_${System.currentTimeMillis()}.jpg")
    out.outputStream().use { PhotoOut.encode(bmp, ImgFormat.JPG, 94, it) }
    // Both sides are divided by the same g, so if g is 120, a 1920x1080 frame gives 16 to 9.
    val g = gcd(bmp.width, bmp.height)
    val gw = bmp.width / g; val gh = bmp.height / g
    val item = Picked(
        uri = out.absolutePath, isVideo = false, width = bmp.width, height = bmp.height,
        name = doc.name, mime = "image/jpeg")
    ProjectFactory.create(ctx, Format.Custom, listOf(item),
        doc.name, gw to gh)
}.getOrNull()

/** Greatest common divisor, for reducing the frame's proportions. */
private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
