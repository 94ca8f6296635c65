/*
 * Opens export destinations and answers questions about finished ones. create names the file from
 * the job, applies the if-exists policy, and opens it in the MediaStore collection that fits the
 * output kind (Movies, Music, Pictures or Documents, under Wake), in Downloads/Wake, or in the
 * user's chosen SAF folder. MediaStore entries stay pending until the OutTarget finishes, and an
 * aborted target deletes its entry. fileName fills the pattern of the export settings; sizeOf,
 * stillExists, deleteUri, deleteDocument and resolveDisplayName work on any content uri.
 */
package com.zenrolia.studio.engine

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.documentfile.provider.DocumentFile
import com.zenrolia.studio.data.ExistsPolicy
import com.zenrolia.studio.data.SaveLocation
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.FileAlreadyExistsException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where exported files go. */
object Outputs {
    private const val DIR = "Wake"

    /** Fills {project}, {res}, {fps}, {date} and {time}; characters that file systems reject become "_". */
    fun fileName(pattern: String, project: String, res: String, fps: Int): String {
        val now = Date()
        val name = pattern.replace("{project}", project).replace("{res}", res).replace("{fps}", "${fps}fps")
            .replace("{date}", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now))
            .replace("{time}", SimpleDateFormat("HH-mm-ss", Locale.US).format(now))
        return name.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim().ifEmpty { "Export" }
    }

    /**
     * Opens a new file "[fileName].ext" for writing. A custom location without a folder falls back
     * to the gallery. A name clash is numbered ("name (2).ext"), replaced, or (Ask) refused with
     * FileAlreadyExistsException.
     */
    @Throws(FileNotFoundException::class)
    fun create(
        ctx: Context, fileName: String, kind: OutKind, location: SaveLocation,
        folder: String?, subfolder: String?, exists: ExistsPolicy,
    ): OutTarget =
        if (location == SaveLocation.Custom && folder != null) document(ctx, fileName, kind, folder, subfolder, exists)
        else media(ctx, fileName, kind, location, subfolder, exists)

    /** "name.ext", or "name (n).ext" with the lowest n from 2 that [taken] says is free. */
    private fun pick(fileName: String, kind: OutKind, exists: ExistsPolicy, taken: (String) -> Boolean): String {
        val first = "$fileName.${kind.ext}"
        if (exists != ExistsPolicy.Number || !taken(first)) return first
        var n = 2
        while (taken("$fileName ($n).${kind.ext}")) n++
        return "$fileName ($n).${kind.ext}"
    }

    private fun media(
        ctx: Context, fileName: String, kind: OutKind, location: SaveLocation,
        subfolder: String?, exists: ExistsPolicy,
    ): OutTarget {
        val (collection, base) = if (location == SaveLocation.Downloads)
            MediaStore.Downloads.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_DOWNLOADS
        else when (kind) {
            OutKind.MP4, OutKind.WEBM -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MOVIES
            OutKind.GIF, OutKind.PNG, OutKind.JPG -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_PICTURES
            OutKind.M4A, OutKind.WAV -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI to Environment.DIRECTORY_MUSIC
            else -> MediaStore.Files.getContentUri("external") to Environment.DIRECTORY_DOCUMENTS
        }
        val rel = listOfNotNull(base, DIR, subfolder?.let(::safe)).joinToString("/") + "/"
        val cr = ctx.contentResolver
        fun find(name: String): List<Uri> = cr.query(
            collection, arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.RELATIVE_PATH}=? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?",
            arrayOf(rel, name), null,
        )?.use { c -> buildList { while (c.moveToNext()) add(Uri.withAppendedPath(collection, c.getLong(0).toString())) } }
            ?: emptyList()
        val name = pick(fileName, kind, exists) { find(it).isNotEmpty() }
        val clash = find(name)
        if (clash.isNotEmpty()) {
            if (exists == ExistsPolicy.Ask) throw FileAlreadyExistsException(rel + name)
            clash.forEach { deleteUri(ctx, it) }
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, kind.mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, rel)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = cr.insert(collection, values) ?: throw FileNotFoundException("Could not create $rel$name")
        val pfd = runCatching { cr.openFileDescriptor(uri, "rw") }.getOrNull()
            ?: run { deleteUri(ctx, uri); throw FileNotFoundException("Could not open $rel$name") }
        return OutTarget(uri, pfd, rel + name,
            onFinish = {
                cr.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                rel + resolveDisplayName(ctx, uri, name)
            },
            onAbort = { deleteUri(ctx, uri) })
    }

    private fun document(
        ctx: Context, fileName: String, kind: OutKind, folder: String,
        subfolder: String?, exists: ExistsPolicy,
    ): OutTarget {
        val tree = DocumentFile.fromTreeUri(ctx, Uri.parse(folder)) ?: throw FileNotFoundException(folder)
        val dir = subfolder?.let(::safe)?.let { s -> tree.findFile(s)?.takeIf { it.isDirectory } ?: tree.createDirectory(s) }
            ?: tree
        val name = pick(fileName, kind, exists) { dir.findFile(it) != null }
        dir.findFile(name)?.let {
            if (exists == ExistsPolicy.Ask) throw FileAlreadyExistsException(name)
            deleteDocument(it)
        }
        // Providers append the extension of the mime type when it differs from the name's, so the
        // archive goes in as plain bytes.
        val mime = if (kind == OutKind.WAKE) "application/octet-stream" else kind.mime
        val doc = dir.createFile(mime, name) ?: throw FileNotFoundException("Could not create $name")
        val pfd = runCatching { ctx.contentResolver.openFileDescriptor(doc.uri, "rw") }.getOrNull()
            ?: run { deleteDocument(doc); throw FileNotFoundException("Could not open $name") }
        val prefix = listOfNotNull(tree.name, subfolder?.let(::safe)).joinToString("/") + "/"
        return OutTarget(doc.uri, pfd, prefix + name,
            onFinish = { prefix + resolveDisplayName(ctx, doc.uri, name) },
            onAbort = { deleteDocument(doc) })
    }

    private fun safe(s: String) = s.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()

    /** The provider's display name for [uri] (it may have renamed the file), else [name]. */
    fun resolveDisplayName(ctx: Context, uri: Uri, name: String): String = runCatching {
        ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
    }.getOrNull() ?: name

    /** Size in bytes of the file behind [uri], 0 when it can't be found. */
    fun sizeOf(ctx: Context, uri: Uri): Long = runCatching {
        if (uri.scheme == "file") return File(uri.path!!).length()
        ctx.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { c -> if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null }
            ?: ctx.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize }
    }.getOrNull() ?: 0L

    /** Whether the exported file at [uri] is still there. */
    fun stillExists(ctx: Context, uri: String): Boolean = runCatching {
        val u = Uri.parse(uri)
        if (u.scheme == "file") return File(u.path!!).exists()
        ctx.contentResolver.query(u, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { it.moveToFirst() }
    }.getOrNull() == true

    /** Deletes a MediaStore entry or a document; false when nothing was deleted. */
    fun deleteUri(ctx: Context, uri: Uri): Boolean = runCatching {
        if (DocumentsContract.isDocumentUri(ctx, uri)) DocumentsContract.deleteDocument(ctx.contentResolver, uri)
        else ctx.contentResolver.delete(uri, null, null) > 0
    }.getOrDefault(false)

    fun deleteDocument(doc: DocumentFile): Boolean = runCatching { doc.delete() }.getOrDefault(false)
}
