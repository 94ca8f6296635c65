/*
 * Draws a project tile for the home screen and the actions reachable from it. CoverBox shows a
 * cover image over a brand gradient, and rememberCover and loadCoverBitmap load that image on
 * Dispatchers.IO. ProjectCard lays the cover out as a grid tile or a list row, with the name, edit
 * time, duration and a selection mark. A long press outside selection mode opens ProjectMenu,
 * whose items rename through RenameDialog, duplicate, change the cover through the picker, export,
 * share or delete. Cover changes and project sharing go through ProjectStore.async: the picked
 * image is decoded before the project is updated, and sharing packs the project into a cache file
 * handed to a share sheet.
 */
package com.zenrolia.studio.ui.projects

import android.content.Context
import android.graphics.BitmapFactory

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FileUpload
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Photo
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider

import com.zenrolia.studio.LocalNavScope
import com.zenrolia.studio.LocalShareCovers
import com.zenrolia.studio.LocalSharedScope
import com.zenrolia.studio.MainActivity
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.Badge
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.theme.LocalBrand
import com.zenrolia.studio.ui.theme.LocalSettings

import java.io.File

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val h = Modifier.height(1.dp)

/**
 * Shows a project's cover clipped to rounded corners, at the project's aspect ratio clamped to
 * 0.75..1.78. A 16:9 project gives 1.777 and stays, while a 9:16 project gives 0.5625 and becomes
 * 0.75, so tall projects never make very tall tiles. The gradient fills the box until a cover
 * loads, or for good when there is none. The box joins a shared-element transition keyed
 * "cover-<id>" only when shared is true, cover sharing is on and both scopes are present;
 * otherwise it stays a plain box.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CoverBox(meta: ProjectMeta, modifier: Modifier = Modifier, shared: Boolean = true) {
    val brand = LocalBrand.current
    val cover = rememberCover(meta)
    val ratio = (meta.ratioW.toFloat() / meta.ratioH).coerceIn(0.75f, 1.78f)
    val sharedScope = LocalSharedScope.current
    val navScope = LocalNavScope.current
    var box = modifier.fillMaxWidth().aspectRatio(ratio)
    if (shared && LocalShareCovers.current && sharedScope != null && navScope != null) {
        with(sharedScope) {
            box = box.sharedElement(rememberSharedContentState("cover-${meta.id}"), navScope)
        }
    }
    Box(
        box
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.linearGradient(listOf(brand.deep, brand.vivid.copy(alpha = 0.7f)))),
        contentAlignment = Alignment.Center,
    ) {
        if (cover != null) {
            Image(
                bitmap = cover,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Placeholder shown while there is no cover image
            Icon(
                Icons.Rounded.Movie,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = brand.ice.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * Card for one project, as a grid tile (cover with overlays, then name and edit time) or, with
 * listMode, as a row (small cover, name, duration and edit time). selected only draws a primary
 * border and a checked mark, and the mark appears only while selecting is true. menuOpen lives
 * here so a long press can open the menu. ProjectMenu is placed in the outer Box after the Column
 * so the dropdown anchors to the card.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProjectCard(
    meta: ProjectMeta,
    modifier: Modifier = Modifier,
    selecting: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit,
    onLongPress: () -> Unit = {},
    onDeleted: (ProjectMeta) -> Unit = {},
    listMode: Boolean = false,
    onSelect: (() -> Unit)? = null,
) {
    val settings = LocalSettings.current
    val colors = MaterialTheme.colorScheme
    val context = LocalContext.current
    var menuOpen by remember { mutableStateOf(false) }
    Box(modifier) {
        Column(
            Modifier
                .clip(RoundedCornerShape(20.dp))
                .then(if (selected) Modifier.border(2.dp, colors.primary, RoundedCornerShape(20.dp)) else Modifier)
                .combinedClickable(
                    onLongClickLabel = "Project options",
                    onLongClick = {
                        // In selection mode a long press selects; otherwise it opens the menu
                        if (selecting) {
                            onLongPress()
                        } else {
                            // Haptic feedback fires only when the menu opens, not for a long press
                            // in selection mode.
                            Haptics.tick(context)
                            menuOpen = true
                        }
                    },
                    onClick = onClick,
                )
                .background(colors.surfaceContainerLowest)
                .padding(8.dp),
        ) {
            if (listMode) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The cover is 120dp wide with large cards and 88dp otherwise; CoverBox then
                    // takes its height from the clamped aspect ratio.
                    Box(Modifier.width(if (settings.home.largeCards) 120.dp else 88.dp)) {
                        CoverBox(meta)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            meta.name,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Text(
                            "${Fmt.dur(meta.durationUs)} \u00b7 Edited ${Fmt.ago(meta.editedAt)}",
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    if (selecting) {
                        SelectMark(selected)
                    }
                }
            } else {
                Box {
                    CoverBox(meta)
                    // The duration badge depends on the home settings and overlays the cover's
                    // bottom-right corner.
                    if (settings.home.durationBadges) {
                        Badge(
                            Fmt.dur(meta.durationUs),
                            Modifier.align(Alignment.BottomEnd).padding(6.dp),
                        )
                    }
                    if (selecting) {
                        Box(Modifier.align(Alignment.TopEnd).padding(6.dp)) {
                            SelectMark(selected)
                        }
                    }
                }
                Row(
                    Modifier.fillMaxWidth().padding(top = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f).padding(start = 4.dp)) {
                        Text(
                            meta.name,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Text(
                            "Edited ${Fmt.ago(meta.editedAt)}",
                            color = colors.onSurfaceVariant,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
        // Dismissing the menu or choosing an item sets menuOpen back to false through this lambda.
        ProjectMenu(meta, menuOpen, { menuOpen = false }, onDeleted, onSelect)
    }
}

/**
 * Dropdown of project actions, and every item calls close() before its action. "Select" appears
 * only when onSelect is given. renaming is local state, so the rename dialog lasts only while this
 * menu stays composed. The dialog is emitted outside the Box, so it stays up after expanded turns
 * false.
 */
