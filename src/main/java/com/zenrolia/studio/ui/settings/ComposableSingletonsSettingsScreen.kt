/*
 * Holds the settings screen's fixed composable pieces as lambda values on one object. Because they
 * are vals, each is built once and can be passed by reference. The pieces are a search prompt,
 * some icons, a back button, a reset row, and the labels and message for a reset confirmation.
 * lambda_5 puts lambda_4 inside an IconButton, so the back icon and its tap action come as one
 * unit.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.Nav
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.RestartAlt
import androidx.compose.material.icons.rounded.Search

/** Shared composable lambdas of the settings screen. */
object ComposableSingletonsSettingsScreenKt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Text("Search settings")
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // A null content description makes accessibility services treat this icon as decoration.
        Icon(Icons.Rounded.Search, contentDescription = null)
    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
        Icon(Icons.Rounded.Close, contentDescription = "Clear")
    }

    internal val lambda_4: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
    }

    // Back button of the top bar
    internal val lambda_5: @Composable () -> Unit = @Composable {
        // Every tap calls Nav.pop(). The icon comes from lambda_4, so changing that lambda changes
        // this button as well.
        IconButton(onClick = { Nav.pop() }, content = lambda_4)
    }

    /**
     * The RowScope receiver lets this lambda fill a row-shaped content slot. The 8 dp spacer keeps
     * the icon apart from its label.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = @Composable {
        Icon(Icons.Rounded.RestartAlt, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Reset this section")
    }

    /**
     * Like lambda_8, this takes RowScope so it fits a row-shaped content slot.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = @Composable {
        Text("Reset")
    }

    internal val lambda_8: @Composable RowScope.() -> Unit = @Composable {
        Text("Cancel")
    }

    internal val lambda_9: @Composable () -> Unit = @Composable {
        Text("Every setting on this page goes back to its default.")
    }
}
