/*
 * Stores each project as a directory under filesDir/projects and publishes summaries of live and
 * trashed projects as state flows. init must run before anything else: it sets the lateinit roots,
 * rebuilds both lists from disk and purges old trash. Edits go through load, a caller's transform
 * and save, which writes a temp file, may snapshot the previous document into versions/, renames
 * it into place and patches the in-memory list without rescanning. Delete, restore and purge move
 * directories between projects/ and trash/ and then rescan. pack and unpack turn a project into a
 * zip and back, rewriting media paths in both directions.
 */
package com.zenrolia.studio.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.zenrolia.studio.engine.MediaProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * File-based project store: each project lives in its own directory under
 * filesDir/projects/, with project.json the full source of truth, cover.jpg
 * for the thumbnail, and media/ for imported files that travel with the
 * project on share/backup.
 */
object ProjectStore {

    /**
     * A getter, so every access reads SettingsStore.json again and both stores share one
     * serializer configuration.
     */
    private val json get() = SettingsStore.json
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later async calls still
     * run; work runs on the IO dispatcher.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var app: Context
    /**
     * Set only by init; any method that touches root or trashRoot before init throws.
     */
    private lateinit var root: File
    private lateinit var trashRoot: File
    /**
     * Always replaced as a whole list, sorted by editedAt, newest first.
     */
    private val _projects = MutableStateFlow<List<ProjectMeta>>(emptyList())
    val projects: StateFlow<List<ProjectMeta>> = _projects.asStateFlow()
    /** Deleted projects awaiting auto-purge. */
    private val _trash = MutableStateFlow<List<ProjectMeta>>(emptyList())
    val trash: StateFlow<List<ProjectMeta>> = _trash.asStateFlow()

    fun init(ctx: Context) {
        app = ctx.applicationContext
        root = File(ctx.filesDir, "projects").apply { mkdirs() }
        trashRoot = File(ctx.filesDir, "trash").apply { mkdirs() }
        // refresh must run before purgeTrash, because purgeTrash chooses what to delete from
        // _trash.value, which is empty until the first scan.
        refresh()
        purgeTrash()
    }

    fun refresh() {
        // Directories whose project.json is missing or cannot be decoded make meta return null and
        // are dropped; if listFiles returns null, the list becomes empty.
        _projects.value = root.listFiles()?.mapNotNull { meta(it, 0L) }
            ?.sortedByDescending { it.editedAt } ?: emptyList()
        _trash.value = trashRoot.listFiles()?.mapNotNull { d ->
            val at = runCatching {
                json.decodeFromString(TrashInfo.serializer(), File(d, "trash.json").readText()).deletedAt
            }.getOrDefault(d.lastModified())
            meta(d, at)
        }?.sortedByDescending { it.deletedAt } ?: emptyList()
    }

    /** Permanently remove trashed projects past the retention window. */
    private fun purgeTrash() {
        // A setting of zero or less counts as one day here; with zero, delete skips the trash
        // entirely.
        val days = SettingsStore.value.projects.trash.days.coerceAtLeast(1)
        // For example, 30 days gives a cutoff 30 × 86,400,000 = 2,592,000,000 ms before now.
        val cutoff = System.currentTimeMillis() - days * 86_400_000L
        // Only entries deleted strictly before the cutoff are removed; refresh then drops them
        // from both lists.
        _trash.value.filter { it.deletedAt < cutoff }.forEach { File(trashRoot, it.id).deleteRecursively() }
        refresh()
    }

    /**
     * Returns null when project.json cannot be read, which is how refresh skips broken
     * directories; the clip count sums over all tracks, so tracks of 3 and 2 clips give 5.
     */
    private fun meta(dir: File, deletedAt: Long): ProjectMeta? {
        val p = runCatching { decode(File(dir, "project.json").readText()) }.getOrNull() ?: return null
        val cover = File(dir, "cover.jpg").takeIf(File::exists)
        return ProjectMeta(
            p.id,
            p.name,
            p.createdAt,
            p.editedAt,
            p.durationUs,
            p.ratioW,
            p.ratioH,
            cover,
            cover?.lastModified() ?: 0L,
            p.tracks.sumOf { it.clips.size },
            deletedAt,
            p.quick
        )
    }

