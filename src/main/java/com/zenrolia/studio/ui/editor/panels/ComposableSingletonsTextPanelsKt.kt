/*
 * Fixed pieces of the text and sticker panels: search placeholders with their leading icons,
 * buttons to import a font or pick a gallery image, and the labels, title and body of a sticker
 * delete prompt.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Compose-compiler stable-lambda holder for [TextPanelsKt]. */
internal object `ComposableSingletons$TextPanelsKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Text("Search fonts")
    }

    /**
     * A null contentDescription leaves this icon unannounced by screen readers; lambda_5 does the
     * same.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Icon(P.e_2.l(), null)
    }

    internal var lambda_3: @Composable () -> Unit = {
        Icon(a.a_2.t(), contentDescription = "Import font")
    }

    internal var lambda_4: @Composable () -> Unit = {
        Text("Search stickers")
    }

    internal var lambda_5: @Composable () -> Unit = {
        Icon(P.e_2.l(), null)
    }

    internal var lambda_6: @Composable () -> Unit = {
        Icon(P.a_2.p(), contentDescription = "Image from gallery")
    }

    /**
     * RowScope labels for the prompt's buttons; lambda_9 and lambda_10 supply its title and body.
     */
    internal var lambda_7: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }

    internal var lambda_8: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal var lambda_9: @Composable () -> Unit = {
        Text("Delete this sticker?")
    }

    internal var lambda_10: @Composable () -> Unit = {
        Text("It's removed from My stickers. Clips already using it keep working until you clear storage.")
    }
}
