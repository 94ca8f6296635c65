/*
 * Presents one full-screen chooser for a PickRequest. It lists device photos and videos, audio
 * tracks or generated blank fills, lets the user build an ordered selection and hands that list
 * back through req.onResult. PickerScreen owns all the state: permission flags, active tab and
 * album, grid column count, the picked list and the item being previewed. It passes slices of that
 * state down to the grid, album, blank, audio, preview and tray composables as plain values plus
 * callbacks. Media and audio come from MediaRepo on the IO dispatcher and are queried again
 * whenever a permission result arrives. Thumbnails load per URI through thumb, and finishPicker
 * pops the screen before delivering a copy of the selection.
 */
package com.zenrolia.studio.ui.picker

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import android.widget.VideoView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.GridOff
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.AudioItem
import com.zenrolia.studio.data.MediaItem
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SlideUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// ── One picker for everything: video clips, photos, audio and blanks ──

@Composable
fun PickerScreen(req: PickRequest) {
    val ctx = LocalContext.current
    // Permission flags are read once at first composition and read again only in the launcher
    // callback. That callback also bumps refresh, so both queries below rerun even when granted
    // keeps the same value, as when the user changes a partial selection.
    var granted by remember { mutableStateOf(MainActivity.hasMedia(ctx)) }
    var partial by remember { mutableStateOf(MainActivity.partialMedia(ctx)) }
    var refresh by remember { mutableIntStateOf(0) }
    // The callback ignores the per-permission result map and asks MainActivity again, so the flags
    // follow whatever its helpers report rather than the dialog's raw answers.
    val perm = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        granted = MainActivity.hasMedia(ctx)
        partial = MainActivity.partialMedia(ctx)
        refresh++
    }
    // Keyed on Unit, so the request fires once per entry to the screen, and only if access is
    // missing at that moment. Later requests come from the banner's Manage button or the Allow
    // access button.
    LaunchedEffect(Unit) {
        if (!granted) perm.launch(MainActivity.mediaPermissions())
    }

    // The tab set depends on the request kind, and Blank is added only for Visual requests with
    // showBlank. Every branch yields at least one tab, so tabs.first() below cannot throw, and the
    // tab row is drawn only when more than one tab exists.
    val tabs = when (req.kind) {
        PickKind.Visual -> listOfNotNull(
            PTab.All, PTab.Videos, PTab.Photos, PTab.Albums,
            if (req.showBlank) PTab.Blank else null,
        )
        PickKind.VideoOnly -> listOf(PTab.Videos, PTab.Albums)
        PickKind.ImageOnly -> listOf(PTab.Photos, PTab.Albums)
        PickKind.Audio -> listOf(PTab.Audio)
    }
    // These are remembered without keys, so they survive recomposition but reset when the screen
    // leaves composition.
    var tab by remember { mutableStateOf(tabs.first()) }
    var album by remember { mutableStateOf<String?>(null) }
    // Column count for MediaGrid, changed by pinching. It starts at 3 and is shared by every tab
    // and album.
    var cols by remember { mutableIntStateOf(3) }
    // The ordered selection. Its order gives the numbers on grid badges, the tray order and the
    // order of the list returned to the caller.
    val picked = remember { mutableStateListOf<Picked>() }
    var preview by remember { mutableStateOf<MediaItem?>(null) }

    // A pick's identity is its uri plus its blank flag plus its colour. Tapping an item already
    // picked removes it. Otherwise, single mode empties the list first so the new item replaces
    // the old one, and with exact set the add is dropped once the list holds exact items. Example:
    // exact = 3 with three picked; tapping a fourth item only plays the haptic tick, because the
    // tick runs before the early return.
    fun toggle(p: Picked) {
        Haptics.tick(ctx)
        val i = picked.indexOfFirst { it.uri == p.uri && it.blank == p.blank && it.color == p.color }
        if (i >= 0) {
            picked.removeAt(i)
        } else {
            if (req.single) picked.clear()
            if (req.exact != null && picked.size >= req.exact) return
            picked.add(p)
        }
    }


    // Reruns whenever granted or refresh changes. Without access, or for audio requests, it yields
    // an empty list, so the visual grids and album list then show their empty states. MediaRepo
    // queries on the IO dispatcher, newest first.
    val media by produceState(emptyList<MediaItem>(), granted, refresh) {
        value = if (!granted || req.kind == PickKind.Audio) {
            emptyList()
        } else {
            withContext(Dispatchers.IO) { mediaLoad(ctx, req) }
        }
    }
    // Keyed like media, so a permission result also reloads this list. Only audio requests run the
    // query.
    val audio by produceState(emptyList<AudioItem>(), granted, refresh) {
        value = if (req.kind != PickKind.Audio) {
            emptyList()
        } else {
            withContext(Dispatchers.IO) { audioLoad(ctx) }
        }
    }

    // The two conditions never hold together. Back first closes an open preview, then leaves an
    // open album, and with neither set it falls through to the normal back handling.
    BackHandler(preview != null) { preview = null }
    BackHandler(album != null && preview == null) { album = null }

    // The Box stacks three layers: the main column, the sliding tray at the bottom and, last and
    // so on top, the preview overlay.
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The back arrow only pops the screen, so onResult is not called and the caller
                // receives nothing.
                IconButton(onClick = { Nav.pop() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
                Column(Modifier.weight(1f)) {
                    Text(req.title, maxLines = 1, style = MaterialTheme.typography.titleLarge)
                    // The counter tracks picked.size live, so the user can see how far they are
                    // from the exact count that Tray requires before Done works.
                    if (req.exact != null) {
                        Text(
                            "Pick exactly ${req.exact} · ${picked.size} picked",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Clearing album returns the Albums tab to its album list without changing tabs.
                if (album != null) {
                    TextButton(onClick = { album = null }) { Text("Albums") }
                }
            }
            // The Manage button relaunches the same permission request so the user can widen
            // access. The launcher callback then re-reads both flags and bumps refresh, which
            // reloads the media.
            if (partial) {
                Row(
                    Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Rounded.Info, null, tint = MaterialTheme.colorScheme.onSecondaryContainer)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        "Wake can see only the photos and videos you selected.",
                        Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    TextButton(onClick = { perm.launch(MainActivity.mediaPermissions()) }) { Text("Manage") }
                }
            }
            // Choosing a tab also clears album, so coming back to Albums shows the album list
            // again rather than the last opened album.
            if (tabs.size > 1) {
                ScrollableTabRow(
                    selectedTabIndex = tabs.indexOf(tab),
                    containerColor = Color.Transparent,
                    edgePadding = 12.dp,
                    divider = {},
                ) {
                    tabs.forEach { t ->
                        Tab(selected = t == tab, onClick = { tab = t; album = null }, text = { Text(t.label) })
                    }
                }
            }
            // The Blank tab needs no media access and stays usable without permission. Every other
            // tab, Audio included, shows the access prompt instead.
            if (!granted && tab != PTab.Blank) {
                Column(
                    Modifier.fillMaxWidth().padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.Rounded.GridOff, null, Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        "Allow access to your photos and videos to add them.",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(12.dp))
                    PillButton("Allow access", { perm.launch(MainActivity.mediaPermissions()) })
                }
            } else {
                when (tab) {
                    PTab.Blank -> BlankGrid(picked) { toggle(it) }
                    PTab.Audio -> AudioList(audio, picked) { toggle(it) }
                    // With no album chosen, the bucket list is shown. Choosing one filters the
                    // already loaded media by bucket name rather than querying MediaStore again.
                    PTab.Albums -> if (album == null) {
                        AlbumList(media) { album = it }
                    } else {
                        MediaGrid(
                            media.filter { it.bucket == album }, cols, { cols = it }, picked,
                            { toggle(toPicked(it)) },
                        ) { preview = it }
                    }
                    else -> MediaGrid(
                        media.filter {
                            // This branch serves All, Videos and Photos. All keeps every item,
                            // while the other two split on isVideo.
                            when (tab) {
                                PTab.Videos -> it.isVideo
                                PTab.Photos -> !it.isVideo
                                else -> true
                            }
                        },
                        cols, { cols = it }, picked,
                        { toggle(toPicked(it)) },
                    ) { preview = it }
                }
            }
        }
        // The tray slides in only while something is picked. Removing a pick there hands the exact
        // Picked object back to picked.remove.
        SlideUp(picked.isNotEmpty(), Modifier.align(Alignment.BottomCenter)) {
            PickerTrayContent(picked, req)
        }
        // Copying preview into a local lets the smart cast work on the delegated state. Selection
        // here is matched by uri alone, and toggling from the preview also closes it.
        val item = preview
        if (item != null) {
            val selected = picked.any { it.uri == item.uri }
            FullPreview(
                item, selected,
                { toggle(toPicked(item)); preview = null },
                { preview = null },
            )
        }
    }
}

