/*
 * Access-ordered map keyed by string that keeps at most 16 entries. Before an evicted entry is
 * dropped, the texture named by its value's d is deleted.
 */
package com.zenrolia.studio.engine

import D2.p_2

/** LRU map of image textures keyed by string; evicted textures are deleted */
class ImageCache : LinkedHashMap<String, p_2>(8, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, p_2>): Boolean {
        return if (size > 16) { Gl.deleteTexture((eldest.value.d as Number).toInt()); true } else false
    }
}
