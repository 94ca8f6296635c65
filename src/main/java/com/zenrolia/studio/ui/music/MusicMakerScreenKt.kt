/*
 * Builds the music maker's Compose UI: a song list for starting songs from styles and managing
 * saved ones, and an editor view, switched by the session's current view. MusicMakerScreen sets up
 * the shared MusicMakerSession, loads an initial song once, and ties a MusicPlayer's lifetime to
 * the screen's started state. The list reads songs from MusicStore and writes through it, while
 * opening a song hands it to the session. Rendering runs through renderSong, which uses
 * session.renderProgress both as a progress value for the overlay and as a lock against starting a
 * second render.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Forest
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.LocalCafe
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.SportsEsports
import androidx.compose.material.icons.rounded.Whatshot
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.music.MusicPlayer
import com.zenrolia.studio.music.MusicStore
import com.zenrolia.studio.music.OfflineRender
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.StarterStyle
import com.zenrolia.studio.music.Styles
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.theme.LocalSettings
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry point of the music maker. All views read and write the same session object, so playback,
 * the current view and render progress are shared between the list and the editor.
 */
@Composable
fun MusicMakerScreen(songId: String?, onAdd: ((String, String) -> Unit)?, session: MusicMakerSession) {
    val context = LocalContext.current
    // Runs once when the screen enters composition. It initialises the store with the application
    // context, so the store keeps no reference to this screen's context. The trailing 0 only gives
    // remember a value to return, and nothing reads it.
    remember {
        MusicStore.init(context.applicationContext)
        MusicStore.refresh()
        0
    }

    // The initialized flag lives on the session, not in composition. If this composable is created
    // again with the same session, the song is not reloaded over what is already open. A load that
    // returns null leaves the session as it was.
    LaunchedEffect(Unit) {
        if (session.initialized) return@LaunchedEffect
        session.initialized = true
        if (songId != null) {
            val loaded = withContext(Dispatchers.IO) { MusicStore.load(songId) }
            if (loaded != null) session.open(loaded)
        }
    }

    // Both lowLatency and the export settings come from here. Changing lowLatency rebuilds the
    // player, as set up below.
    val music = LocalSettings.current.music

    // The player exists only while the screen is started; stop and flush when it stops
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is a key of the player's remember, so flipping it creates or drops the player.
    var inForeground by remember { mutableStateOf(true) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Playback is stopped before flush. Setting inForeground to false afterwards makes
                // the remember below return null, which disposes the old player's effect.
                Lifecycle.Event.ON_STOP -> {
                    session.stop()
                    session.flush()
                    inForeground = false
                }
                Lifecycle.Event.ON_START -> inForeground = true
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // A new MusicPlayer is built whenever lowLatency or inForeground changes. For example, after
    // ON_STOP the key becomes (x, false) and the value is null, so no player exists until ON_START
    // builds a fresh one.
    val player = remember(music.lowLatency, inForeground) {
        if (inForeground) MusicPlayer(session.engine, music.lowLatency) else null
    }
    // Keyed on the player instance, so each new player is handed to the session, wired to stop the
    // session when playback ends, and started. On dispose, PlayerDisposer stops the session and
    // releases the player when it is replaced, dropped or the screen leaves composition.
    DisposableEffect(player) {
        if (player != null) {
            session.player = player
            player.onEnded = { session.stop() }
            player.start()
        }
        PlayerDisposer(player, session)
    }

    val list = session.view == MusicView.List
    // Back is intercepted only outside the list view. From the editor it goes to session.back(),
    // while on the list the system or navigation handles it.
    BackHandler(enabled = !list) { session.back() }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        MusicMakerContent(session, onAdd, player)
    }
}

/** Sheet with the music maker settings. */
@Composable
fun MusicSettingsSheet(onDismiss: () -> Unit) {
    // Reads the current music settings each time it composes and passes them to the sheet's
    // content.
    val v = LocalSettings.current.music
    MusicSheet("Music settings", onDismiss) {
        MusicSettingsSheetContent(v)(this)
    }
}