@Composable
fun ProjectMenu(
    meta: ProjectMeta,
    expanded: Boolean,
    close: () -> Unit,
    onDeleted: (ProjectMeta) -> Unit,
    onSelect: (() -> Unit)? = null,
) {
    val ctx = LocalContext.current
    var renaming by remember { mutableStateOf(false) }
    Box {
        DropdownMenu(expanded = expanded, onDismissRequest = close) {
            if (onSelect != null) {
                DropdownMenuItem(
                    text = { Text("Select") },
                    onClick = {
                        close()
                        onSelect()
                    },
                    leadingIcon = { Icon(Icons.Rounded.CheckCircle, contentDescription = null) },
                )
            }
            DropdownMenuItem(
                text = { Text("Rename") },
                onClick = {
                    close()
                    renaming = true
                },
                leadingIcon = { Icon(Icons.Rounded.Edit, contentDescription = null) },
            )
            DropdownMenuItem(
                text = { Text("Duplicate") },
                onClick = {
                    close()
                    ProjectStore.async { ProjectStore.duplicate(meta.id) }
                },
                leadingIcon = { Icon(Icons.Rounded.ContentCopy, contentDescription = null) },
            )
            DropdownMenuItem(
                text = { Text("Change cover") },
                onClick = {
                    close()
                    changeCover(ctx, meta.id)
                },
                leadingIcon = { Icon(Icons.Rounded.Photo, contentDescription = null) },
            )
            DropdownMenuItem(
                text = { Text("Export") },
                onClick = {
                    close()
                    Nav.push(Screen.Export(meta.id))
                },
                leadingIcon = { Icon(Icons.Rounded.FileUpload, contentDescription = null) },
            )
            DropdownMenuItem(
                text = { Text("Share project") },
                onClick = {
                    close()
                    shareProjectFile(ctx, meta.id)
                },
                leadingIcon = { Icon(Icons.Rounded.Share, contentDescription = null) },
            )
            DropdownMenuItem(
                text = { Text("Delete") },
                onClick = {
                    close()
                    ProjectStore.delete(meta.id)
                    onDeleted(meta)
                },
                leadingIcon = { Icon(Icons.Rounded.Delete, contentDescription = null) },
            )
        }
    }
    if (renaming) {
        RenameDialog(
            meta.name,
            onDismiss = { renaming = false },
            onDone = { n -> ProjectStore.async { ProjectStore.rename(meta.id, n) } },
        )
    }
}

/**
 * Text-entry dialog seeded with current. Because name is remembered without a key, a later change
 * to current does not reset the field while the dialog stays shown. Save passes on the trimmed
 * name only when it is not blank, then always dismisses, so a blank entry just closes the dialog
 * like Cancel. For example, "  Beach " is saved as "Beach".
 */
@Composable
fun RenameDialog(
    current: String,
    onDismiss: () -> Unit,
    title: String = "Rename",
    onDone: (String) -> Unit,
) {
    var name by remember { mutableStateOf(current) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if (name.isNotBlank()) {
                    onDone(name.trim())
                }
                onDismiss()
            }) {
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
        },
    )
}