    /**
     * Any exception, such as a missing file or bad JSON, becomes null.
     */
    fun load(id: String): Project? =
        runCatching { decode(File(dir(id), "project.json").readText()) }.getOrNull()

    /**
     * Every decode goes through migrate, so callers always get a project with a Main track and a
     * version of at least 1.
     */
    fun decode(s: String): Project = migrate(json.decodeFromString(Project.serializer(), s))

    fun encode(p: Project): String = json.encodeToString(Project.serializer(), p)

    /** Brings older documents up to date: ensures a main track exists and the version is at least 1. */
    private fun migrate(p: Project): Project {
        // A default Main track is added at the end; existing tracks keep their order.
        val withMain = if (p.tracks.none { it.type == TrackType.Main }) {
            p.copy(tracks = p.tracks + Track(type = TrackType.Main))
        } else {
            p
        }
        // A version of 0 becomes 1; higher versions are unchanged.
        return if (withMain.version < 1) withMain.copy(version = 1) else withMain
    }

    /**
     * Locks on the object, so update calls never interleave their load-transform-save cycles with
     * one another.
     */
    @Synchronized
    fun update(id: String, f: (Project) -> Project): Project? {
        // Returns null without calling f when the project cannot be loaded.
        val p = load(id) ?: return null
        // editedAt is stamped after f runs, overriding any value f set.
        val u = f(p).copy(editedAt = System.currentTimeMillis())
        save(u)
        return u
    }

    fun save(p: Project, snapshot: Boolean = false) {
        val d = dir(p.id).apply { mkdirs() }
        val target = File(d, "project.json")
        val tmp = File(d, "project.json.tmp")
        // The full document goes to a temp file first, and the rename below replaces project.json,
        // so the target file is never written partly in place.
        tmp.writeText(encode(p))
        // A snapshot copies the document that is about to be replaced; the first save of a project
        // has nothing to copy.
        if (snapshot && target.exists()) {
            val keep = SettingsStore.value.projects.snapshots
            if (keep > 0) {
                // Files are named by millisecond timestamps, sorted as strings newest first, and
                // everything beyond the newest keep is deleted: with keep 3 and five files, the
                // two oldest go.
                val vdir = File(d, "versions").apply { mkdirs() }
                target.copyTo(File(vdir, "${System.currentTimeMillis()}.json"), true)
                // Prune to the retention limit.
                vdir.listFiles()?.sortedByDescending { it.name }?.drop(keep)?.forEach { it.delete() }
            }
        }
        // The rename comes after the snapshot, so the copy above still holds the old content.
        tmp.renameTo(target)
        // Patches the in-memory list instead of rescanning disk.
        updateMeta(p)
    }

    /** Saved versions of a project (timestamp to file), newest first. */
    fun versions(id: String): List<Pair<Long, File>> =
        (File(dir(id), "versions").listFiles() ?: emptyArray()).mapNotNull { f ->
            f.name.substringBeforeLast(".").toLongOrNull()?.let { it to f }
        }.sortedByDescending { it.first }

    /** Replaces the live project with a saved version and returns it. */
    fun restoreVersion(id: String, f: File): Project? {
        // The id is forced to the live project's id and editedAt is set to now; an unreadable
        // version file returns null and changes nothing.
        val p = runCatching { decode(f.readText()).copy(id = id, editedAt = System.currentTimeMillis()) }.getOrNull() ?: return null
        save(p, snapshot = true)   // snapshot the version we're leaving, so restore is itself undoable
        return p
    }

    /**
     * Puts a fresh summary first, drops the old entry with the same id, then re-sorts by editedAt;
     * for a missing cover, lastModified reads 0.
     */
    private fun updateMeta(p: Project) {
        val cover = coverFile(p.id).takeIf { it.exists() }
        _projects.value = (listOf(ProjectMeta(p.id, p.name, p.createdAt, p.editedAt, p.durationUs,
            p.ratioW, p.ratioH, cover, coverFile(p.id).lastModified(), p.tracks.sumOf { it.clips.size }, quick = p.quick)) +
            _projects.value.filter { it.id != p.id }).sortedByDescending { it.editedAt }
    }

