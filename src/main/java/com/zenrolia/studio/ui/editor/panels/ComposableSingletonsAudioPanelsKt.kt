/*
 * Holds the fixed, parameter-free pieces of the audio panels as composable lambdas: an "Add"
 * badge, an empty-state hint, two list section headings, and the Delete and Cancel labels and body
 * text of a delete prompt. Each field is set once when the object initialises, so every caller
 * reuses the same lambda instance. Nothing here reads outside state except the Material theme.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Compose-compiler stable-lambda holder for [AudioPanelsKt]. */
internal object `ComposableSingletons$AudioPanelsKt` {
    /**
     * A 32.dp circle filled with the theme's primary color. Clip comes before background, so the
     * fill is cut to the circle, and the icon is tinted onPrimary so it stays readable on that
     * fill.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                a.a_2.t(),
                contentDescription = "Add",
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }

    /**
     * Has a LazyItemScope receiver so it can be passed straight in as a lazy list item. bodySmall
     * in onSurfaceVariant keeps this hint quieter than the primary labelLarge headings.
     */
    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Audio you extract or save shows up here, ready for any project. Select an audio clip and tap \u201cSave audio\u201d, or extract it from a video.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * This heading and the next one share padding and style, so change both together to keep the
     * sections matching.
     */
    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Extracted from videos",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
        )
    }

    internal var lambda_4: @Composable LazyItemScope.() -> Unit = {
        Text(
            "On this phone",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
        )
    }

    /**
     * RowScope receivers fit a button's content slot. These two labels go with the body text in
     * lambda_7.
     */
    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text("Delete")
    }

    internal var lambda_6: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal var lambda_7: @Composable () -> Unit = {
        Text("It's removed from My audio. Clips already using it in a project stop playing it.")
    }
}
