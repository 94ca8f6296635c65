/*
 * A no-argument callback that sends a FontTabFavouriteUpdate for fav and id to
 * SettingsStore.update.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.SettingsStore

internal class FontTabFavouriteAction(private val fav: List<String>, private val id: String) : () -> Unit {
    override fun invoke() {
        SettingsStore.update(FontTabFavouriteUpdate(fav, id))
    }
}
