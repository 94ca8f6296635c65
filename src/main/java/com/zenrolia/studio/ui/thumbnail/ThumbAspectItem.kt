/*
 * Builds the label for one aspect entry. For w=1280 and h=720 the text ends "·  1280×720", with "
 * ✓" added when the aspect equals history.current.aspect.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.photo.History

/** Voce del menu proporzioni: etichetta, dimensioni e spunta su quella corrente. */
@Composable
internal fun ThumbAspectItem(
    aspect: ThumbAspect,
    history: History<ThumbDoc>,
) {
    Text("${aspect.label}  ·  ${aspect.w}×${aspect.h}${if (aspect == history.current.aspect)
    "  ✓"
    else
      ""}")
}