/** The song list: start a song from a style and manage saved songs. */
@Composable
internal fun SongList(session: MusicMakerSession, onAdd: ((String, String) -> Unit)?) {
    val context = LocalContext.current
    // Recomposes the list whenever the store publishes a changed song list.
    val songs by MusicStore.songs.collectAsState()
    var showSettings by remember { mutableStateOf(false) }
    // A non-null value shows the matching dialog, and setting it back to null closes it.
    var renameTarget by remember { mutableStateOf<Song?>(null) }
    var deleteTarget by remember { mutableStateOf<Song?>(null) }
    val music = LocalSettings.current.music

    // Creates, saves and opens a new song from a starter style
    fun create(style: StarterStyle) {
        Haptics.tick(context)
        // The empty style gets a generic base name, and other styles use their label. freshName is
        // given this base to produce the song's name.
        val name = MusicStore.freshName(if (style.id == "empty") "My song" else style.label)
        val song = Styles.create(style, name, music.defaultTempo)
        // The song is saved before it is opened, so it already appears in the store's list when
        // the user returns from the editor.
        MusicStore.save(song)
        session.open(song)
    }

    Column(Modifier.fillMaxSize()) {
        // The subtitle changes when an add callback is present, which marks that the screen was
        // opened to pick a soundtrack.
        MusicTopBar(
            title = "Music maker",
            onBack = { Nav.pop() },
            subtitle = if (onAdd != null) "Make a soundtrack for your video" else "Make beats and songs"
        ) {
            TextButton(onClick = { showSettings = true }) { Text("Settings") }
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 32.dp)) {
            item { Spacer(Modifier.height(0.dp)) }
            item {
                Column {
                    Text("Start from a style")
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(Styles.all) { style ->
                            StyleCard(style, Modifier, onClick = { create(style) })
                        }
                    }
                }
            }
            item { Spacer(Modifier.height(0.dp)) }
            if (songs.isEmpty()) {
                item { Text("No songs yet") }
            }
            // Keying rows by song id keeps each row's own state, such as an open menu, with the
            // right song when the list reorders.
            items(songs, key = { it.id }) { song ->
                SongRow(
                    song = song,
                    modifier = Modifier,
                    onOpen = { session.open(song) },
                    onRename = { renameTarget = song },
                    onDelete = { deleteTarget = song },
                    onDuplicate = DuplicateSongAction(song),
                    onAdd = if (onAdd != null) {
                        { addSongToVideo(context, session, song, onAdd) }
                    } else {
                        null
                    }
                )
            }
            item { Spacer(Modifier.height(0.dp)) }
        }
    }

    if (showSettings) {
        MusicSettingsSheet { showSettings = false }
    }
    // RenameDialog calls onDone and then onDismiss, so this stores the typed name and then clears
    // renameTarget. The text is passed on exactly as typed.
    renameTarget?.let { s ->
        RenameDialog(
            title = "Rename song",
            initial = s.name,
            onDismiss = { renameTarget = null },
            onDone = { name -> MusicStore.rename(s.id, name) }
        )
    }
    // Confirming deletes by id and then clears the target. Cancel or an outside tap only clears
    // it.
    deleteTarget?.let { s ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            title = { Text("Delete “${s.name}”?") },
            text = { Text("This can't be undone.") },
            confirmButton = {
                TextButton(onClick = {
                    MusicStore.delete(s.id)
                    deleteTarget = null
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget = null }) { Text("Cancel") }
            }
        )
    }
}

/**
 * Style tile. Its background fades from the style colour at 0.95 alpha to the same colour at 0.55,
 * and a tap calls onClick.
 */