/**
 * Round selection indicator: a primary-tinted icon when checked, or an empty radio circle in the
 * variant color when not. It sits on a 70%-opaque surface disc so it stays readable over a cover
 * image.
 */
@Composable
private fun SelectMark(checked: Boolean) {
    val icon = if (checked) Icons.Rounded.CheckCircle else Icons.Rounded.RadioButtonUnchecked
    val tint = if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    Icon(
        icon,
        contentDescription = null,
        modifier = Modifier
            .size(26.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f)),
        tint = tint,
    )
}

/**
 * Opens the image picker for a single cover. Only the first picked item's uri is used, and an
 * empty result or a missing uri changes nothing. ctx is held by the callback until the picker
 * returns.
 */
fun changeCover(ctx: Context, id: String) {
    Nav.push(
        Screen.Picker(
            PickRequest(
                title = "Pick a cover",
                kind = PickKind.ImageOnly,
                single = true,
                confirm = "Use",
                onResult = { picked: List<Picked> ->
                    picked.firstOrNull()?.uri?.let { importCover(ctx, it, id) }
                },
            ),
        ),
    )
}

/**
 * Decodes the picked image with MediaProbe.bitmap first and returns without touching the project
 * if that gives null, so an undecodable pick leaves coverImage as it was. Otherwise it records
 * coverImage through update and then stores the decoded bitmap through saveCover.
 */
private fun applyCoverImage(context: Context, id: String, picked: String) {
    val bmp = MediaProbe.bitmap(context, picked, 720) ?: return
    val store = ProjectStore
    store.update(id) { old -> old.copy(coverImage = picked) }
    store.saveCover(id, bmp)
}

/**
 * Passes the decode and store to ProjectStore.async instead of doing them inside the picker
 * callback.
 */
private fun importCover(context: Context, uri: String, id: String) {
    val p = uri
    ProjectStore.async { applyCoverImage(context, id, p) }
}

/**
 * Entry point for sharing; the packing work goes through ProjectStore.async, like the other store
 * actions here.
 */
fun shareProjectFile(ctx: Context, id: String) {
    ProjectStore.async { shareProjectFileNow(ctx, id) }
}

/**
 * Loads the project by id and stops if it is not found. It writes cacheDir/share/<name>.wake,
 * where every character other than letters, digits, space, underscore and hyphen becomes "_"; for
 * example, "Trip: Day 1/2" becomes "Trip_ Day 1_2.wake". Two projects with the same cleaned name
 * share one file, and the later share overwrites it. The file is then turned into a uri and shared
 * as application/zip.
 */
private fun shareProjectFileNow(context: Context, id: String) {
    val proj = ProjectStore.load(id) ?: return
    val out = File(context.cacheDir, "share").apply { mkdirs() }
    val safe = proj.name.replace(Regex("[^A-Za-z0-9 _-]"), "_")
    val f = File(out, "$safe.wake")
    f.outputStream().use { ProjectStore.pack(context, proj, it, true) }
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", f)
    MainActivity.share(context, uri, "application/zip")
}

/**
 * Returns null at first, then the decoded cover once loadCoverBitmap finishes on Dispatchers.IO.
 * produceState restarts only when the project id or coverVersion changes, so a new cover shows
 * once coverVersion moves, and other meta changes keep the loaded bitmap. maxSide is the smallest
 * long side that subsampling may shrink the image to.
 */
@Composable
fun rememberCover(meta: ProjectMeta, maxSide: Int = 512): ImageBitmap? {
    val project = meta.id
    val coverVersion = meta.coverVersion
    val bitmap by produceState<ImageBitmap?>(null, project, coverVersion) {
        value = withContext(Dispatchers.IO) { loadCoverBitmap(meta, maxSide) }
    }
    return bitmap
}

/**
 * Returns null when meta.cover is null or decoding throws. The first pass reads only the
 * dimensions, and the second decodes with inSampleSize. Take maxSide 512 and a 4000x3000 file:
 * halving gives 2000 and then 1000, both still at least 512, so sample goes to 2 and then 4. The
 * next halving gives 500, which stops the loop, so the image decodes at 1/4, about 1000x750. With
 * maxSide 512, a file under 1024 on its long side decodes at full size. maxSide is expected to be
 * positive.
 */
private fun loadCoverBitmap(meta: ProjectMeta, maxSide: Int): ImageBitmap? {
    val file = meta.cover ?: return null
    return runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        // Largest power-of-two subsampling that keeps the long side at or above maxSide
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2
        }
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        // decodeFile gives null for an image it cannot read, and that null is returned as is.
        BitmapFactory.decodeFile(file.path, opts)?.asImageBitmap()
    }.getOrNull()
}
