/*
 * Import entry point that reads the chosen file on the IO dispatcher, then gives the text to
 * importText, which decides whether it is a theme. The reveal colour, size, offset, centre and
 * animation states are not used here, only passed straight through to importText. Any failure ends
 * in a single toast.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.zenrolia.studio.data.WakeSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Reads the file off the main thread and applies it; warns when it isn't a theme.
internal suspend fun importThemeFile(
    ctx: Context,
    uri: Uri,
    config: Configuration,
    s: WakeSettings,
    scope: CoroutineScope,
    revealColor: MutableState<androidx.compose.ui.graphics.Color?>,
    rootSize: MutableState<IntSize>,
    rootOffset: MutableState<IntOffset>,
    revealCenter: MutableState<Offset>,
    revealAlpha: Animatable<Float, AnimationVector1D>,
    reveal: Animatable<Float, AnimationVector1D>,
) {
    // Null means the file couldn't be opened or read.
    val text = withContext(kotlinx.coroutines.Dispatchers.IO) { ImportFileText(ctx, uri).read() }
    // && short-circuits, so importText never sees null text; an unreadable file and importText
    // returning false both give ok = false.
    val ok = text != null && importText(config, ctx, s, scope, revealColor, rootSize, rootOffset, revealCenter, revealAlpha, reveal, text)
    // Unreadable and non-theme files get the same message.
    if (!ok) android.widget.Toast.makeText(ctx, "That file isn't a Wake theme", android.widget.Toast.LENGTH_SHORT).show()
}
