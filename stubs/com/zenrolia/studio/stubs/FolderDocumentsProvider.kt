/*
 * Stand-in for the document provider behind a folder the user picks with the system folder picker
 * (Robolectric has no DocumentsUI and no ExternalStorageProvider). It serves one root, the folder
 * "documents" in the app's files dir, with document ids that are paths below it; it lists, creates
 * (renaming a clash to "name (n).ext" as ExternalStorageProvider does), opens, renames and deletes real files.
 * Tests install it with Robolectric.buildContentProvider(...).create(info), where info is exported,
 * grants uri permissions and is guarded by MANAGE_DOCUMENTS, as DocumentsProvider requires.
 */
package com.zenrolia.studio.stubs

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException

class FolderDocumentsProvider : DocumentsProvider() {
    private val root: File get() = File(context!!.filesDir, "documents").apply { mkdirs() }
    private val docColumns = arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
        Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_FLAGS, Document.COLUMN_LAST_MODIFIED)

    private fun file(id: String) = if (id == ROOT) root else File(root, id)
    private fun id(f: File) = if (f == root) ROOT else f.relativeTo(root).path

    override fun onCreate() = true

    override fun queryRoots(projection: Array<out String>?): Cursor =
        MatrixCursor(projection ?: arrayOf(Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS)).apply {
            newRow().add(Root.COLUMN_ROOT_ID, ROOT).add(Root.COLUMN_DOCUMENT_ID, ROOT).add(Root.COLUMN_TITLE, "Documents")
                .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE or Root.FLAG_SUPPORTS_IS_CHILD)
        }

    private fun row(c: MatrixCursor, f: File) {
        val mime = if (f.isDirectory) Document.MIME_TYPE_DIR
            else MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension) ?: "application/octet-stream"
        c.newRow().add(Document.COLUMN_DOCUMENT_ID, id(f)).add(Document.COLUMN_DISPLAY_NAME, if (f == root) "Documents" else f.name)
            .add(Document.COLUMN_MIME_TYPE, mime).add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
            .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE or Document.FLAG_SUPPORTS_RENAME or
                if (f.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else Document.FLAG_SUPPORTS_WRITE)
    }

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor {
        val f = file(documentId)
        if (!f.exists()) throw FileNotFoundException(documentId)
        return MatrixCursor(projection ?: docColumns).also { row(it, f) }
    }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: docColumns).also { c -> file(parentDocumentId).listFiles()?.sortedBy { it.name }?.forEach { row(c, it) } }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode))

    /**
     * Here the mime type only decides between a folder and an empty file, and displayName is used
     * as given; ExternalStorageProvider also appends an extension matching the mime type when the
     * name lacks one, so creating "notes" as text/plain gives "notes" here but "notes.txt" there.
     */
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val dir = file(parentDocumentId)
        var f = File(dir, displayName)
        var n = 1
        while (f.exists()) f = File(dir, "${displayName.substringBeforeLast('.')} (${n++})" +
            (if ('.' in displayName) "." + displayName.substringAfterLast('.') else ""))
        if (mimeType == Document.MIME_TYPE_DIR) f.mkdirs() else f.createNewFile()
        return id(f)
    }

    override fun renameDocument(documentId: String, displayName: String): String {
        val to = File(file(documentId).parentFile, displayName)
        if (to.exists() || !file(documentId).renameTo(to)) throw IllegalStateException("Cannot rename to $displayName")
        return id(to)
    }

    override fun deleteDocument(documentId: String) {
        if (!file(documentId).deleteRecursively()) throw FileNotFoundException(documentId)
    }

    override fun isChildDocument(parentDocumentId: String, documentId: String) =
        file(documentId).canonicalPath.startsWith(file(parentDocumentId).canonicalPath + File.separator)

    companion object { const val ROOT = "root" }
}