// ── Grid / album / audio lists ──

@Composable
private fun MediaGrid(
    media: List<MediaItem>,
    cols: Int,
    setCols: (Int) -> Unit,
    picked: List<Picked>,
    onToggle: (MediaItem) -> Unit,
    onPreview: (MediaItem) -> Unit,
) {
    val ctx = LocalContext.current
    // Accumulated pinch factor since the last column change. Every gesture event multiplies its
    // zoom delta into it, and it resets to 1 after each step.
    var acc by remember { mutableFloatStateOf(1f) }
    val curCols by rememberUpdatedState(cols)
    // An empty list shows a message and returns before the grid is built, so the pinch handler is
    // not attached in that case.
    if (media.isEmpty()) {
        Text("Nothing here yet.", Modifier.padding(32.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        return
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(cols),
        // Pinching in or out steps the column count between 2 and 5.
        modifier = Modifier.fillMaxSize().pointerInput(Unit) {
            // Spreading the fingers removes a column and pinching adds one, within 2 to 5. The
            // 1.25 and 0.8 thresholds mean small jitters never change the count. Example: zoom
            // deltas of 1.1 and then 1.2 make acc 1.32, which is above 1.25, so 3 columns become 2
            // and acc goes back to 1.
            detectTransformGestures { _, _, zoom, _ ->
                acc *= zoom
                if (acc > 1.25f && curCols > 2) {
                    setCols(curCols - 1)
                    acc = 1f
                    Haptics.tick(ctx)
                }
                if (acc < 0.8f && curCols < 5) {
                    setCols(curCols + 1)
                    acc = 1f
                    Haptics.tick(ctx)
                }
            }
        },
        contentPadding = PaddingValues(start = 2.dp, end = 2.dp, bottom = 140.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Keyed by URI so scroll position and animation state follow the item itself. index is the
        // item's position in picked: picked tiles shrink to 0.88 scale and show index + 1 as a
        // badge.
        items(media, key = { it.uri }) { item ->
            val index = picked.indexOfFirst { it.uri == item.uri }
            val scale by animateFloatAsState(if (index >= 0) 0.88f else 1f, label = "pick")
            // Loads a 256 px thumbnail, which stays null until loading finishes, so the tile first
            // shows only its background colour.
            val bmp = thumb(item.uri)
            Box(
                Modifier.aspectRatio(1f)
                    .graphicsLayer { scaleX = scale; scaleY = scale }
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .pointerInput(item, onToggle, onPreview) {
                        // A tap toggles the selection. A long press ticks and opens the full
                        // preview instead of changing the selection.
                        detectTapGestures(
                            onTap = { onToggle(item) },
                            onLongPress = { Haptics.tick(ctx); onPreview(item) },
                        )
                    },
            ) {
                bmp?.let { Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                if (item.isVideo) {
                    // Microseconds are truncated to whole seconds and shown as m:ss. Example: 125
                    // 400 000 us gives 125 s, shown as 2:05. Minutes never roll over into hours,
                    // so a 61-minute clip reads 61:00.
                    val secs = item.durationUs / 1_000_000L
                    Text(
                        "%d:%02d".format(secs / 60, secs % 60),
                        Modifier.align(Alignment.BottomEnd).padding(4.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                if (index >= 0) {
                    Box(
                        Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            "${index + 1}",
                            color = MaterialTheme.colorScheme.onPrimary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Groups media by bucket and orders the albums by item count, largest first. Each cover is the
 * first item in its group, which is the newest, because media arrives sorted by DATE_ADDED
 * descending. groupBy never produces an empty group, so first() cannot throw, and bucket names are
 * unique, which makes them valid lazy keys.
 */
@Composable
private fun AlbumList(media: List<MediaItem>, onOpen: (String) -> Unit) {
    val groups = media.groupBy { it.bucket }.toList().sortedByDescending { it.second.size }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(groups, key = { it.first }) { (bucket, inBucket) ->
            val bmp = thumb(inBucket.first().uri)
            Column(Modifier.clickable { onOpen(bucket) }) {
                Box(
                    Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                ) {
                    bmp?.let { Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
                }
                Spacer(Modifier.height(6.dp))
                Text(bucket, maxLines = 1, style = MaterialTheme.typography.titleSmall)
                Text(
                    "${inBucket.size}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Rebuilds the fixed set of blank options on each composition: one per solid colour, one per
 * gradient pair, then a transparent option. Each option gets a synthetic blank: URI built from its
 * colour ints. That URI serves as the lazy key and as the identity for the selected check, so the
 * URIs must stay distinct across both lists.
 */
@Composable
private fun BlankGrid(picked: List<Picked>, onToggle: (Picked) -> Unit) {
    val options = blankColors.map {
        Picked("blank:$it", false, name = "Colour", blank = true, color = it)
    } + blankGradients.map { (from, to) ->
        Picked("blank:$from:$to", false, name = "Gradient", blank = true, color = from, color2 = to)
    } + Picked("blank:transparent", false, name = "Transparent", blank = true, transparent = true)
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, 140.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(options, key = { it.uri }) { opt ->
            val on = picked.any { it.uri == opt.uri }
            val shape = RoundedCornerShape(12.dp)
            // Gradient options carry color2 and are drawn as a linear gradient from color to
            // color2; every other option is filled solid with color.
            val brush = opt.color2?.let { Brush.linearGradient(listOf(Color(opt.color), Color(it))) }
                ?: SolidColor(Color(opt.color))
            // A selected option gets a 3 dp border in the primary colour, and any other option a 1
            // dp outline.
            Box(
                Modifier.aspectRatio(1f).clip(shape).background(brush)
                    .border(
                        if (on) 3.dp else 1.dp,
                        if (on) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                        shape,
                    )
                    .clickable { onToggle(opt) },
                contentAlignment = Alignment.BottomStart,
            ) {
                Text(opt.name, Modifier.padding(6.dp), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Lists tracks newest first with 140 dp of bottom padding so the last rows can scroll clear of
 * the tray.
 */
@Composable
private fun AudioList(audio: List<AudioItem>, picked: List<Picked>, onToggle: (Picked) -> Unit) {
    val ctx = LocalContext.current
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 140.dp)) {
        items(audio, key = { it.uri }) { item ->
            val on = picked.any { it.uri == item.uri }
            Row(
                Modifier.fillMaxWidth()
                    .background(
                        if (on) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent,
                    )
                    .clickable {
                        // Builds a Picked with isVideo false, zero width and height, and the
                        // track's mime from the provider. Tray's audioLike later reads that audio
                        // mime to mark the pick as a track instead of a thumbnail.
                        onToggle(Picked(item.uri, false, item.durationUs, 0, 0, item.name,
                            ctx.contentResolver.getType(Uri.parse(item.uri))))
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(item.name, Modifier.weight(1f), maxLines = 1, style = MaterialTheme.typography.bodyMedium)
                // Same m:ss formatting as the grid, truncated to whole seconds.
                val secs = item.durationUs / 1_000_000L
                Text(
                    "%d:%02d".format(secs / 60, secs % 60),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

// ── Full-screen preview with a scrubber for videos ──

@Composable
private fun FullPreview(item: MediaItem, selected: Boolean, onToggle: () -> Unit, onClose: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black).clickable(enabled = false) {}) {
        if (item.isVideo) {
            // This state lives only in the video branch, so it starts over each time a different
            // preview opens.
            var pos by remember { mutableFloatStateOf(0f) }
            var dur by remember { mutableFloatStateOf(1f) }
            var view by remember { mutableStateOf<VideoView?>(null) }
            // The factory runs once per AndroidView, so the URI is set only when the view is
            // created. Once prepared, the video loops and starts, and dur takes the player's
            // millisecond duration. dur is at least 1, so the slider range is never empty, even
            // when the player reports no duration.
            AndroidView(
                factory = { c ->
                    val v = VideoView(c)
                    v.setVideoURI(Uri.parse(item.uri))
                    v.setOnPreparedListener { player ->
                        player.isLooping = true
                        dur = player.duration.toFloat().coerceAtLeast(1f)
                        v.start()
                    }
                    view = v
                    v
                },
                modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
            )
            // Follow playback so the slider tracks the running video.
            LaunchedEffect(view) {
                // Polls every 100 ms and restarts once view is assigned. The position is copied
                // only while playing, so a seek made while paused is not overwritten. The loop is
                // cancelled when the preview leaves composition.
                while (true) {
                    view?.let { if (it.isPlaying) pos = it.currentPosition.toFloat() }
                    delay(100)
                }
            }
            // Value and range are both in milliseconds, so a slider value maps straight to seekTo.
            Slider(
                value = pos,
                onValueChange = {
                    pos = it
                    view?.seekTo(it.toInt())
                },
                modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()
                    .padding(start = 16.dp, end = 16.dp, bottom = 88.dp),
                valueRange = 0f..dur,
            )
        } else {
            // Photos reuse thumb at 1440 px and are fitted whole on screen rather than cropped.
            thumb(item.uri, 1440)?.let { Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit) }
        }
        IconButton(onClick = onClose, modifier = Modifier.statusBarsPadding().padding(8.dp)) {
            Icon(Icons.Rounded.Close, null, tint = Color.White)
        }
        // The label reflects the uri-based selected flag, and onToggle also closes the preview.
        PillButton(
            if (selected) "Deselect" else "Select",
            onToggle,
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(24.dp).fillMaxWidth(),
        )
    }
}

// ── Selection totals ──

@Composable
internal fun Tray(picked: MutableList<Picked>, req: PickRequest, onRemove: (Picked) -> Unit, onDone: () -> Unit) {
    // photoSec times one million gives the per-photo time in microseconds, so 2.5 s becomes 2 500
    // 000 us. Video picks add their own duration, and every other pick, blanks and audio included,
    // adds the photo time.
    val photoUs = (SettingsStore.value.editor.photoSec * 1_000_000L).toLong()
    var totalUs = 0L
    for (p in picked) {
        totalUs += if (p.isVideo) p.durationUs else photoUs
    }
    // The tile width plus the gap in pixels: a drag moves a pick one place per step this long.
    val itemPx = with(LocalDensity.current) { 70.dp.toPx() }
    // dragIndex is -1 when no tile is being dragged. Only the tile whose index matches follows
    // dragOffset.
    val dragIndex = remember { mutableIntStateOf(-1) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // With no exact count, any non-empty selection is ready; otherwise the count must match
    // exactly.
    val ready = req.exact == null || picked.size == req.exact
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        tonalElevation = 3.dp,
    ) {
        TrayContent(picked, itemPx, onRemove, dragIndex, dragOffset, req, totalUs, onDone, ready)()
    }
}

// ── Small pieces ──

@Composable
internal fun thumb(uri: String, size: Int = 256): ImageBitmap? {
    // Loads a thumbnail bounded by size on each side through ContentResolver.loadThumbnail on the
    // IO dispatcher. It restarts only when uri changes and returns null until loading is done.
    // runCatching turns any failure into null, so callers fall back to their background colour.
    val ctx = LocalContext.current
    val v by produceState<ImageBitmap?>(null, uri) {
        value = withContext(Dispatchers.IO) { loadThumbnail(ctx, uri, size) }
    }
    return v
}

/**
 * toList copies the snapshot list, so the caller gets a list that later changes to picked cannot
 * alter. The screen is popped first, and only then is the result delivered.
 */
internal fun finishPicker(picked: List<Picked>, req: PickRequest) {
    val result = picked.toList()
    Nav.pop()
    req.onResult(result)
}

/**
 * Copies the media item's fields into a Picked, leaving the blank and colour fields at their
 * defaults.
 */
private fun toPicked(item: MediaItem): Picked =
    Picked(item.uri, item.isVideo, item.durationUs, item.width, item.height, item.name, item.mime)

/**
 * A null mime counts as not audio, so such a pick still gets a thumbnail in the tray.
 */
internal fun audioLike(picked: Picked): Boolean {
    val mime = picked.mime
    return mime != null && mime.startsWith("audio")
}

/**
 * The ARGB literals are Long in Kotlin because they exceed Int.MAX_VALUE. toInt keeps the low 32
 * bits, which gives the signed Int packing that Color(Int) expects. List order is the order of the
 * options in the grid.
 */
private val blankColors = listOf(
    0xFF000000, 0xFFFFFFFF, 0xFF20D3B5, 0xFF0B2A4A, 0xFF1F5BFF, 0xFF9B5CFF,
    0xFFFF4FA3, 0xFFFF3B30, 0xFFFF9F0A, 0xFFFFD60A, 0xFF34C759, 0xFF3A3A3C,
).map { it.toInt() }
/**
 * Each pair runs from the first colour to the second and is converted to Int the same way. Pairs
 * appear after the solid colours in BlankGrid.
 */
private val blankGradients = listOf(
    0xFF0B2A4A to 0xFF20D3B5,
    0xFFFF5F6D to 0xFFFFC371,
    0xFF5B6CFF to 0xFFFF4FA3,
    0xFF141E30 to 0xFF243B55,
    0xFF11998E to 0xFF38EF7D,
    0xFFFC466B to 0xFF3F5EFB,
).map { it.first.toInt() to it.second.toInt() }
