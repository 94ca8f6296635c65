/*
 * A settings transform that replaces only text.favouriteFonts and copies every other setting
 * unchanged.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.WakeSettings

/** Toggle this font’s membership in the favourites list. */
internal class FontTabFavouriteUpdate(private val fav: List<String>, private val id: String) : (WakeSettings) -> WakeSettings {
    /**
     * The toggle starts from the captured fav, not s.text.favourites: with fav [a, b], id b gives
     * [a] and id c gives [a, b, c].
     */
    override fun invoke(s: WakeSettings): WakeSettings =
        s.copy(text = s.text.copy(favouriteFonts = if (fav.contains(id)) fav - id else fav + id))
}
