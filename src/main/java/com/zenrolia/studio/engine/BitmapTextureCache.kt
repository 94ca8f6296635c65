/*
 * Access-ordered map from bitmaps to texture ids. When an insert takes it past 48 entries, it
 * deletes the least recently used texture and drops that entry.
 */
package com.zenrolia.studio.engine

import android.graphics.Bitmap

/** LRU map of bitmap textures; evicted textures are deleted */
class BitmapTextureCache : LinkedHashMap<Bitmap, Int>(32, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Bitmap, Int>): Boolean {
        return if (size > 48) { Gl.deleteTexture(eldest.value); true } else false
    }
}
