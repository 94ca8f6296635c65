/*
 * Renders Compose grid pickers for outline shapes and for stickers, each reporting the chosen id
 * through an onPick callback. StickerPicker reads the user's own and recent sticker lists from the
 * shared SettingsStore state, lets a chip row switch between them and the Stickers packs, and
 * loads each cell's bitmap on the IO dispatcher through Art.sticker. Tapping a sticker first
 * records it with rememberRecentSticker and then calls onPick. Long-pressing one of the user's
 * stickers opens a confirm dialog that removes it from both settings lists. ShapePicker previews
 * each Shapes entry by drawing its spec unfilled on the native canvas.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.engine.Art
import com.zenrolia.studio.ui.common.ChipRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A tappable action cell (Make one / From gallery) in the My stickers grid. */
@Composable
private fun ActionCell(icon: ImageVector, label: String, onClick: () -> Unit) {
    // Same 64dp cell and 4dp padding as the sticker cells, so the action cells line up in the same
    // adaptive grid.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(4.dp)
            .size(64.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable(onClick = onClick),
    ) {
        // No content description because the label text below already names the action.
        Icon(icon, contentDescription = null, Modifier.size(22.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer)
        Spacer(Modifier.height(2.dp))
        Text(
            label, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 10.sp,
            textAlign = TextAlign.Center, maxLines = 1,
        )
    }
}

/** Shape & Arrow picker, drawn as hollow outlines. */
@Composable
fun ShapePicker(onPick: (String) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(72.dp),
        modifier = Modifier.fillMaxWidth().height(200.dp).padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // Shape ids serve as lazy keys, so every id in Shapes.all must be unique.
        items(Shapes.all, key = { it.id }) { def ->
            Column(Modifier.padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                        .clickable { onPick(def.id) },
                    contentAlignment = Alignment.Center,
                ) {
                    Canvas(Modifier.size(48.dp)) {
                        val spec = Shapes.spec(def.id)
                        // fit the aspect into the cell, drawn about its centre
                        val h = if (spec.aspect >= 1f) size.width / spec.aspect else size.height
                        val w = spec.aspect * h
                        val canvas = drawContext.canvas.nativeCanvas
                        // The save and restore pair keeps the centring translate from leaking into
                        // later drawing on the shared canvas.
                        canvas.save()
                        canvas.translate(size.width / 2f, size.height / 2f)
                        // Each entry is drawn with its default spec, as it lands on the photo.
                        Shapes.draw(canvas, spec, w, h)
                        canvas.restore()
                    }
                }
                Text(def.name, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp, maxLines = 1)
            }
        }
    }
}

/** Sticker picker: My stickers / Recent / packs. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickerPicker(onPick: (String) -> Unit, onMake: () -> Unit, onGallery: () -> Unit, hideLocked: Boolean = false) {
    val ctx = LocalContext.current
    val settings by SettingsStore.settings.collectAsState()
    // With hideLocked set, the Shapes and Arrows packs are left out of the chip row.
    val packs = Stickers.categories.filter { !(hideLocked && (it == "Shapes" || it == "Arrows")) }
    // The Recent chip appears only once there is at least one recent sticker.
    val cats = listOf("My stickers") +
        (if (settings.recentStickers.isNotEmpty()) listOf("Recent") else emptyList()) + packs
    // The remember has no key, so this starting category is chosen once. Later settings changes
    // don't move the selection. Reaching the last() fallback needs packs to be non-empty.
    var cat by remember {
        // Land on My stickers when you have some, else Emoji, else the last pack.
        mutableStateOf(
            if (settings.myStickers.isNotEmpty()) "My stickers"
            else packs.firstOrNull { it == "Emoji" } ?: packs.last(),
        )
    }
    // Holds the sticker id awaiting delete confirmation. A non-null value shows the dialog.
    var confirmDelete by remember { mutableStateOf<String?>(null) }
    ChipRow(cats, cat, { it }, { cat = it })
    // For a pack, the grid shows the ids of every sticker whose category matches the selected
    // chip.
    val list: List<String> = when (cat) {
        "My stickers" -> settings.myStickers
        "Recent" -> settings.recentStickers
        else -> Stickers.all.filter { it.category == cat }.map { it.id }
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(72.dp),
        modifier = Modifier.fillMaxWidth().height(232.dp).padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // The two action cells come before the stickers and appear only under My stickers.
        if (cat == "My stickers") {
            item { ActionCell(Icons.Filled.ContentCut, "Make one", onMake) }
            item { ActionCell(Icons.Filled.PhotoLibrary, "From gallery", onGallery) }
        }
        // Sticker ids are the lazy keys, so a list must not hold the same id twice.
        // rememberRecentSticker removes duplicates from the recent list.
        items(list, key = { it }) { id ->
            val bmp by produceState<Bitmap?>(null, id) {
                value = withContext(Dispatchers.IO) { Art.sticker(ctx, id, 128) }
            }
            Box(
                Modifier
                    .padding(4.dp)
                    .size(64.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                    .combinedClickable(
                        // Long-press to delete a user sticker (confirm first)
                        onLongClick = { if (cat == "My stickers") confirmDelete = id },
                        onClick = {
                            rememberRecentSticker(id)
                            onPick(id)
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // While the bitmap is still null, the cell shows only its background.
                bmp?.let {
                    Image(
                        it.asImageBitmap(), contentDescription = Stickers.find(id)?.name ?: "Sticker",
                        Modifier.fillMaxSize().padding(8.dp),
                    )
                }
            }
        }
    }
    // The hint shows only when the user has no stickers of their own. The action cells still
    // appear above it.
    if (cat == "My stickers" && settings.myStickers.isEmpty()) {
        Hint("Cut a sticker out of any photo with Make one. Long-press one of yours to delete it.")
    }
    confirmDelete?.let { id ->
        AlertDialog(
            onDismissRequest = { confirmDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    SettingsStore.update {
                        // The id is removed from both lists, so a deleted sticker doesn't linger
                        // under Recent.
                        copy(recentStickers = recentStickers - id, myStickers = myStickers - id)
                    }
                    confirmDelete = null
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = null }) { Text("Cancel") } },
            title = { Text("Delete sticker?") },
            text = { Text("It will be removed from My stickers.") },
        )
    }
}

/**
 * Moves id to the front of the recent list, drops any earlier copy and keeps at most 24 entries.
 * For example, [a, b, c] with b picked becomes [b, a, c]. A new id added to a full list of 24
 * pushes out the last one.
 */
fun rememberRecentSticker(id: String) {
    SettingsStore.update {
        val recent = listOf(id) + recentStickers.filterNot { s -> s == id }
        copy(recentStickers = recent.take(24))
    }
}
