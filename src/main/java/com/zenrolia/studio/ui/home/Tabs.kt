/*
 * The tabs screen and its Home tab. TabsScreen puts the current tab above the navigation bar and
 * hands one snackbar host to the tabs. HomeTab is one grid: a header with the theme menu, the hero
 * card that starts a new project in a format (Custom asks for a ratio first), the quick tools the
 * home settings show, the photo drafts, then the recent projects with See all. A new project picks
 * its media first; ProjectFactory builds it off the main thread and the editor opens on it.
 */
package com.zenrolia.studio.ui.home

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AudioFile
import androidx.compose.material.icons.rounded.Brightness6
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ClosedCaption
import androidx.compose.material.icons.rounded.Compress
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material.icons.rounded.Dashboard
import androidx.compose.material.icons.rounded.Gif
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.PhotoFilter
import androidx.compose.material.icons.rounded.SettingsBackupRestore
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.QuickTool
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.Tab
import com.zenrolia.studio.ui.common.EmptyState
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.photo.PhotoHomeSection
import com.zenrolia.studio.ui.theme.LocalBrand
import com.zenrolia.studio.ui.theme.ThemeMode
import com.zenrolia.studio.ui.tools.QuickTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The main tabs with the bottom navigation bar; tab switches and their history go through Nav. */
@Composable
fun TabsScreen(tab: Tab) {
    // NavigationBarContent(tab, settings) returns a lambda that is then applied to the bar's row
    // scope with (this), so the bar recomposes whenever the collected settings change.
    val settings by SettingsStore.settings.collectAsState()
    // Remembered so the same host survives recomposition; it goes to TabsScreenContent, so a
    // snackbar raised from any tab shows in this one scaffold.
    val snack = remember { SnackbarHostState() }
    Scaffold(
        snackbarHost = { SnackbarHost(snack) },
        bottomBar = { NavigationBar { NavigationBarContent(tab, settings)(this) } },
    ) { padding -> TabsScreenContent(tab, snack, padding) }
}

/** Grid columns: tools take one, project cards two (all four with large cards). */
private const val COLUMNS = 4

/**
 * With GridCells.Fixed(COLUMNS), maxLineSpan is 4, so this and the other maxLineSpan helpers each
 * take a whole row.
 */
internal fun LazyGridItemSpanScope.headerRowSpan() = GridItemSpan(maxLineSpan)
internal fun LazyGridItemSpanScope.heroRowSpan() = GridItemSpan(maxLineSpan)
/**
 * One column of four, so four tool tiles share a row before the next one wraps.
 */
internal fun LazyGridItemSpanScope.tileRowSpan() = GridItemSpan(1)
/**
 * Two of four columns puts two project cards side by side; with large cards each takes all four
 * columns and stands alone on its row.
 */
internal fun LazyGridItemSpanScope.cardRowSpan(large: Boolean) = GridItemSpan(if (large) maxLineSpan else 2)
internal fun LazyGridItemSpanScope.fullRowSpan() = GridItemSpan(maxLineSpan)
internal fun LazyGridItemSpanScope.footerRowSpan() = GridItemSpan(maxLineSpan)

/** Home: new project, quick tools, drafts and recent projects. */
@Composable
fun HomeTab(snack: SnackbarHostState) {
    // Used for newProject; only its application context reaches the coroutine that builds the
    // project.
    val ctx = LocalContext.current
    // This scope is cancelled when HomeTab leaves composition, so a pending undo snackbar goes
    // with the tab.
    val scope = rememberCoroutineScope()
    val settings by SettingsStore.settings.collectAsState()
    val projects by ProjectStore.projects.collectAsState()
    // customRatio true shows CustomRatioDialog below the grid; themeMenu is the expanded flag of
    // the header's drop-down.
    val customRatio = remember { mutableStateOf(false) }
    val themeMenu = remember { mutableStateOf(false) }
    // Quick projects (made by quick tools) stay out of the recent list, as on the Projects tab.
    val recent = projects.filter { !it.quick }.take(settings.home.recentCount)
    // The settings of this recomposition are captured and handed to showUndoSnackbar along with
    // the deleted project.
    val onDeleted: (ProjectMeta) -> Unit = { m -> scope.launch { showUndoSnackbar(snack, m, settings) } }
    // contentPadding is horizontal only, so the first and last items touch the grid's top and
    // bottom edges; the footer spacer gives the bottom its room.
    LazyVerticalGrid(
        columns = GridCells.Fixed(COLUMNS),
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The MutableState objects themselves are passed, not their values, so click lambdas
        // inside the grid can set them.
        buildHomeGrid(recent, settings, ctx, customRatio, themeMenu, onDeleted)
    }
    // Reading customRatio.value here makes HomeTab recompose and show or drop the dialog when the
    // flag flips.
    if (customRatio.value) {
        // Create goes through confirmRatio, which closes the dialog first; valid entries such as 4
        // and 5 then start a Custom project with the size 4 to 5.
        CustomRatioDialog({ dismissCustomRatioDialog(customRatio) }) { w, h ->
            newProject(ctx, Format.Custom, w to h)
        }
    }
}