    /** Rename a project. */
    fun rename(id: String, name: String) {
        // Does nothing when the project cannot be loaded.
        val p = load(id) ?: return
        save(p.copy(name = name, editedAt = System.currentTimeMillis()))
    }

    /** Clone a project under a fresh id, copying its directory alongside and
     *  remapping clip paths to the new location. */
    fun duplicate(id: String): Project? {
        val src = load(id) ?: return null
        // The name gets a suffix: "Trip" becomes "Trip copy"; both timestamps are set to now.
        var dup = src.copy(id = newId(), name = src.name + " copy",
            createdAt = System.currentTimeMillis(), editedAt = System.currentTimeMillis())
        val from = dir(id)
        val to = dir(dup.id)
        // Copies project.json, the cover and media/; project.json is then overwritten by the save
        // below.
        from.copyRecursively(to)
        File(to, "versions").deleteRecursively() // history belongs to the original
        // The source directory's absolute path prefix is replaced by the new one, so
        // /…/projects/a/media/x.mp4 becomes /…/projects/b/media/x.mp4; paths outside the project
        // directory stay unchanged.
        fun move(path: String?) = path?.replace(from.absolutePath, to.absolutePath)
        dup = dup.copy(background = dup.background.copy(image = move(dup.background.image)),
            coverImage = move(dup.coverImage),
            tracks = dup.tracks.map { t ->
            t.copy(clips = t.clips.map { c ->
                c.copy(uri = move(c.uri), reversedUri = move(c.reversedUri), sticker = move(c.sticker))
            })
        })
        save(dup)
        return dup
    }

    /** Move a project to the trash (or delete outright when trash retention is off). */
    fun delete(id: String) {
        val src = dir(id)
        // Zero days means the project is deleted at once; any other value sends it to the trash.
        if (SettingsStore.value.projects.trash.days == 0) {
            src.deleteRecursively()
        } else {
            val dst = File(trashRoot, id)
            // Clears any leftover trashed directory with the same id, so the rename has a free
            // target.
            dst.deleteRecursively()
            src.renameTo(dst)
            // Records the deletion time that refresh and purgeTrash read.
            File(dst, "trash.json").writeText(
                json.encodeToString(TrashInfo.serializer(), TrashInfo(System.currentTimeMillis()))
            )
        }
        refresh()
    }

    /** Move a trashed project back into the editor list. */
    fun restore(id: String) {
        val src = File(trashRoot, id)
        // trash.json is removed before the move, so it does not follow the project back into
        // projects/.
        File(src, "trash.json").delete()
        src.renameTo(dir(id))
        refresh()
    }

    /** Delete a trashed project immediately. */
    fun deleteForever(id: String) {
        File(trashRoot, id).deleteRecursively()
        refresh()
    }

    fun emptyTrash() {
        trashRoot.listFiles()?.forEach { it.deleteRecursively() }
        refresh()
    }

    /**
     * Only builds the path; save and mediaDir create the directory.
     */
    fun dir(id: String) = File(root, id)
    fun coverFile(id: String) = File(dir(id), "cover.jpg")

    /** Total bytes used by projects + trash. */
    fun usage(): Long =
        root.walkTopDown().filter { it.isFile }.sumOf { it.length() } +
            trashRoot.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** Fire-and-forget background work; exceptions thrown by the block are swallowed. */
    fun async(block: () -> Unit): Job = io.launch { runCatching { block() } }

    /** The project's media/ folder, created on demand. */
    fun mediaDir(id: String) = File(dir(id), "media").apply { mkdirs() }

    /** Copy an external file into the project's media/ folder; returns the new
     *  path, or the original uri if the copy fails. */
    fun copyIntoProject(ctx: Context, projectId: String, uri: String, name: String): String = runCatching {
        // Every character other than letters, digits, '.', '_' and '-' becomes '_', so "my clip
        // (1).mp4" becomes "my_clip__1_.mp4".
        val safeName = Pattern.compile("[^A-Za-z0-9._-]").matcher(name).replaceAll("_")
        // A base-36 millisecond prefix gives each import of the same name its own file.
        val file = File(mediaDir(projectId), System.currentTimeMillis().toString(36) + "_" + safeName)
        // Any failure here is caught by runCatching and the original uri is returned, so callers
        // can always store the result.
        ctx.contentResolver.openInputStream(MediaProbe.uriOf(uri))!!.use { ins ->
            FileOutputStream(file).use { ins.copyTo(it) }
        }
        file.absolutePath
    }.getOrDefault(uri)

