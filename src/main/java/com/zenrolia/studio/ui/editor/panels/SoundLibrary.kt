/*
 * Reads the bundled sound catalogue JSON once and keeps it in cache for later calls.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import com.zenrolia.studio.data.SettingsStore
import kotlinx.serialization.builtins.ListSerializer

object SoundLibrary {
    private var cache: List<SoundEntry>? = null

    fun load(ctx: Context): List<SoundEntry> {
        cache?.let { return it }
        val parsed = runCatching {
            val text = ctx.assets.open("sounds/catalog.json").bufferedReader().use { it.readText() }
            SettingsStore.json.decodeFromString(ListSerializer(SoundEntry.serializer()), text)
        }.getOrDefault(emptyList())
        cache = parsed
        return parsed
    }
}
