/*
 * Stand-in for the platform MediaStore provider (authority "media"), which Robolectric lacks. Rows
 * live in an in-memory SQLite table; each entry's bytes live in a file at RELATIVE_PATH/DISPLAY_NAME
 * under Robolectric's external storage. Like MediaStore it renames a clashing insert to
 * "name (n).ext", keeps _size current and deletes the file with its row. The Files collection
 * ("external/file") spans every collection. Tests install it with
 * Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY).
 */
package com.zenrolia.studio.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT, " +
            "_display_name TEXT, title TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, _size INTEGER DEFAULT 0)")
        return true
    }

    private fun id(uri: Uri) = uri.lastPathSegment?.toLongOrNull()
    private fun collection(uri: Uri) = uri.pathSegments.let { if (id(uri) != null) it.dropLast(1) else it }.joinToString("/")

    /** The rows [uri] names (one item, or a collection), narrowed by the caller's selection. */
    private fun where(uri: Uri, sel: String?, args: Array<out String>?): Pair<String, Array<String>> {
        val parts = ArrayList<String>(); val a = ArrayList<String>()
        val id = id(uri)
        if (id != null) { parts += "_id=?"; a += id.toString() }
        else if (!collection(uri).endsWith("/file")) { parts += "collection=?"; a += collection(uri) }
        if (sel != null) { parts += "($sel)"; a += args.orEmpty() }
        return (parts.joinToString(" AND ").ifEmpty { "1" }) to a.toTypedArray()
    }

    private fun file(rel: String?, name: String?) = File(Environment.getExternalStorageDirectory(), "${rel.orEmpty()}$name")

    private fun rows(uri: Uri, sel: String?, args: Array<out String>?): List<Triple<Long, String?, String?>> {
        val (w, a) = where(uri, sel, args)
        return db.query("files", arrayOf("_id", "relative_path", "_display_name"), w, a, null, null, null).use { c ->
            buildList { while (c.moveToNext()) add(Triple(c.getLong(0), c.getString(1), c.getString(2))) }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values ?: ContentValues())
        val rel = v.getAsString(MediaColumns.RELATIVE_PATH)
        val name = v.getAsString(MediaColumns.DISPLAY_NAME) ?: "file"
        fun taken(n: String) = count(rel, n) > 0 || file(rel, n).exists()
        var unique = name
        var i = 1
        while (taken(unique)) unique = name.substringBeforeLast('.') + " (${i++})" +
            (if ('.' in name) "." + name.substringAfterLast('.') else "")
        v.put(MediaColumns.DISPLAY_NAME, unique)
        v.put("collection", collection(uri))
        return ContentUris.withAppendedId(uri, db.insert("files", null, v))
    }

    private fun count(rel: String?, name: String): Long =
        android.database.DatabaseUtils.queryNumEntries(db, "files", "relative_path IS ? AND _display_name=?", arrayOf(rel, name))

    override fun query(uri: Uri, projection: Array<out String>?, sel: String?, args: Array<out String>?, sort: String?): Cursor {
        for ((id, rel, name) in rows(uri, sel, args))
            db.execSQL("UPDATE files SET _size=? WHERE _id=?", arrayOf<Any>(file(rel, name).length(), id))
        val (w, a) = where(uri, sel, args)
        return db.query("files", projection, w, a, null, null, sort)
    }

    override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<out String>?): Int {
        val (w, a) = where(uri, sel, args)
        return db.update("files", values, w, a)
    }

    override fun delete(uri: Uri, sel: String?, args: Array<out String>?): Int {
        rows(uri, sel, args).forEach { (_, rel, name) -> file(rel, name).delete() }
        val (w, a) = where(uri, sel, args)
        return db.delete("files", w, a)
    }

    override fun getType(uri: Uri): String? {
        val (w, a) = where(uri, null, null)
        return db.query("files", arrayOf("mime_type"), w, a, null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val (_, rel, name) = rows(uri, null, null).firstOrNull() ?: throw FileNotFoundException(uri.toString())
        val f = file(rel, name).apply { parentFile?.mkdirs() }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode))
    }
}
