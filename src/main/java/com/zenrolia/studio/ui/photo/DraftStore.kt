/*
 * Stores each document as a folder under the app's files directory and publishes a StateFlow of
 * DraftMeta entries, with the most recently edited first. The first read of list starts a
 * background refresh that scans every folder. After that, save and delete patch the published list
 * in place instead of rescanning. duplicate copies a folder, lets the caller rewrite the copy,
 * saves it and rescans. sweep clears stray files from one draft folder.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import android.util.Log
import com.zenrolia.studio.WakeApp
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.newId
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.KSerializer

// § Each draft is a folder named by its id: the document is <id>/doc.json and the preview is
// <id>/preview.jpg. The document is written to a tmp file and then renamed into place.
class DraftStore<T : Any>(
    private val folder: String,
    private val serializer: KSerializer<T>,
    private val idOf: (T) -> String,
    private val nameOf: (T) -> String,
    private val editedOf: (T) -> Long,
    private val tagOf: (T) -> String? = { null },
) {
    // The folder is created on first use, so WakeApp.ctx must already be set before any call
    // touches root.
    private val root: File by lazy { File(WakeApp.ctx.filesDir, folder).also { it.mkdirs() } }

    private val _list = MutableStateFlow<List<DraftMeta>>(emptyList())
    private val pub: StateFlow<List<DraftMeta>> = _list.asStateFlow()
    // Both the list getter and refresh set this flag, so once either has run, reading list never
    // launches another load.
    @Volatile private var loaded = false
    // One IO scope for the store's lifetime.
    val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The first access starts loading the drafts in the background on Dispatchers.IO.
    val list: StateFlow<List<DraftMeta>>
        get() {
            if (!loaded) { loaded = true; io.launch { refresh() } }
            return pub
        }

    // Creates the folder as a side effect, while exists and delete never create anything.
    fun dir(id: String) = File(root, id).also { it.mkdirs() }
    fun exists(id: String) = File(File(root, id), "doc.json").exists()
    fun delete(id: String) { File(root, id).deleteRecursively(); synchronized(this) { _list.value = _list.value.filterNot { it.id == id } } }

    // A missing doc.json returns null without a log entry, and a parse failure is logged before
    // returning null; refresh skips folders in either case.
    fun load(id: String): T? = try {
        SettingsStore.json.decodeFromString(serializer, File(File(root, id), "doc.json").readText())
    } catch (e: Throwable) {
        if (e !is FileNotFoundException) Log.w("Wake", "draft $id", e)
        null
    }

    @Synchronized
    fun refresh() {
        loaded = true
        // listFiles gives null when root can't be listed, which becomes an empty list. The entry's
        // id comes from the decoded document, not from the folder name.
        _list.value = (root.listFiles() ?: emptyArray())
            .mapNotNull { d ->
                val doc = load(d.name) ?: return@mapNotNull null
                val pre = File(d, "preview.jpg").takeIf { it.exists() }
                // With no preview file, lastModified is 0, so the timestamp is 0 and pre is null.
                DraftMeta(idOf(doc), nameOf(doc), editedOf(doc), pre, File(d, "preview.jpg").lastModified(), tagOf(doc))
            }
            .sortedByDescending { it.editedAt }
    }

    fun save(doc: T, preview: Bitmap? = null) {
        try {
            val d = dir(idOf(doc))
            val tmp = File(d, "doc.json.tmp")
            // Renaming the tmp file into place keeps a half-written doc.json from being read.
            tmp.writeText(SettingsStore.json.encodeToString(serializer, doc))
            tmp.renameTo(File(d, "doc.json"))
            if (preview != null) {
                // The preview is scaled down so that its longer side is at most 480 px.
                val scale = 480f / max(preview.width, preview.height)
                val p = if (scale < 1f) Bitmap.createScaledBitmap(
                    preview,
                    (preview.width * scale).toInt().coerceAtLeast(1),
                    (preview.height * scale).toInt().coerceAtLeast(1),
                    true,
                ) else preview
                FileOutputStream(File(d, "preview.jpg")).use { PhotoOut.encode(p, ImgFormat.JPG, 85, it) }
                // Only the scaled copy is recycled; the caller's bitmap is left alone.
                if (p !== preview) p.recycle()
            }
            // Updates only the saved entry instead of refreshing all.
            val f2 = File(d, "preview.jpg")
            // Saving with a null preview keeps any earlier preview.jpg in the entry.
            val meta = DraftMeta(idOf(doc), nameOf(doc), editedOf(doc), f2.takeIf { it.exists() }, f2.lastModified(), tagOf(doc))
            synchronized(this) { _list.value = (listOf(meta) + _list.value.filterNot { it.id == meta.id }).sortedByDescending { it.editedAt } }
        } catch (e: Throwable) { Log.e("Wake", "save draft", e) }
    }

    // Copies the draft folder under a new id and lets fix adapt the document to the new id and paths.
    fun duplicate(
        id: String,
        fix: (T, newId: String, from: String, to: String) -> T,
    ): T? = try {
        // If the source can't be loaded, nothing is copied.
        val src = load(id) ?: return null
        val newId = newId()
        val fromDir = File(root, id); val toDir = File(root, newId)
        fromDir.copyRecursively(toDir)
        // fix gets both absolute folder paths so it can rewrite paths in the copy. save then
        // overwrites the copied doc.json and keeps the copied preview.
        fix(src, newId, fromDir.absolutePath, toDir.absolutePath).also { save(it, null); refresh() }
    } catch (t: Throwable) { null }

    // Deletes files of the draft other than the document, the preview, sources and those in keep,
    // once they are older than one minute.
    fun sweep(id: String, keep: Set<String>) {
        File(root, id).listFiles()?.forEach { f ->
            if (f.name == "doc.json" || f.name == "preview.jpg") return@forEach
            if (f.name.startsWith("source.")) return@forEach
            if (f.absolutePath in keep) return@forEach
            // Files changed within the last 60000 ms are kept, so files written moments ago
            // survive.
            if (System.currentTimeMillis() - f.lastModified() <= 60_000) return@forEach
            f.delete()
        }
    }
}