@Composable
internal fun StyleCard(style: StarterStyle, modifier: Modifier, onClick: () -> Unit) {
    val base = Color(style.color)
    Column(
        modifier
            .heightIn(min = 124.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Brush.linearGradient(listOf(base.copy(alpha = 0.95f), base.copy(alpha = 0.55f))))
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon(style), null, tint = Color.Black.copy(alpha = 0.8f))
        }
        Spacer(Modifier.height(10.dp))
        Text(
            style.label,
            color = Color.Black.copy(alpha = 0.87f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        // The empty style has no tempo worth showing, so only its blurb appears. Others read, for
        // example, "blurb · 120 BPM".
        Text(
            if (style.id == "empty") style.blurb else "${style.blurb} · ${style.tempo} BPM",
            color = Color.Black.copy(alpha = 0.7f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * One saved song. A tap opens it, and a long press gives haptic feedback and opens the options
 * menu anchored in the surrounding Box.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SongRow(
    song: Song,
    modifier: Modifier,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onDuplicate: () -> Unit,
    onAdd: (() -> Unit)?,
) {
    val context = LocalContext.current
    // Each row has its own menu state, held under the row's key in the list.
    var menuOpen by remember { mutableStateOf(false) }
    Box(modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .combinedClickable(
                    onLongClickLabel = "Song options",
                    onLongClick = {
                        Haptics.tick(context)
                        menuOpen = true
                    },
                    onClick = onOpen
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier.size(52.dp).clip(RoundedCornerShape(16.dp)).background(Color(styleColor(song.style))),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Rounded.MusicNote, null, tint = Color.Black.copy(alpha = 0.75f))
            }
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    song.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    "${song.tempo} BPM · ${Theory.keyLabel(song.key, song.scale)} · ${Fmt.dur((song.durationSec * 1_000_000).toLong())}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    "${song.tracks.size} track${if (song.tracks.size == 1) "" else "s"} · ${Fmt.ago(song.editedAt)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            if (onAdd != null) {
                PillButton("Add", onAdd, icon = Icons.Rounded.LibraryMusic, compact = true, height = 40.dp)
            }
        }
        // Each item closes the menu before running its action. The dropdown then won't stay open
        // over a dialog or the editor.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            DropdownMenuItem(
                text = { Text("Rename") },
                onClick = {
                    menuOpen = false
                    onRename()
                }
            )
            DropdownMenuItem(
                text = { Text("Duplicate") },
                onClick = {
                    menuOpen = false
                    onDuplicate()
                }
            )
            DropdownMenuItem(
                text = { Text("Open") },
                onClick = {
                    menuOpen = false
                    onOpen()
                }
            )
            DropdownMenuItem(
                text = { Text("Delete") },
                onClick = {
                    menuOpen = false
                    onDelete()
                }
            )
        }
    }
}

/**
 * Full-screen scrim shown during a render. It displays the progress value both as a bar and as
 * text formatted by Fmt.pct.
 */
@Composable
internal fun RenderOverlay(progress: Float) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .clickable(onClick = {}), // swallow touches while rendering
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier
                .padding(32.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Mixing your song…", style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(16.dp))
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.width(220.dp).height(8.dp).clip(CircleShape)
            )
            Spacer(Modifier.height(8.dp))
            Text(
                Fmt.pct(progress),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

@Composable
fun RenameDialog(title: String, initial: String, onDismiss: () -> Unit, onDone: (String) -> Unit) {
    // The text is seeded from initial only on first composition. Edits persist across
    // recompositions, and a later change to initial does not reset the field.
    var text by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(value = text, onValueChange = { text = it }) },
        confirmButton = {
            TextButton(onClick = {
                onDone(text)
                onDismiss()
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * Renders the song and hands the resulting file to onAdd. It does nothing while a render is
 * already running. Playback is stopped and the session flushed before the render starts.
 */
fun addSongToVideo(ctx: Context, session: MusicMakerSession, song: Song, onAdd: (String, String) -> Unit) {
    if (session.renderProgress != null) return
    session.stop()
    session.flush()
    renderSong(ctx, session, song) { f ->
        // Give the rendered file a unique name so later renders don't overwrite it
        val target = File(f.parentFile, "${song.id}-${System.currentTimeMillis()}.wav")
        // If the rename fails, the original file path is passed on instead, so onAdd always
        // receives a path to the rendered file.
        val path = if (f.renameTo(target)) target.absolutePath else f.absolutePath
        onAdd(path, song.name)
        // This leaves the music maker once the soundtrack is handed over.
        Nav.pop()
    }
}

/**
 * Copies the three export settings, in order, into the render options.
 */
fun exportOptions(m: MusicSettings): OfflineRender.Options =
    OfflineRender.Options(m.exportRepeats, m.exportTail, m.exportFade)

fun renderSong(ctx: Context, session: MusicMakerSession, song: Song, done: (File) -> Unit) {
    // renderProgress doubles as the busy flag. It is set to 0f right away, before the coroutine
    // runs, so a second tap in between is rejected.
    if (session.renderProgress != null) return
    session.renderProgress = 0f
    session.scope.launch {
        // The mix runs on the Default dispatcher. Progress callbacks write renderProgress, which
        // drives the overlay.
        val f = withContext(Dispatchers.Default) {
            renderSongJob(song, session)
        }
        // Cleared before reporting the result, so the overlay is gone both when the toast appears
        // and when done runs. A null file from the renderer means failure.
        session.renderProgress = null
        if (f == null) {
            Toast.makeText(ctx, "Couldn't render the song", Toast.LENGTH_SHORT).show()
        } else {
            done(f)
        }
    }
}

/** Updates the stored music settings. */
internal fun setMusic(transform: (MusicSettings) -> MusicSettings) {
    // copy replaces only the music part, so all other settings are kept unchanged.
    SettingsStore.update { copy(music = transform(music)) }
}

/**
 * Labels a grid size counted in sixteenth steps: 1 is a sixteenth note, 16 one bar and 0 no grid.
 * Values outside the table show as a rounded number, so 3f gives "3" and 2.6f also gives "3".
 */
fun gridLabel(f: Float): String =
    when (f) {
        0f -> "Off"
        0.5f -> "1/32"
        1f -> "1/16"
        2f -> "1/8"
        4f -> "1/4"
        8f -> "1/2"
        16f -> "1 bar"
        32f -> "2 bars"
        else -> f.roundToInt().toString()
    }

/** Per-style accent. */
private fun styleColor(s: String): Long =
    Styles.all.firstOrNull { it.id == s }?.color ?: 0xFF20D3B5

/** Per-style icon. */
private fun icon(style: StarterStyle): ImageVector = when (style.id) {
    "pop" -> Icons.Rounded.AutoAwesome
    "edm" -> Icons.Rounded.Bolt
    "lofi" -> Icons.Rounded.LocalCafe
    "hiphop" -> Icons.Rounded.Whatshot
    "acoustic" -> Icons.Rounded.Forest
    "cinematic" -> Icons.Rounded.Movie
    "chip" -> Icons.Rounded.SportsEsports
    else -> Icons.Rounded.LibraryMusic
}
