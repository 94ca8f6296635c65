/*
 * Binds the cache-age choice and the delete-proxies toggle; each change goes through set with a
 * copy of the storage object, so other settings are kept.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.CacheAge
import com.zenrolia.studio.data.StorageSettings

/** Caching. */
@Composable
internal fun StorageSection3(st: StorageSettings) {
    Choice("storage.cacheAge", "Auto-clear cache older than", CacheAge.entries, st.cacheAge, { it.label },
        onSelect = { v -> set { it.copy(storage = it.storage.copy(cacheAge = v)) } })
    Toggle("storage.deleteProxies", "Delete proxies when a project is closed", st.deleteProxies,
        onChange = { v -> set { it.copy(storage = it.storage.copy(deleteProxies = v)) } })
}
