/*
 * Renders the picker's tray: a horizontally scrolling row of picked thumbs, with a remove badge
 * and long-press drag on each, above a summary line and the confirm button. TrayContent is a
 * composable function object that hands the picked list, the slot width and two shared drag states
 * to lazyTrayItems. dragIndex holds the slot being dragged, or -1 when idle, and dragDx holds its
 * horizontal offset in pixels. Both states belong to the caller; dragReorder moves the dragged
 * pick within picked one place per slot width it passes.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.ui.zIndex
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.Fmt

/** The picked items as thumbs in one horizontally scrolling row. */
private fun LazyListScope.lazyTrayItems(
    picked: MutableList<Picked>,
    itemPx: Float,
    dragIndex: MutableIntState,
    dragDx: MutableFloatState,
    onRemove: (Picked) -> Unit,
) {
    // Lazy keys must be unique within the row, so two entries must differ in uri or color to
    // appear together.
    itemsIndexed(
        picked,
        key = { _, p -> "${p.uri}${p.color}" },
    ) { index, p ->
        val dragging = index == dragIndex.intValue
        // The dragged slot gets a higher zIndex so it draws over the neighbours it slides across,
        // and it moves through a graphicsLayer translation, which leaves the row's layout
        // untouched.
        Box(
            Modifier.size(62.dp)
                .zIndex(if (dragging) 1f else 0f)
                .graphicsLayer(DragLayerBlock(dragging, dragDx))
                .pointerInput(p.uri) {
                    // Long-press drag: the dragged slot follows the finger and moves one place per
                    // item width it passes, so the picks come back in the order the tray shows.
                    dragReorder(picked, p, dragIndex, dragDx, itemPx)
                },
        ) {
            // Blank entries never request a thumbnail. Other entries ask thumb for a 128 pixel
            // one, and a null result leaves only the background showing.
            val bitmap = if (p.blank) null else thumb(p.uri, 128)
            // A blank entry shows its stored color as the tile itself. Other entries use the
            // surface container colour, which is visible until a bitmap arrives or when none does.
            Box(
                Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp))
                    .background(if (p.blank) Color(p.color) else MaterialTheme.colorScheme.surfaceContainerHighest),
            ) {
                if (bitmap != null) {
                    // Crop fills the square tile, cutting off the edges of images that are not
                    // square.
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // For audio-like entries, the icon sits centred on top of any thumbnail.
                if (audioLike(p)) {
                    Icon(
                        Icons.Rounded.MusicNote,
                        null,
                        Modifier.align(Alignment.Center),
                    )
                }
            }
            // The remove badge passes the item itself to onRemove, not its index, so the caller
            // can remove it even after the list has changed.
            Box(
                Modifier.align(Alignment.TopEnd).padding(2.dp).size(20.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable { onRemove(p) },
                contentAlignment = Alignment.Center,
            ) { Icon(Icons.Rounded.Close, "Remove", Modifier.size(14.dp), tint = Color.White) }
        }
    }
}

// Scrolling tray strip: thumbs with a remove button and a drag gesture, plus a
// count or total-duration line and the commit button.
internal class TrayContent(
    private val picked: MutableList<Picked>,
    private val itemPx: Float,
    private val onRemove: (Picked) -> Unit,
    private val dragIndex: MutableIntState,
    private val dragDx: MutableFloatState,
    private val request: PickRequest,
    private val total: Long,
    private val onAdd: () -> Unit,
    private val ready: Boolean,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.navigationBarsPadding().padding(top = 12.dp, bottom = 12.dp)) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The same state objects go to every item. Because only one dragIndex exists, only
                // one slot can drag at a time.
                lazyTrayItems(picked, itemPx, dragIndex, dragDx, onRemove)
            }
            Row(
                Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Audio picks show a count of selected items, and other kinds show the summed
                // duration passed in as total, formatted by Fmt.dur.
                Text(
                    if (request.kind == PickKind.Audio) "${picked.size} selected"
                    else "Total ${Fmt.dur(total)}",
                    modifier = Modifier.weight(1f, fill = true),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The button label adds the current count to the request's confirm text. Whether
                // it is enabled depends only on ready, which the caller supplies.
                PillButton("${request.confirm} (${picked.size})", onAdd, enabled = ready)
            }
        }
    }
}