/**
 * Emits, in order: header, hero, quick tools, the photo section, the Recent header, the empty
 * state or the project cards, then the footer; it only declares items, and their content lambdas
 * compose later.
 */
private fun LazyGridScope.buildHomeGrid(
    recent: List<ProjectMeta>,
    settings: WakeSettings,
    ctx: Context,
    customRatio: MutableState<Boolean>,
    themeMenu: MutableState<Boolean>,
    onDeleted: (ProjectMeta) -> Unit,
) {
    item(span = { headerRowSpan() }) {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take the free width, pushing the theme button to the row's
            // end.
            Text("Wake", Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            // The Box anchors the DropdownMenu to the icon button's position.
            Box {
                IconButton({ themeMenu.value = true }) { Icon(Icons.Rounded.Brightness6, "Theme") }
                // Open while themeMenu is true; a tap outside clears it.
                DropdownMenu(themeMenu.value, { themeMenu.value = false }) {
                    // One entry per ThemeMode; the check mark appears only on the mode the
                    // settings hold, and every other entry gets a null trailingIcon.
                    ThemeMode.entries.forEach { mode ->
                        DropdownMenuItem(
                            text = { Text(mode.label) },
                            onClick = { selectTheme(mode, themeMenu) },
                            trailingIcon = if (settings.appearance.theme.mode == mode) {
                                { Icon(Icons.Rounded.Check, null) }
                            } else null,
                        )
                    }
                    // The gallery entry comes after all the mode entries.
                    DropdownMenuItem(
                        text = { Text("Themes gallery…") },
                        onClick = { openThemesGallery(themeMenu) },
                        leadingIcon = { Icon(Icons.Rounded.Palette, null) },
                    )
                }
            }
        }
    }
    // New project uses the default format; a chip for Custom only raises the ratio flag, while
    // every other chip goes straight to the picker with no size.
    item(span = { heroRowSpan() }) {
        HeroCard({ startNewProject(ctx, settings) }, { f ->
            if (f == Format.Custom) customRatio.value = true else newProject(ctx, f, null)
        }, settings.home.defaultFormat)
    }
    // Tools follow the order set in Settings; hidden ones and names no tool has are skipped.
    val tools = settings.home.quickTools.filter { it !in settings.home.hiddenTools }
        .mapNotNull { name -> QuickTool.entries.find { it.name == name } }
    // Keyed by name, so a tile keeps its item state when the tools are reordered in Settings.
    items(tools, key = { it.name }, span = { tileRowSpan() }) { tool ->
        QuickToolTile(tool) { QuickTools.launch(tool) }
    }
    item(span = { fullRowSpan() }) { PhotoHomeSection() }
    // See all switches to the Projects tab through Nav rather than pushing a screen.
    item(span = { fullRowSpan() }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Recent", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            TextButton({ Nav.tab(Tab.Projects) }) { Text("See all") }
        }
    }
    // With no recent projects this placeholder fills a row, and the items call below emits
    // nothing.
    if (recent.isEmpty()) {
        item(span = { fullRowSpan() }) {
            EmptyState("Your projects show up here", "Tap New project to start editing.")
        }
    }
    // Built once per grid build; it returns a function that takes the item scope and an index,
    // which is why it is called as content(this, i).
    val content = HomeTabItemContent(recent, onDeleted)
    // Keyed by project id so a card keeps its item state when the list shifts; every card shares
    // the same span, set by largeCards.
    items(recent.size, key = { recent[it].id }, span = { cardRowSpan(settings.home.largeCards) }) { i ->
        content(this, i)
    }
    // Bottom room after the last card, since contentPadding adds none.
    item(span = { footerRowSpan() }) { Spacer(Modifier.height(24.dp)) }
}

