/*
 * Renders a fixed notice that the edit is removed while saved gallery photos remain.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RemovedFromAppText() {
  Text("The edit is removed from Pixelry. Photos you already saved to the gallery stay there.")
}
