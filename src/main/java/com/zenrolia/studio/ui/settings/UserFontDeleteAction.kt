/*
 * Builds a delete button for one imported font whose id is user: followed by a file name in the
 * user font directory. Pressing it removes that file, then drops the id from both the favourite
 * and user font lists through set.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.Fonts
import java.io.File

/** Button that deletes an imported user font file and drops it from the user and favourite font lists. */
internal fun ColumnScope.userFontDeleteAction(ctx: Context, id: String): @Composable () -> Unit = {
    val onDelete: () -> Unit = remember(this, ctx, id) {
        {
            // Any failure here is swallowed, so the id still leaves both lists even when the file
            // cannot be deleted.
            runCatching { File(Fonts.userDir(ctx), id.removePrefix("user:")).delete() }
            set {
                it.copy(
                    text = it.text.copy(
                        favouriteFonts = it.text.favouriteFonts - id,
                        userFonts = it.text.userFonts - id,
                    )
                )
            }
        }
    }
    IconButton(onClick = onDelete) {
        Icon(Icons.Default.Delete, contentDescription = null)
    }
}
