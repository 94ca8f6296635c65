/*
 * Renders the photo export sheet and turns the chosen settings into one call on PhotoSession. The
 * caller owns the format, quality and size states, so chip taps and slider drags write straight
 * into them and recompose the sheet. Save and Share both pass the current format, quality and size
 * to session.export and differ only in the final Boolean. Use in a video calls useInVideo instead.
 * Each action closes the sheet through onDismiss right after its session call, and all three
 * buttons stay disabled while session.busy is non-null.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ValueSlider
import kotlin.math.roundToInt

// Content of the photo export bottom sheet; scope is the sheet's column scope.
internal class ExportSheetContent(
    private val transparent: Boolean,
    private val session: PhotoSession,
    private val onDismiss: () -> Unit,
    private val fmt: MutableState<ImgFormat>,
    private val quality: MutableIntState,
    private val size: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text(
                "Save photo",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp)
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "Format",
                Modifier.padding(horizontal = 20.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
            )
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Draws one chip per ImgFormat entry, in declaration order; a chip is selected
                // when it equals fmt.value, so exactly one chip shows as selected.
                for (f in ImgFormat.entries) {
                    Chip(
                        f.label,
                        fmt.value == f,
                        { fmt.value = f })
                }
            }
            // The warning appears only for a transparent source with JPG chosen; picking another
            // format hides it on the next recomposition.
            if (transparent && fmt.value == ImgFormat.JPG) {
                Hint(
                    "JPG can't keep transparency; it will be filled with white."
                )
            }
            // The slider is hidden for PNG, but quality.intValue is still passed to export
            // unchanged.
            if (fmt.value != ImgFormat.PNG) {
                // The slider works in floats over 50..100 and stores the value rounded to Int, so
                // a drag to 91.6 stores 92 and displays "92"; 92 is also passed as the slider's
                // default.
                ValueSlider(
                    "Quality",
                    quality.intValue.toFloat(),
                    { quality.intValue = it.roundToInt() },
                    range = 50f..100f,
                    default = 92f,
                    format = { it.roundToInt().toString() }
                )
            }
            Text(
                "Size",
                Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
            )
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A size of 0 is the Full choice; 2048 and 1080 are stored as pixel counts.
                // Selection uses exact equality, so any other stored size would leave none of the
                // three chips selected.
                Chip(
                    "Full",
                    size.intValue == 0,
                    { size.intValue = 0 })
                Chip(
                    "2048 px",
                    size.intValue == 2048,
                    { size.intValue = 2048 })
                Chip(
                    "1080 px",
                    size.intValue == 1080,
                    { size.intValue = 1080 })
            }
            Spacer(Modifier.height(10.dp))
            // While session.busy holds a string, it replaces the label and the button is disabled,
            // so the user sees the busy text in place of "Save to gallery". Export runs before
            // onDismiss, so it reads the current state values before the sheet closes.
            PillButton(
                label = session.busy ?: "Save to gallery",
                onClick = {
                    session.`export`(
                        fmt.value,
                        quality.intValue,
                        size.intValue,
                        false
                    )
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                icon = Icons.Rounded.Download,
                enabled = session.busy == null,
                height = 52.dp
            )
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Same call as Save except the final argument is true; weight(1f) on both buttons
                // splits the row evenly.
                PillButton(
                    label = "Share",
                    onClick = {
                        session.`export`(
                            fmt.value,
                            quality.intValue,
                            size.intValue,
                            true
                        )
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    icon = Icons.Rounded.Share,
                    enabled = session.busy == null,
                    secondary = true
                )
                // Ignores the format, quality and size choices and hands off through useInVideo
                // alone.
                PillButton(
                    label = "Use in a video",
                    onClick = {
                        session.useInVideo()
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    icon = Icons.Rounded.Movie,
                    enabled = session.busy == null,
                    secondary = true
                )
            }
            // Fixed text that does not read the size or format state, so it stays the same
            // whichever chips are selected.
            Hint(
                "Saved to Pictures/Wake at up to 4096 px. Location and camera data aren't copied. Your edit stays editable in Photo edits on Home.",
                Modifier.padding(top = 8.dp)
            )
        }
    }
}
