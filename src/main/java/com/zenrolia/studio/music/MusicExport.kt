/*
 * Turns a song into a 16-bit stereo 48000 Hz WAV file and hands it out. renderWav streams
 * OfflineRender's float blocks to a .part file, patches the header sizes, then moves the file to
 * MusicStore's render path. saveToPhone and shareUri copy that file into MediaStore or a cache
 * folder. Every entry point wraps its work in runCatching and reports failure as null.
 */
package com.zenrolia.studio.music

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.zenrolia.studio.engine.VoiceRecorder

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random

/** Render a song to a real audio file (for export & sharing), via OfflineRender,
 *  and publish it to the phone's public Music folder via MediaStore. IO-thread only. */
object MusicExport {

    /** Render `song` to the app-private render file. [progress] reports while
     *  rendering and [cancelled] can stop it (returns null). Returns the file,
     *  or null on cancel/error. IO-thread only. */
    fun renderWav(
        song: Song,
        opt: OfflineRender.Options,
        progress: (Float) -> Unit = {},
        cancelled: () -> Boolean = { false },
    ): File? {
        val out = MusicStore.renderFile(song.id); out.parentFile?.mkdirs()
        val tmp = File(out.parentFile, "${song.id}.wav.part")   // render here, publish at the end
        val result = runCatching {
            // Stream PCM straight to disk: a header with a placeholder size, PCM after it,
            // then the sizes are patched in.
            var bytes = 0L
            // TPDF dither (two separate draws per channel) of about one LSB.
            val rnd = Random(1L)
            val frames = FileOutputStream(tmp).use { fos ->
                val os = BufferedOutputStream(fos, 65536)
                os.write(VoiceRecorder.wavHeader(0L, 48000, 2))
                // 4096 bytes hold 1024 stereo frames. A larger block would overflow the buffer and
                // throw, which ends the export as null.
                val pcm = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN)
                val rendered = OfflineRender.render(song, opt, { l, r, f ->
                    pcm.clear()
                    for (i in 0 until f) {
                        val dl = ((rnd.nextFloat() - rnd.nextFloat()) / 32768f)
                        val dr = ((rnd.nextFloat() - rnd.nextFloat()) / 32768f)
                        // Clamping first keeps full scale at 32767, so 1.0 never wraps to a
                        // negative short.
                        pcm.putShort(((l[i] + dl).coerceIn(-1f, 1f) * 32767f).toInt().toShort())
                        pcm.putShort(((r[i] + dr).coerceIn(-1f, 1f) * 32767f).toInt().toShort())
                    }
                    os.write(pcm.array(), 0, f * 4)
                    bytes += f * 4L
                }, progress, cancelled)
                os.flush()
                rendered
            }
            // A negative count ends the export as null, and the temp file is then deleted below.
            if (frames < 0) return@runCatching null
            RandomAccessFile(tmp, "rw").use { raf ->
                raf.seek(0)
                // The header now carries the real data size counted in the callback.
                raf.write(VoiceRecorder.wavHeader(bytes, 48000, 2))
            }
            // If the rename fails, the code falls back to copying the file and removing the temp.
            out.delete(); if (!tmp.renameTo(out)) { tmp.copyTo(out, overwrite = true); tmp.delete() }
            out
        }.getOrNull()
        if (result == null) tmp.delete()   // drop the half-written temp
        return result
    }

    /** Copy the temp WAV into the public Music/Wake folder so it's visible in the
     *  phone's file manager. Returns the saved Uri. */
    fun saveToPhone(ctx: Context, wav: File, name: String): Uri? = runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, "${safeName(name)}.wav")
            put(MediaStore.Audio.Media.TITLE, name)
            put(MediaStore.Audio.Media.MIME_TYPE, "audio/wav")
            put(MediaStore.Audio.Media.RELATIVE_PATH, "${Environment.DIRECTORY_MUSIC}/Wake")
            // Pending entries stay hidden from other apps until IS_PENDING is cleared after the
            // copy.
            put(MediaStore.Audio.Media.IS_PENDING, 1)
        }
        val resolver = ctx.contentResolver
        // This return leaves saveToPhone itself, because runCatching's lambda is inline.
        val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        resolver.openOutputStream(uri)?.use { os -> wav.inputStream().use { it.copyTo(os) } }
        resolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.IS_PENDING, 0) }, null, null)
        uri
    }.getOrNull()

    /** Copy the temp WAV to the cache and hand back a content:// Uri for the share sheet. */
    fun shareUri(ctx: Context, wav: File, name: String): Uri? = runCatching {
        val dir = File(ctx.cacheDir, "share").apply { mkdirs() }
        val out = File(dir, "${safeName(name)}.wav")
        wav.copyTo(out, overwrite = true)
        FileProvider.getUriForFile(ctx, "com.zenrolia.studio.fileprovider", out)
    }.getOrNull()

    private fun safeName(s: String) =
        s.replace(Regex("[^A-Za-z0-9 _\\-]"), "").trim().ifBlank { "Wake song" }
}
