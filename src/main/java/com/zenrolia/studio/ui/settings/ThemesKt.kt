/*
 * Shows a gallery of color themes and lets the user pick one, adjust its accent color, or move it
 * in and out as JSON. ThemesGalleryScreen builds one option per color source from the current
 * ThemeConfig and resolves each option into a ResolvedTheme. Each option is drawn as a ThemeTile,
 * whose MiniEditor paints a small editor screen from that theme's dark palette. Every change goes
 * through applyCfg: a tile tap, the accent dialog, pasted text or an opened file. applyCfg saves
 * the config to SettingsStore and, unless reduce motion is on, animates a filled circle that
 * spreads from the tapped point. The screen records tile centers and the root box's position
 * during layout so the circle can start under the finger.
 */
package com.zenrolia.studio.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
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
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.theme.ColorSource
import com.zenrolia.studio.ui.theme.LocalSettings
import com.zenrolia.studio.ui.theme.ResolvedTheme
import com.zenrolia.studio.ui.theme.ThemeConfig
import com.zenrolia.studio.ui.theme.ThemeEngine
import com.zenrolia.studio.ui.theme.ThemeMode
import com.zenrolia.studio.ui.theme.TrackColors
import com.zenrolia.studio.ui.theme.colorPresets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun AccentDialog(seed: Int, onDismiss: () -> Unit, onApply: (Int) -> Unit) {
    // Both values are derived once from the seed when the dialog enters composition, and chroma is
    // clamped to 16..100 so it starts inside the second slider's range.
    var hue by remember { mutableFloatStateOf(ThemeEngine.hueOfSeed(seed)) }
    var chroma by remember { mutableFloatStateOf(ThemeEngine.chromaOf(seed).coerceIn(16f, 100f)) }
    // Masking with 0xFFFFFF drops the alpha byte so the field always shows six hex digits, for
    // example 0xFF1F5BFF shows as "#1F5BFF".
    var hex by remember { mutableStateOf(String.format("#%06X", 0xFFFFFF and seed)) }
    // This is the value handed to onApply; the sliders and the hex field both write to it, and the
    // preview swatch reads it.
    var color by remember { mutableStateOf(seed) }
    // 色相滑桿的底色：0..360 度每 10 度一個色票
    val wheel = remember { (0..36).map { Color(ThemeEngine.seedFrom(it * 10f, 70f)) } }

    // Rebuilds color from the current hue and chroma and rewrites the hex text to match, so moving
    // either slider keeps the swatch and the field in step.
    fun fromWheel() {
        color = ThemeEngine.seedFrom(hue, chroma)
        hex = String.format("#%06X", color and 0xFFFFFF)
    }

    // Dismissing or cancelling only calls onDismiss; the chosen color leaves the dialog only
    // through the apply button.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onApply(color) }) { Text("Apply") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Custom accent") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(color))
                )
                // The track sits on the 37-stop gradient, so the thumb position lines up with the
                // color at that hue.
                Slider(
                    value = hue,
                    onValueChange = { hue = it; fromWheel() },
                    valueRange = 0f..360f,
                    modifier = Modifier.background(Brush.horizontalGradient(wheel), CircleShape)
                )
                Slider(
                    value = chroma,
                    onValueChange = { chroma = it; fromWheel() },
                    valueRange = 16f..100f
                )
                // The raw text is always stored so partial input stays visible. color changes only
                // when six characters remain after an optional leading '#' and they all parse as
                // base 16; the alpha is then forced opaque. For example "12ab34" becomes
                // 0xFF12AB34, while "12ab3" or "12ab3z" leaves color unchanged.
                OutlinedTextField(
                    value = hex,
                    onValueChange = { text ->
                        hex = text
                        text.removePrefix("#").takeIf { it.length == 6 }?.toIntOrNull(16)?.let { color = it or 0xFF000000.toInt() }
                    },
                    label = { Text("Hex") },
                    singleLine = true
                )
            }
        }
    )
}