/** The hero card: a big New project button and one chip per format; [format] is the default. */
@Composable
private fun HeroCard(onNew: () -> Unit, onFormat: (Format) -> Unit, format: Format) {
    val brand = LocalBrand.current
    // clip comes before background, so the deep-to-vivid gradient follows the 28dp rounded
    // corners.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(28.dp))
            .background(Brush.linearGradient(listOf(brand.deep, brand.vivid)))
            .padding(20.dp),
    ) {
        Text("Start something", color = brand.ice, style = MaterialTheme.typography.titleLarge)
        // For Custom the ratio part is empty, which leaves a trailing space; trim removes it.
        Text(
            "New project · ${format.label} ${if (format == Format.Custom) "" else format.ratioLabel}".trim(),
            color = brand.ice.copy(alpha = 0.8f), style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(16.dp))
        PillButton("New project", onNew, Modifier.fillMaxWidth(), Icons.Rounded.Add)
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip has weight(1f), so all formats share the row's width equally; the default
            // one gets a 0.28 white fill against 0.12 for the rest.
            Format.entries.forEach { f ->
                Column(
                    Modifier.weight(1f).clip(RoundedCornerShape(14.dp))
                        .background(Color.White.copy(alpha = if (f == format) 0.28f else 0.12f))
                        .clickable { onFormat(f) }.padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A 22dp square canvas, so in drawRatioDot the minimum dimension is the whole
                    // side.
                    Canvas(Modifier.size(22.dp)) { drawRatioDot(f, brand.ice) }
                    Text(f.ratioLabel, color = brand.ice, style = MaterialTheme.typography.labelSmall, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/** Outline of the format's frame, fitted into the dot's square; Custom adds a line down the middle. */
internal fun DrawScope.drawRatioDot(f: Format, color: Color) {
    // The frame's longer side fills this square side; the shorter one is scaled by the format's
    // ratio.
    val side = size.minDimension
    // Example: with f.w 16, f.h 9 and side 60px the frame is 60 by 33.75; with 9 and 16 it is
    // 33.75 by 60.
    val (w, h) = if (f.w >= f.h) side to side * f.h / f.w else side * f.w / f.h to side
    // The same stroke width serves the outline and Custom's middle line.
    val stroke = 2.dp.toPx()
    // Centred in the canvas: for the 60 by 33.75 frame in a 60px square the top-left is (0,
    // 13.125).
    drawRoundRect(
        color, Offset((size.width - w) / 2, (size.height - h) / 2), Size(w, h),
        CornerRadius(3.dp.toPx()), style = Stroke(stroke),
    )
    if (f == Format.Custom) {
        // A vertical line at the centre from 30% to 70% of the height.
        drawLine(color, Offset(size.width / 2, size.height * 0.3f), Offset(size.width / 2, size.height * 0.7f), stroke)
    }
}

/** One quick tool: an icon tile and its label. */
@Composable
private fun QuickToolTile(tool: QuickTool, onClick: () -> Unit) {
    // clip comes before clickable, so the press indication stays inside the rounded shape.
    Column(
        Modifier.clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // fillMaxWidth with aspectRatio(1f) makes the icon box a square as wide as the grid cell.
        Box(
            Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(18.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            contentAlignment = Alignment.Center,
        ) { Icon(toolIcon(tool), null, tint = MaterialTheme.colorScheme.primary) }
        Spacer(Modifier.height(6.dp))
        // Long labels wrap to at most two lines.
        Text(tool.label, maxLines = 2, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * This when has no else branch, so every QuickTool entry needs its own branch here or the code
 * does not compile.
 */
private fun toolIcon(tool: QuickTool): ImageVector = when (tool) {
    QuickTool.MusicMaker -> Icons.Rounded.MusicNote
    QuickTool.Thumbnail -> Icons.Rounded.Image
    QuickTool.Captions -> Icons.Rounded.ClosedCaption
    QuickTool.Trim -> Icons.Rounded.ContentCut
    QuickTool.Compress -> Icons.Rounded.Compress
    QuickTool.ExtractAudio -> Icons.Rounded.AudioFile
    QuickTool.SpeedRamp -> Icons.Rounded.Speed
    QuickTool.Gif -> Icons.Rounded.Gif
    QuickTool.FrameGrab -> Icons.Rounded.PhotoCamera
    QuickTool.Collage -> Icons.Rounded.Dashboard
    QuickTool.Reverse -> Icons.Rounded.SettingsBackupRestore
    QuickTool.PhotoEditor -> Icons.Rounded.PhotoFilter
}

/** Asks for a width and a height; Create hands both on only when each is a positive number. */
@Composable
internal fun CustomRatioDialog(onDismiss: () -> Unit, onCreate: (Int, Int) -> Unit) {
    // Both fields are remembered inside the dialog; it leaves composition when customRatio turns
    // false, so reopening it starts with empty fields.
    val w = remember { mutableStateOf("") }
    val h = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Custom aspect ratio") },
        text = {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The Number keyboard only suggests digits; onWidthChanged is what actually
                // removes every other character.
                OutlinedTextField(w.value, { onWidthChanged(w, it) }, Modifier.weight(1f), singleLine = true,
                    label = { Text("Width") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                // Height goes through the same filter as Width.
                OutlinedTextField(h.value, { onHeightChanged(h, it) }, Modifier.weight(1f), singleLine = true,
                    label = { Text("Height") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
        },
        confirmButton = { TextButton({ confirmRatio(onDismiss, onCreate, w, h) }) { Text("Create") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
    )
}

/** Digits only, at most five, so "16:9" typed into Width keeps "169". */
internal fun onWidthChanged(state: MutableState<String>, s: String) { state.value = s.filter(Char::isDigit).take(5) }
/**
 * Same rule as Width: "abc1234567" becomes "12345".
 */
internal fun onHeightChanged(state: MutableState<String>, s: String) { state.value = s.filter(Char::isDigit).take(5) }

internal fun confirmRatio(onDismiss: () -> Unit, onCreate: (Int, Int) -> Unit, w: MutableState<String>, h: MutableState<String>) {
    // With at most five digits the parse fails only on an empty field, which counts as 0; the
    // largest value is 99999.
    val width = w.value.toIntOrNull() ?: 0
    val height = h.value.toIntOrNull() ?: 0
    // The dialog closes on every Create, valid or not, so the picker opened by onCreate comes
    // after it.
    onDismiss()
    // Example: "0" and "9" close the dialog and start nothing; "4" and "5" call onCreate(4, 5).
    if (width > 0 && height > 0) onCreate(width, height)
}

internal fun dismissCustomRatioDialog(state: MutableState<Boolean>) { state.value = false }

private fun selectTheme(mode: ThemeMode, menu: MutableState<Boolean>) {
    // The menu closes before the settings write, so it does not stay open while the theme changes.
    menu.value = false
    // The update lambda receives the current settings as this and returns the copy.
    SettingsStore.update { withThemeMode(mode, this) }
}

/**
 * Copies three levels deep, so only the mode changes and every other appearance and theme field is
 * kept.
 */
internal fun withThemeMode(mode: ThemeMode, s: WakeSettings): WakeSettings =
    s.copy(appearance = s.appearance.copy(theme = s.appearance.theme.copy(mode = mode)))

private fun openThemesGallery(menu: MutableState<Boolean>) {
    // The menu closes before the gallery is pushed.
    menu.value = false
    Nav.push(Screen.ThemesGallery)
}

/** New project in the default format of the home settings. */
private fun startNewProject(ctx: Context, settings: WakeSettings) = newProject(ctx, settings.home.defaultFormat, null)

/** Picks the media for a new project in [format], sized by [size] when given. */
internal fun newProject(ctx: Context, format: Format, size: Pair<Int, Int>?) {
    // The picker runs the callback on confirm with the picked media; format and size are captured
    // for it.
    Nav.push(Screen.Picker(PickRequest(title = "New project", confirm = "Create") { picked ->
        onProjectsPicked(ctx, format, size, picked)
    }))
}

/** Outlives the picker and the tab, like the template scope: the build may end after both are gone. */
private val homeScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

internal fun onProjectsPicked(ctx: Context, format: Format, size: Pair<Int, Int>?, picked: List<Picked>) {
    // Runs on homeScope rather than a composition scope, and hands on only the application
    // context, so the long-lived coroutine holds no reference to the screen's context; the
    // SupervisorJob keeps one failed build from cancelling later ones.
    homeScope.launch { createProjectAndOpen(ctx.applicationContext, format, size, picked) }
}

/** Builds the project from the picks off the main thread, then opens it in the editor. */
internal suspend fun createProjectAndOpen(ctx: Context, format: Format, size: Pair<Int, Int>?, picked: List<Picked>) {
    // The build runs on the IO dispatcher while this coroutine waits without blocking the main
    // thread.
    val p = withContext(Dispatchers.IO) { ProjectFactory.create(ctx, format, picked, size = size) }
    // After withContext the coroutine is back on homeScope's Main dispatcher, so the editor is
    // pushed from the main thread with the new project's id.
    Nav.push(Screen.Editor(p.id))
}
