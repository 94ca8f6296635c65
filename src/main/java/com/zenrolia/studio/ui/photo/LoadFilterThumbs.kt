/*
 * Renders one thumbnail per filter and stores it in the session by filter id.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.ui.graphics.asImageBitmap
import com.zenrolia.studio.data.FilterSpec
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.engine.Offscreen

internal suspend fun loadFilterThumbs(
    luts: List<LutRef>,
    list: List<FilterSpec>,
    session: PhotoSession,
    doc: PhotoDoc,
    src: String,
) {
    // The LUTs are set before rendering so the offscreen renderer has them.
    Offscreen.setLuts(luts)
    val styles = list.map { spec ->
        val style = doc.copy(filter = spec.id, filterStrength = 1f)
        PhotoRender.colourProject(style, src, session.thumbW, session.thumbH) to 0L
    }
    val badges = Offscreen.renderMany(session.app, styles, 160)
    // zip pairs results by position, and a null badge leaves that filter's entry unchanged.
    list.zip(badges).forEach { (spec, b) -> if (b != null) session.filterThumbs[spec.id] = b.asImageBitmap() }
}
