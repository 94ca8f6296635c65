/*
 * Defines fixed Compose content, icon and text slots, as top-level values, so each lambda is built
 * once and the same instance can be passed on every recomposition. None takes parameters or reads
 * state, so what each draws never changes.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Create
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.material.icons.rounded.FileUpload
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val `lambda-1`: @Composable () -> Unit = {
  Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
}

internal val `lambda-2`: @Composable () -> Unit = {
  Icon(Icons.Rounded.Create, "Type or paste script")
}

internal val `lambda-3`: @Composable () -> Unit = {
  Icon(Icons.Rounded.MoreVert, "More")
}

internal val `lambda-4`: @Composable () -> Unit = {
  Text("Import .srt")
}

/**
 * A null content description marks the icon as decorative, so accessibility services skip it; the
 * same holds for every icon here given null.
 */
internal val `lambda-5`: @Composable () -> Unit = {
  Icon(Icons.Rounded.FileDownload, null)
}

internal val `lambda-6`: @Composable () -> Unit = {
  Text("Export .srt")
}

internal val `lambda-7`: @Composable () -> Unit = {
  Icon(Icons.Rounded.FileUpload, null)
}

internal val `lambda-8`: @Composable () -> Unit = {
  Text("Clear all captions")
}

internal val `lambda-9`: @Composable () -> Unit = {
  Icon(Icons.Rounded.Delete, null)
}

/**
 * The RowScope receiver lets this label fill a row-scoped slot, such as a button's content; the
 * other RowScope values work alike.
 */
internal val `lambda-10`: @Composable RowScope.() -> Unit = {
  Text("Done")
}

internal val `lambda-11`: @Composable RowScope.() -> Unit = {
  Text("Cancel")
}

internal val `lambda-12`: @Composable () -> Unit = {
  Text("Script")
}

internal val `lambda-13`: @Composable () -> Unit = {
  Text("Hey everyone!\nToday we're making…")
}

internal val `lambda-14`: @Composable RowScope.() -> Unit = {
  Text("Generate")
}

internal val `lambda-15`: @Composable () -> Unit = {
  Icon(Icons.Rounded.AutoAwesome, null)
}

internal val `lambda-16`: @Composable () -> Unit = {
  Text("Auto-generate captions")
}
