/*
 * Queries the device media store for images, videos and audio, newest first, and rebuilds each
 * row's content URI from its id. Any failure inside runCatching yields an empty list, and results
 * stop at 6000 visual or 3000 audio entries.
 */
package com.zenrolia.studio.data

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore

@Suppress("DEPRECATION")
object MediaRepo {
    /**
     * Reads the shared files collection filtered by media type, so images and videos come from one
     * date-sorted query.
     */
    fun visual(ctx: Context, includeVideos: Boolean = true, includeImages: Boolean = true): List<MediaItem> {
        val out = ArrayList<MediaItem>()
        return runCatching {
            val collection = MediaStore.Files.getContentUri("external")
            val selParts = buildList {
                if (includeImages) add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                if (includeVideos) add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            }
            val sel = "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (${selParts.joinToString(",")})"
            val cols = arrayOf(
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.DURATION, MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED
            )
            // The projection order fixes the indexes read below: 0 is the id, 1 the type, 2 the
            // duration, through 8 for date added.
            ctx.contentResolver.query(collection, cols, sel, null,
                "${MediaStore.Files.FileColumns.DATE_ADDED} DESC")?.use { c ->
                while (c.moveToNext() && out.size < 6000) {
                    val id = c.getLong(0)
                    val isVid = c.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    // Builds the URI under the video or image collection rather than the files
                    // collection, matching the row's type.
                    val uri = ContentUris.withAppendedId(
                        if (isVid) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    ).toString()
                    // Duration comes in milliseconds and is multiplied by 1000, so 2500 ms becomes
                    // 2,500,000 µs; a missing name becomes empty and a missing bucket becomes
                    // Other.
                    out.add(MediaItem(uri, isVid, c.getLong(2) * 1000L, c.getInt(3), c.getInt(4),
                        c.getString(5) ?: "", c.getString(6), c.getString(7) ?: "Other", c.getLong(8)))
                }
            }
            out
        }.getOrDefault(emptyList())
    }

    /**
     * Lists audio tracks newest first, reading each column by its position in the projection.
     */
    fun audio(ctx: Context): List<AudioItem> {
        val out = ArrayList<AudioItem>()
        return runCatching {
            val c = ctx.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATE_ADDED), null, null,
                "${MediaStore.Audio.Media.DATE_ADDED} DESC")
            c?.use {
                while (it.moveToNext() && out.size < 3000) {
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.getLong(0)).toString()
                    // A missing title falls back to Audio, and the artist placeholder <unknown>
                    // becomes null; duration goes from milliseconds to microseconds as for video.
                    out.add(AudioItem(uri, it.getString(1) ?: "Audio",
                        it.getString(2)?.takeIf { a -> a != "<unknown>" }, it.getLong(3) * 1000L, it.getLong(4)))
                }
            }
            out
        }.getOrDefault(emptyList())
    }
}
