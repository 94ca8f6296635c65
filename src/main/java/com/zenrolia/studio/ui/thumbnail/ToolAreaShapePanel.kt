package com.zenrolia.studio.ui.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope
import com.zenrolia.studio.ui.photo.Hint
import com.zenrolia.studio.ui.photo.ShapePicker

// ── SHAPE panel ──────────────────────────────────────────────────────────────
internal fun toolAreaShapePanel(
    session: ThumbSession,
): @Composable ColumnScope.() -> Unit = {
    ShapePicker(remember(session) { { it: String -> session.addShape(it) } })
    Hint("Every shape's colour, outline and thickness can be changed after you add it.")
}
