/*
 * Holds one composable lambda that draws a padded row with a Wi-Fi-off icon and a notice that the
 * app has no internet access. The icon and the text share the theme colour onPrimaryContainer.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsSettingsSections13Kt {
    // Offline notice row
    internal val lambda_13: @Composable () -> Unit = @Composable {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null description, accessibility services skip the icon, so the text alone
            // carries the message.
            Icon(
                Icons.Rounded.WifiOff,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
            // Vertical centering keeps the icon level with the text, even when the text wraps.
            Spacer(Modifier.width(16.dp))
            Text(
                "Wake has no internet access. Nothing leaves your phone.",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
