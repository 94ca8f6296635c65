/*
 * Shows the Import button of the paste-theme dialog. Clicking it passes the pasted text, with the
 * reveal state, to importText. On success it clears paste, and on failure it shows a toast and
 * leaves paste untouched.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.zenrolia.studio.data.WakeSettings
import kotlinx.coroutines.CoroutineScope
import R.B0

/**
 * The text and paste holders belong to the caller: text supplies the pasted string and paste is
 * cleared after a successful import.
 */
private class ThemesGalleryImport(
    private val config: android.content.res.Configuration,
    private val ctx: android.content.Context,
    private val settings: WakeSettings,
    private val scope: CoroutineScope,
    private val revealAlpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    private val reveal: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    private val text: androidx.compose.runtime.MutableState<String>,
    private val revealColor: androidx.compose.runtime.MutableState<Color?>,
    private val rootSize: androidx.compose.runtime.MutableState<IntSize>,
    private val rootOffset: androidx.compose.runtime.MutableState<IntOffset>,
    private val revealCenter: androidx.compose.runtime.MutableState<Offset?>,
    private val paste: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The click lambda is kept across recompositions and rebuilt only when a listed key
        // changes.
        B0.i(
            remember(
                config, ctx, settings, scope, revealAlpha, reveal,
            ) {
                {
                    importTheme(
                        ctx, text, config, settings, scope,
                        revealColor, rootSize, rootOffset, revealCenter,
                        revealAlpha, reveal, paste,
                    )
                }
            },
        ) {
            Text("Import")
        }
    }

    companion object {
        /**
         * text.value is read when the button is clicked, not when the lambda is remembered, so the
         * latest pasted text is the one imported.
         */
        private fun importTheme(
            ctx: android.content.Context,
            text: androidx.compose.runtime.MutableState<String>,
            config: android.content.res.Configuration,
            settings: WakeSettings,
            scope: CoroutineScope,
            revealColor: androidx.compose.runtime.MutableState<Color?>,
            rootSize: androidx.compose.runtime.MutableState<IntSize>,
            rootOffset: androidx.compose.runtime.MutableState<IntOffset>,
            revealCenter: androidx.compose.runtime.MutableState<Offset?>,
            revealAlpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
            reveal: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
            paste: androidx.compose.runtime.MutableState<Boolean>,
        ) {
            // On a miss: a toast, the dialog staying open for a retry.
            if (importText(
                    config, ctx, settings, scope, revealColor,
                    rootSize, rootOffset, revealCenter, revealAlpha,
                    reveal, text.value,
                )
            ) {
                // Only a true result from importText clears paste.
                paste.value = false
            } else {
                android.widget.Toast.makeText(
                    ctx,
                    "That text isn't a Wake theme",
                    android.widget.Toast.LENGTH_SHORT,
                )
                    .show()
            }
        }
    }
}