@Composable
private fun MiniEditor(theme: ResolvedTheme, modifier: Modifier) {
    // The preview always uses the dark palette, and track colors are derived once per theme with
    // an empty override map and both flags false.
    val p = theme.dark
    val colors = remember(theme) { TrackColors.derive(p, emptyMap(), false, false) }
    // Almost every size is a multiple of unit, one twentieth of the width, so the drawing keeps
    // its proportions at any tile size. Only the preview band and the bottom bar use the height.
    Canvas(modifier.background(p.background)) {
        val w = size.width
        val h = size.height
        val unit = w / 20f
        // 頂部工具列
        drawCircle(p.onSurfaceVariant, unit * 0.45f, Offset(unit * 1.2f, unit * 1.3f))
        drawRoundRect(p.onSurface.copy(alpha = 0.7f), Offset(unit * 2.6f, unit * 1.05f), Size(unit * 6f, unit * 0.5f), CornerRadius(unit, unit))
        // The primary pill is placed from the right edge, so its right side always ends 0.8 unit
        // before the canvas edge.
        drawRoundRect(p.primary, Offset(w - unit * 5.2f, unit * 0.6f), Size(unit * 4.4f, unit * 1.4f), CornerRadius(unit, unit))
        // 預覽區與 9:16 畫面
        val previewTop = unit * 2.6f
        // The preview band takes 38% of the height, and the frame inside it has 9/16 of that
        // height as width, centered. For example, previewH 160 gives frameW 90 and frameX (w − 90)
        // / 2.
        val previewH = h * 0.38f
        // The backdrop is a fixed color rather than a palette color, so the band looks the same
        // for every theme.
        drawRect(Color(0xFF0B0D10), Offset(0f, previewTop), Size(w, previewH))
        val frameW = 9f * previewH / 16f
        val frameX = (w - frameW) / 2
        // The brand gradient runs diagonally from the frame's top-left corner to its bottom-right
        // corner.
        drawRect(
            Brush.linearGradient(
                listOf(theme.brand.deep, theme.brand.vivid),
                Offset(frameX, previewTop),
                Offset((w + frameW) / 2, previewTop + previewH)
            ),
            Offset(frameX, previewTop),
            Size(frameW, previewH)
        )
        val cx = w / 2
        // The caption bar sits 68% of the way down the frame and is 60% of the frame width,
        // centered on cx.
        drawRoundRect(p.tertiary.copy(alpha = 0.9f), Offset(cx - frameW * 0.3f, previewH * 0.68f + previewTop), Size(frameW * 0.6f, unit * 0.8f), CornerRadius(unit * 0.3f, unit * 0.3f))
        // 播放控制
        val controlsY = previewTop + previewH + unit * 1.1f
        drawCircle(p.onSurface, unit * 0.55f, Offset(cx, controlsY))
        drawRoundRect(p.onSurfaceVariant.copy(alpha = 0.6f), Offset(unit, controlsY - unit * 0.2f), Size(unit * 4f, unit * 0.4f), CornerRadius(unit, unit))
        // 時間軸各軌
        var y = controlsY + unit * 1.2f
        // Each fraction sets a side track's width (frac × 0.6 × w) and its start (frac × 3 + 2
        // units); the Main entry's fraction is ignored. The list order is the top-to-bottom
        // drawing order.
        val tracks = listOf(
            TrackType.Effect to 0.55f,
            TrackType.Text to 0.4f,
            TrackType.Overlay to 0.5f,
            TrackType.Main to 1f,
            TrackType.Audio to 0.6f,
            TrackType.Voiceover to 0.35f
        )
        for ((type, frac) in tracks) {
            val main = type == TrackType.Main
            val trackH = if (main) unit * 1.6f else unit * 0.9f
            // Because w is 20 units, Text with fraction 0.4 starts at 3.2 units and is 4.8 units
            // wide. Main spans from 0.5 unit to w − 0.5 unit.
            val x = if (main) unit * 0.5f else (frac * 3f + 2f) * unit
            val trackW = if (main) w - unit else frac * w * 0.6f
            val r = unit * 0.35f
            drawRoundRect(colors.get(type).copy(alpha = if (main) 1f else 0.85f), Offset(x, y), Size(trackW, trackH), CornerRadius(r, r))
            if (main) {
                // 主軌縮圖格
                var fx = x + unit * 0.2f
                // Thumbnail cells are 1.6 units wide with a step of 1.9 units. The loop stops once
                // the next cell would start within one unit of the track's right end.
                while (fx < x + trackW - unit) {
                    drawRoundRect(p.onSurface.copy(alpha = 0.18f), Offset(fx, y + unit * 0.2f), Size(unit * 1.6f, trackH - unit * 0.4f), CornerRadius(unit * 0.2f, unit * 0.2f))
                    fx += unit * 1.9f
                }
                // 選取框
                drawRoundRect(p.primary, Offset(w * 0.35f + x, y - unit * 0.1f), Size(w * 0.3f, trackH + unit * 0.2f), CornerRadius(r, r), style = Stroke(width = unit * 0.25f))
            }
            // Each row adds its height plus a gap of r, so after the loop y marks the bottom of
            // the last track plus one gap; the playhead uses this as its end.
            y += trackH + r
        }
        // 播放頭
        val headTop = controlsY + unit
        // The playhead is drawn after the tracks so it lies over them. It runs from one unit below
        // the controls' center down to the end of the track stack.
        drawLine(Color.White, Offset(cx, headTop), Offset(cx, y), strokeWidth = unit * 0.18f)
        drawCircle(p.primary.copy(alpha = 0.35f), unit * 0.5f, Offset(cx, headTop))
        // 底部導覽列
        val navY = h - unit * 1.6f
        // The bar's fill starts 1.1 units above navY and reaches the bottom edge of the canvas.
        drawRect(p.surfaceContainerHigh, Offset(0f, navY - unit * 1.1f), Size(w, h - navY + unit * 1.1f))
        for (i in 0 until 6) {
            // The six items are spread evenly between 2 units from each edge: i = 0 sits at 2
            // units and i = 5 at w − 2 units. The first item uses primary to mark the selected
            // tab.
            val nx = (w - unit * 4f) * i / 5f + unit * 2f
            drawRoundRect(if (i == 0) p.primary else p.onSurfaceVariant, Offset(nx - unit * 0.5f, navY - unit * 0.6f), Size(unit, unit), CornerRadius(unit * 0.3f, unit * 0.3f))
            drawRoundRect(p.onSurfaceVariant.copy(alpha = 0.5f), Offset(nx - unit * 0.7f, unit * 0.65f + navY), Size(unit * 1.4f, unit * 0.3f), CornerRadius(unit, unit))
        }
    }
}

