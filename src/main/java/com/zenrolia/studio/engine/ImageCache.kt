/*
 * Access-ordered map keyed by string that keeps at most 16 entries. Before an evicted entry is
 * dropped, the texture named by its value's third (width, height, texture) is deleted.
 */
package com.zenrolia.studio.engine

/** LRU map of image textures keyed by string; evicted textures are deleted */
class ImageCache : LinkedHashMap<String, Triple<Int, Int, Int>>(8, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Triple<Int, Int, Int>>): Boolean {
        return if (size > 16) { Gl.deleteTexture((eldest.value.third as Number).toInt()); true } else false
    }
}
