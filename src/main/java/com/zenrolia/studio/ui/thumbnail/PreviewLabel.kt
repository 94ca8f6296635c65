/*
 * Shows the label, with a checkmark appended only while session.miniPreview is true.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// voce del menu: anteprima ridotta, con spunta se attiva
@Composable
internal fun PreviewLabel(
    session: ThumbSession,
) {
    Text("Small-size preview${if (session.miniPreview)
    "  ✓"
    else
      ""}")
}
