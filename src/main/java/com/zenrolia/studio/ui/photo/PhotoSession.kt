/*
 * Defines the photo draft store from the document's id, name and edit time, and saves cut-outs as
 * PNG stickers whose path reference is prepended to the user's sticker list in settings.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import com.zenrolia.studio.data.SettingsStore
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** Хранилище черновиков фоторедактора (photo_edits). */
val PhotoDrafts: DraftStore<PhotoDoc> = DraftStore(
    "photo_edits", PhotoDoc.serializer(),
    { it.id }, { it.name }, { it.editedAt })

/** Уменьшает вырезку до 1024 px по большей стороне, сохраняет её в filesDir/stickers как PNG
 *  и добавляет в начало «Моих наклеек». Возвращает ссылку "uri:<путь>" или null при ошибке. */
fun saveUserSticker(ctx: Context, cut: Bitmap): String? =
    runCatching {
        // The scale is capped at 1, so only larger cuts shrink: a 2048x512 cut gives 0.5 and
        // becomes 1024x256.
        val scale = min(1f, 1024f / max(cut.width, cut.height))
        val bmp: Bitmap = if (scale < 1f)
            // maxOf(1, ...) keeps a very thin cut at least one pixel wide and high after rounding.
            Bitmap.createScaledBitmap(cut, maxOf(1, (cut.width * scale).roundToInt()),
                       maxOf(1, (cut.height * scale).roundToInt()), true) else cut
        val dir = File(ctx.filesDir, "stickers").apply { mkdirs() }
        val f = File(dir, "sticker_${System.currentTimeMillis()}.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        "uri:${f.absolutePath}".also { SettingsStore.update { s -> s.copy(myStickers = listOf(it) + s.myStickers) } }
    }.getOrNull()