    // --- Share / backup ---

    fun saveCover(id: String, bmp: Bitmap) {
        runCatching {
            // The cover is saved as JPEG at quality 85; reloading the project then refreshes its
            // summary so observers see the new thumbnail.
            coverFile(id).outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            load(id)?.let(::updateMeta)
        }
    }

    /** Write a project into a zip archive; with [includeMedia] its referenced
     *  media files are bundled under media/ and the paths remapped. */
    fun pack(ctx: Context, p: Project, out: OutputStream, includeMedia: Boolean, progress: (Float) -> Unit = {}) {
        // Collects the clip uri, the reversedUri, and sticker values with the "uri:" prefix
        // removed.
        val refs = p.tracks.flatMap { it.clips }.flatMap { c ->
            listOfNotNull(c.uri, c.reversedUri, c.sticker?.takeIf { it.startsWith("uri:") }?.removePrefix("uri:"))
        }
        // Backgrounds that start with "pattern:" are not files and are left out.
        val bgImage = p.background.image?.takeIf { !it.startsWith("pattern:") }
        // distinct stores a file shared by several clips only once.
        val uris = (refs + listOfNotNull(bgImage, p.coverImage)).distinct()
        // Maps an original uri to its archive path; only files written successfully get an entry,
        // so unreadable ones keep their original uri in the packed document.
        val map = HashMap<String, String>()
        ZipOutputStream(out.buffered()).use { zip ->
            if (includeMedia) {
                uris.forEachIndexed { i, uri ->
                    // A file that can't be read is skipped rather than failing the whole archive.
                    runCatching {
                        val mime = ctx.contentResolver.getType(MediaProbe.uriOf(uri))
                        // The extension comes from the MIME subtype, or else from the text after
                        // the last dot in the uri, or else "bin", capped at five characters:
                        // "video/mp4" gives "media/0.mp4".
                        val path = "media/$i." + (mime?.substringAfter('/', mime) ?: uri.substringAfterLast('.', "bin")).takeLast(5)
                        // The stream is opened before putNextEntry, so a uri that cannot be opened
                        // leaves no empty entry.
                        ctx.contentResolver.openInputStream(MediaProbe.uriOf(uri))!!.use {
                            zip.putNextEntry(ZipEntry(path))
                            it.copyTo(zip)
                            zip.closeEntry()
                        }
                        map[uri] = path
                    }
                    // The denominator reserves a final step for project.json: with 3 files,
                    // progress reads 0.25, 0.5 and 0.75, then 1.
                    progress((i + 1f) / (uris.size + 1))
                }
            }
            // Uris without a packed file pass through unchanged, and null stays null.
            fun remap(uri: String?) = uri?.let { map[it] ?: it }
            // proxyUri is cleared because proxies are never collected into the archive.
            val tracks = p.tracks.map { t -> t.copy(clips = t.clips.map { c ->
                c.copy(uri = remap(c.uri), reversedUri = remap(c.reversedUri), proxyUri = null,
                    sticker = c.sticker?.takeIf { s -> s.startsWith("uri:") }?.let { s -> "uri:" + remap(s.removePrefix("uri:")) } ?: c.sticker)
            }) }
            // Only this copy holds archive paths; p and the stored project stay untouched.
            val live = p.copy(background = p.background.copy(image = remap(p.background.image)),
                tracks = tracks, coverImage = remap(p.coverImage))
            zip.putNextEntry(ZipEntry("project.json"))
            zip.write(encode(live).toByteArray())
            zip.closeEntry()
            // The cover is packed whenever it exists, even when includeMedia is false.
            coverFile(p.id).takeIf { it.exists() }?.let { cover ->
                zip.putNextEntry(ZipEntry("cover.jpg"))
                cover.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        progress(1f)
    }

    /** Everything: bundles every project (with media) plus settings.json. */
    @Throws(IOException::class)
    fun backupAll(ctx: Context, out: OutputStream) {
        // Layout: settings.json first, then one projects/<id>.wake entry for each project in the
        // current in-memory list.
        ZipOutputStream(out.buffered()).use { zip ->
            zip.putNextEntry(ZipEntry("settings.json"))
            zip.write(SettingsStore.exportJson().toByteArray())
            zip.closeEntry()
            _projects.value.forEach { m ->
                val p = load(m.id) ?: return@forEach
                val tmp = File.createTempFile("backup", ".wake", ctx.cacheDir)
                // pack closes the stream it is given, so it writes to a temporary file; writing
                // straight into zip would close the outer archive.
                try {
                    tmp.outputStream().use { pack(ctx, p, it, includeMedia = true) }
                    zip.putNextEntry(ZipEntry("projects/${m.id}.wake"))
                    tmp.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                } finally {
                    tmp.delete()
                }
            }
        }
    }

    /** Restore from a backup archive; returns the number of projects restored. */
    @Throws(IOException::class)
    fun restoreAll(ctx: Context, input: InputStream): Int {
        var count = 0
        ZipInputStream(input.buffered()).use { zip ->
            generateSequence(zip::getNextEntry).forEach { e ->
                when {
                    // Settings are imported whenever the entry appears, in archive order.
                    e.name == "settings.json" -> SettingsStore.importJson(zip.readBytes().toString(Charsets.UTF_8))
                    e.name.endsWith(".wake") ->
                        unpack(ctx, zip.readBytes().inputStream())?.let { count++ }
                }
            }
        }
        refresh()
        return count
    }

    /** Unpack a .wake zip into a new project (new id, paths remapped). */
    fun importFrom(ctx: Context, uri: Uri): Project? =
        ctx.contentResolver.openInputStream(uri)?.use { unpack(ctx, it) }

    fun unpack(ctx: Context, input: InputStream): Project? = runCatching {
        // Always a new id, so an import never overwrites an existing project.
        val fresh = newId()
        val into = dir(fresh)
        into.mkdirs()
        // Holds the project.json text; if it stays null, error throws and runCatching turns the
        // result into null.
        var doc: String? = null
        ZipInputStream(input.buffered()).use { zip ->
            generateSequence(zip::getNextEntry).forEach { e ->
                if (e.name.contains("..")) return@forEach
                when {
                    e.name == "project.json" -> doc = zip.readBytes().toString(Charsets.UTF_8)
                    // Other entry names are ignored; the cover and media/ files are written into
                    // the new directory.
                    e.name == "cover.jpg" -> File(into, "cover.jpg").outputStream().use { zip.copyTo(it) }
                    e.name.startsWith("media/") -> {
                        val f = File(into, e.name)
                        // Creates nested folders such as media/.
                        f.parentFile?.mkdirs()
                        f.outputStream().use { zip.copyTo(it) }
                    }
                }
            }
        }
        val p = runCatching { decode(doc ?: error("Not a Wake project")) }
            .getOrElse { into.deleteRecursively(); throw it }
        val now = System.currentTimeMillis()
        // Turns archive-relative "media/0.mp4" into an absolute path inside the new directory;
        // other values are kept.
        fun fix(path: String?) =
            path?.let { if (it.startsWith("media/")) File(into, it).absolutePath else it }
        // createdAt is kept from the archive, and editedAt is set to now.
        val fixed = p.copy(id = fresh, editedAt = now,
            background = p.background.copy(image = fix(p.background.image)),
            coverImage = fix(p.coverImage),
            tracks = p.tracks.map { t -> t.copy(clips = t.clips.map { c ->
                c.copy(uri = fix(c.uri), reversedUri = fix(c.reversedUri),
                    sticker = c.sticker?.takeIf { s -> s.startsWith("uri:") }
                        ?.let { s -> "uri:" + fix(s.removePrefix("uri:")) } ?: c.sticker)
            }) })
        // save writes project.json and adds the summary to the list through updateMeta.
        save(fixed)
        fixed
    }.getOrNull()

}
