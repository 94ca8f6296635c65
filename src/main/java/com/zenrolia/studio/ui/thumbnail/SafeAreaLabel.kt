/*
 * Shows the label with a checkmark when photo.thumbSafeArea is set. Reading settings.value during
 * composition makes the label update when the settings change.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.zenrolia.studio.data.WakeSettings

// voce del menu: aree sicure, con spunta se attive nelle impostazioni
@Composable
internal fun SafeAreaLabel(
    settings: State<WakeSettings>,
) {
    Text("Safe areas${if (settings.value.photo.thumbSafeArea)
    "  ✓"
    else
      ""}")
}