@Composable
private fun ThemeTile(label: String, theme: ResolvedTheme, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // The tile frame uses the app's active color scheme; only the MiniEditor shows the option's
    // own colors.
    val scheme = MaterialTheme.colorScheme
    Column(
        modifier
            .clip(RoundedCornerShape(20.dp))
            .background(scheme.surfaceContainerHighest)
            .border(if (selected) 3.dp else 0.dp, if (selected) scheme.primary else Color.Transparent, RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MiniEditor(theme, Modifier
            .fillMaxWidth()
            .aspectRatio(0.72f)
            .clip(RoundedCornerShape(14.dp)))
        Row(Modifier.padding(top = 8.dp, bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            if (selected) {
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = scheme.primary)
                Spacer(Modifier.width(4.dp))
            }
            Text(label, style = MaterialTheme.typography.labelLarge)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemesGalleryScreen() {
    val ctx = LocalContext.current
    val settings = LocalSettings.current
    val cur = settings.appearance.theme
    val scope = rememberCoroutineScope()
    val config = LocalConfiguration.current
    // The options are rebuilt only when style, contrast, mode, seed or name change. Each option copies
    // cur and replaces only source, seed and name, so the other fields carry over to every tile.
    val options = remember(cur.style, cur.contrast, cur.mode, cur.seed, cur.name) {
        fun opt(name: String, source: ColorSource, seed: Int) = ThemeOption(name, cur.copy(source = source, seed = seed, name = name))
        buildList {
            add(opt("Seafoam", ColorSource.Seafoam, 0xFF20D3B5.toInt()))
            // The Material You tile appears only when system colors are available, and it keeps
            // the current seed.
            if (ThemeEngine.systemColorsAvailable) add(opt("Material You", ColorSource.System, cur.seed))
            add(opt("Classic", ColorSource.Classic, 0xFF1F5BFF.toInt()))
            // Presets with the same seed as Seafoam are skipped, so that color is not listed
            // twice.
            colorPresets.filter { it.seed != 0xFF20D3B5.toInt() }.forEach {
                add(opt(it.name, ColorSource.Seed, it.seed))
            }
            // The Custom tile exists only while the current config is named "Custom", and it
            // carries that config's seed.
            if (cur.name == "Custom") add(opt("Custom", ColorSource.Seed, cur.seed))
        }
    }
    // Themes are resolved again when the options change or when uiMode changes. Names must be
    // unique: associate keeps only the last entry for a repeated name, and the lazy grid requires
    // unique keys.
    val resolved = remember(options, config.uiMode) { options.associate { it.name to ThemeEngine.resolve(ctx, it.cfg) } }

    // 主題切換時從點擊處擴散的揭曉圓
    var flashCenter by remember { mutableStateOf(Offset.Zero) }
    var flashColor by remember { mutableStateOf(Color.Transparent) }
    // reveal is the circle's radius as a fraction from 0 to 1, and revealAlpha is its opacity; the
    // overlay is drawn only while the opacity is above 0.001.
    val reveal = remember { Animatable(0f) }
    val revealAlpha = remember { Animatable(0f) }
    // The root box's position and size in root coordinates are used to turn stored points into
    // positions inside the overlay.
    var rootPos by remember { mutableStateOf(Offset.Zero) }
    var rootSize by remember { mutableStateOf(Size.Zero) }
    // Each tile's center is overwritten on every layout pass, so a tile scrolled out of view keeps
    // its last recorded center.
    val tileCenters = remember { mutableStateMapOf<String, Offset>() }
    val menu = remember { mutableStateOf(false) }
    var showAccent by remember { mutableStateOf(false) }
    val paste = remember { mutableStateOf(false) }

    fun applyCfg(cfg: ThemeConfig, center: Offset?) {
        // In System mode, dark is read from the night bits of the current configuration, so the
        // flash uses the primary color of the palette that will actually be shown.
        val dark = when (cfg.mode) {
            ThemeMode.Light -> false
            ThemeMode.Dark, ThemeMode.Black -> true
            ThemeMode.System -> (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        val resolved = ThemeEngine.resolve(ctx, cfg)
        flashColor = (if (dark) resolved.dark else resolved.light).primary
        // Tile centers come from boundsInRoot and have rootPos subtracted before they are stored;
        // a null center falls back to half the box size, which is already box-local.
        flashCenter = center?.minus(rootPos) ?: Offset(rootSize.width / 2, rootSize.height / 2)
        // The config is saved before the reduce-motion check, so the theme still changes when no
        // animation runs. In that case revealAlpha stays at 0 and no overlay is drawn.
        SettingsStore.update { copy(appearance = appearance.copy(theme = cfg)) }
        if (settings.appearance.reduceMotion) return
        // The first coroutine resets opacity to 0.55 and radius to 0, then springs the radius to
        // full with critical damping. The second waits 220 ms before a slow fade, so the circle is
        // mostly grown before it fades.
        scope.launch {
            revealAlpha.snapTo(0.55f)
            reveal.snapTo(0f)
            reveal.animateTo(1f, spring(dampingRatio = 1f, stiffness = 200f))
        }
        scope.launch {
            delay(220)
            revealAlpha.animateTo(0f, spring(stiffness = 50f))
        }
    }

    fun importText(text: String): Boolean {
        // The text is trimmed first. Any decode failure returns false and leaves the settings
        // untouched, which keeps the paste dialog open.
        val cfg = runCatching { SettingsStore.json.decodeFromString(ThemeConfig.serializer(), text.trim()) }.getOrNull() ?: return false
        applyCfg(cfg, null)
        return true
    }

    // A null uri means the user cancelled. Otherwise cur is written as JSON on the IO dispatcher,
    // and a toast tells whether the file was written.
    val exportFile = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch { exportThemeFile(ctx, uri, cur) }
    }
    // The whole file is read on the IO dispatcher and then applied back in the composition scope.
    // A file that cannot be read or decoded changes nothing.
    val importFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch {
            val text = withContext(Dispatchers.IO) { ImportFileText(ctx, uri).read() }
            if (text != null) importText(text)
        }
    }

    // The box's origin and size are refreshed on every layout pass for applyCfg and the overlay to
    // use.
    Box(Modifier.fillMaxSize().onGloballyPositioned {
        rootPos = it.localToRoot(Offset.Zero)
        rootSize = it.size.toSize()
    }) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Themes") },
                    navigationIcon = ComposableSingletonsSettingsScreenKt.lambda_5,
                    actions = { ThemesGalleryTopBarContent(menu, exportFile, cur, importFile, ctx, paste, ::json) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
                )
            },
            containerColor = MaterialTheme.colorScheme.background
        ) { padding ->
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // This button spans both columns above the tiles.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    OutlinedButton(onClick = { showAccent = true }, modifier = Modifier.fillMaxWidth()) { Text("Custom accent") }
                }
                items(options, key = { it.name }) { option ->
                    ThemeTile(
                        option.name,
                        resolved.getValue(option.name),
                        option.cfg == cur,
                        Modifier.onGloballyPositioned { tileCenters[option.name] = it.boundsInRoot().center }
                    ) { applyCfg(option.cfg, tileCenters[option.name]) }
                }
            }
        }
        // The overlay comes after the Scaffold inside the Box, so the circle draws on top of the
        // gallery.
        if (revealAlpha.value > 0.001f) {
            Canvas(Modifier.fillMaxSize()) {
                // 半徑要蓋到離中心最遠的角落
                val corners = listOf(Offset.Zero, Offset(size.width, 0f), Offset(0f, size.height), Offset(size.width, size.height))
                // The radius reaches the farthest corner, so the full-size circle covers the whole
                // box. For example, in a 400×800 box with the center at (100, 200), the farthest
                // corner is (400, 800) and maxRadius is about 670.8.
                val maxRadius = corners.maxOf { (it - flashCenter).getDistance() }
                drawCircle(flashColor.copy(alpha = revealAlpha.value), reveal.value * maxRadius, flashCenter)
            }
        }
    }

    if (showAccent) {
        // The picked seed is saved as a Seed source named "Custom", which adds the Custom tile to
        // the options.
        AccentDialog(cur.seed, onDismiss = { showAccent = false }) { seed ->
            showAccent = false
            applyCfg(cur.copy(source = ColorSource.Seed, seed = seed, name = "Custom"), null)
        }
    }
    if (paste.value) {
        // The text is remembered inside the if, so it is dropped when the dialog closes and starts
        // empty the next time it opens.
        val pasteText = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { paste.value = false },
            confirmButton = { TextButton(onClick = { if (importText(pasteText.value)) paste.value = false }) { Text("Apply") } },
            dismissButton = { ThemesGalleryDismiss(paste)() },
            title = { Text("Paste theme") },
            text = { ThemesGalleryTextField(pasteText) }
        )
    }
}

/** The theme as JSON, in SettingsStore's shared Json, so importText decodes it with the same settings. */
internal fun json(cfg: ThemeConfig): String = SettingsStore.json.encodeToString(ThemeConfig.serializer(), cfg)
