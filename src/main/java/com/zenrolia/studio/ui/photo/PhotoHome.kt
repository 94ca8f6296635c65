/*
 * Builds the photo-editing block of a home screen: a banner that starts picking a photo and, when
 * drafts exist, a horizontal row of draft cards below it. PhotoHomeSection reads photoDrafts.list
 * as Compose state, so every new list value recomposes the row. Each DraftCard loads its own
 * preview off the main thread. A tap on a card opens the editor. A long press shows a menu to
 * open, duplicate or delete the draft, and deletion waits for a confirmation dialog. Duplicate and
 * delete run on the photoDrafts.io scope, not inside the click handler.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.theme.LocalBrand
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("unused")
private val keepFile = File::class

/**
 * Draws one draft as a tile 112dp wide. menuOpen and confirm are remembered per card, so they
 * survive recomposition but reset when the card leaves composition.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DraftCard(meta: DraftMeta) {
    val ctx = LocalContext.current
    var menuOpen by remember { mutableStateOf(false) }
    var confirm by remember { mutableStateOf(false) }

    // Keyed on preview and stamp, so a new stamp reloads the same file. The value stays null while
    // decoding runs, when preview is null or the file is missing, and when BitmapFactory cannot
    // decode the file.
    val bitmap by produceState<android.graphics.Bitmap?>(null, meta.preview, meta.stamp) {
        value = withContext(Dispatchers.IO) {
            meta.preview?.takeIf { it.exists() }?.let { android.graphics.BitmapFactory.decodeFile(it.absolutePath) }
        }
    }

    // The Box holds both the column and the dropdown, so the menu anchors to this card.
    Box {
        // A long press plays a haptic tick and opens the menu, while a plain tap skips the menu
        // and opens the editor directly.
        Column(
            Modifier
                .width(112.dp)
                .combinedClickable(
                    onLongClick = { Haptics.tick(ctx, Buzz.Tap); menuOpen = true },
                    onClick = { PhotoEditor.open(meta.id) },
                )
        ) {
            // This square shows the surface colour as a placeholder until the bitmap arrives. Crop
            // scaling then fills it, trimming the image edges.
            Box(
                Modifier
                    .size(112.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            ) {
                bitmap?.let {
                    Image(
                        it.asImageBitmap(),
                        meta.name,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // Kept to one ellipsized line because the column width is fixed at 112dp.
            Text(meta.name, Modifier.padding(top = 6.dp), style = MaterialTheme.typography.labelLarge,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(Fmt.ago(meta.editedAt), color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1, style = MaterialTheme.typography.labelSmall)
        }

        // Every menu action closes the menu before doing its work.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            DropdownMenuItem(
                text = { Text("Open") },
                onClick = { menuOpen = false; PhotoEditor.open(meta.id) },
                leadingIcon = { Icon(Icons.Outlined.Edit, null) },
            )
            // The duplicate call is launched on photoDrafts.io, so the click handler returns at
            // once.
            DropdownMenuItem(
                text = { Text("Duplicate") },
                onClick = {
                    menuOpen = false
                    photoDrafts.io.launch { PhotoEditor.duplicate(meta.id) }
                },
                leadingIcon = { Icon(Icons.Outlined.Add, null) },
            )
            // This item only raises the confirmation flag; nothing is deleted until the dialog
            // confirms.
            DropdownMenuItem(
                text = { Text("Delete") },
                onClick = { menuOpen = false; confirm = true },
                leadingIcon = { Icon(Icons.Outlined.Delete, null) },
            )
        }
    }

    // Dismissing the dialog or pressing Cancel clears the flag and deletes nothing. Confirm clears
    // the flag first and then launches the delete on photoDrafts.io.
    if (confirm) {
        AlertDialog(
            onDismissRequest = { confirm = false },
            confirmButton = {
                TextButton(onClick = {
                    confirm = false
                    photoDrafts.io.launch { photoDrafts.delete(meta.id) }
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirm = false }) { Text("Cancel") } },
            title = { Text("Delete draft") },
            text = { Text("Delete this draft?") },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoHomeSection() {
    // Supplies the vivid colour that tints the banner gradient at 35% alpha.
    val b = LocalBrand.current
    // collectAsState with no initial value reads the flow's current value at once, so the first
    // frame already shows the existing drafts.
    val drafts by photoDrafts.list.collectAsState()

    Column(Modifier.fillMaxWidth()) {
        Text("Photo editor", Modifier.padding(top = 12.dp, bottom = 12.dp), style = MaterialTheme.typography.titleMedium)
        // The whole banner is one click target that calls PhotoEditor.pickAndOpen. Padding comes
        // after clipping and clicking, so the ripple covers the full rounded area.
        Row(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(Brush.linearGradient(
                    listOf(MaterialTheme.colorScheme.surfaceContainerHighest, b.vivid.copy(alpha = 0.35f))))
                .combinedClickable(onClick = { PhotoEditor.pickAndOpen() })
                .padding(18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.Edit, null, Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer)
            }
            Spacer(Modifier.width(14.dp))
            // Weight 1f gives the text all the leftover width, which keeps the arrow pinned to the
            // right edge.
            Column(Modifier.weight(1f)) {
                Text("Edit a photo", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                Text("Crop, adjust, filters, text, stickers, cut-outs and frames",
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            // Only this icon carries a content description, so it labels the clickable banner for
            // accessibility.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Pick a photo", tint = MaterialTheme.colorScheme.primary)
        }

        // With no drafts, neither the spacer nor the row is composed, and only the banner shows.
        if (drafts.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Keying by id keeps each card's remembered menu state and loaded bitmap with its
                // own draft when the list changes order. Ids must be unique, because LazyRow
                // rejects duplicate keys.
                items(drafts, key = { it.id }) { DraftCard(it) }
            }
        }
    }
}
