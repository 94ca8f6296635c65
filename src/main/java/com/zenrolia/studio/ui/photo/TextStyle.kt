/*
 * Named text looks shared by the photo and thumbnail studios, and the text style panel: presets
 * drawn as "Aa" previews, fonts, fill (with gradient and opacity), outline, shadow, glow, a box or
 * pill behind the text, and spacing, alignment and case. Each preset is a TextSpec whose size,
 * font, colours, outline, shadow, glow and box are set; the text itself is filled in by the
 * caller. Every control reports a changed spec live; picks commit at once, slider drags when
 * released.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Colorize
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TextAlign
import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The text presets by name, in the order the style panel shows them. */
val textPresets: List<Pair<String, TextSpec>> = listOf(
    "Clean" to TextSpec(font = "inter", size = 0.08f, weight = 700, shadowBlur = 0.3f, shadowY = 0.03f),
    "Bold yellow" to TextSpec(font = "anton", size = 0.12f, weight = 400, color = 0xFFFFE14D.toInt(), strokeWidth = 0.12f, shadowBlur = 0.4f, shadowY = 0.06f, uppercase = true),
    "Punch" to TextSpec(font = "archivoblack", size = 0.1f, weight = 400, strokeWidth = 0.12f, shadowBlur = 0.3f, shadowY = 0.05f, uppercase = true),
    "Comic" to TextSpec(font = "bangers", size = 0.12f, weight = 400, color = 0xFFFFFFFF.toInt(), strokeWidth = 0.16f, shadow = 0xFF000000.toInt(), shadowX = 0.05f, shadowY = 0.05f),
    "Red box" to TextSpec(font = "montserrat", size = 0.07f, weight = 900, bg = TextBg.Box, bgColor = 0xFFE53935.toInt(), uppercase = true),
    "Dark box" to TextSpec(font = "montserrat", size = 0.07f, weight = 800, bg = TextBg.Box, bgColor = 0xE6101418.toInt()),
    "Pill" to TextSpec(font = "poppins", size = 0.06f, weight = 800, color = 0xFF04201B.toInt(), bg = TextBg.Pill, bgColor = 0xFF20D3B5.toInt()),
    "Neon" to TextSpec(font = "righteous", size = 0.1f, weight = 400, color = 0xFFE6FFFB.toInt(), glow = 0xFF20D3B5.toInt(), glowRadius = 0.5f),
    "Pink neon" to TextSpec(font = "righteous", size = 0.1f, weight = 400, color = 0xFFFFE6F4.toInt(), glow = 0xFFFF3BA7.toInt(), glowRadius = 0.5f),
)

/** A preset's "Aa" preview; tapping it restyles the text and keeps its words and size. */
@Composable
private fun PresetTile(name: String, p: TextSpec, onTap: () -> Unit) {
    val ctx = LocalContext.current
    // The preview is rendered on the Default dispatcher and again whenever the preset changes. A
    // failure yields null, and the tile stays blank.
    val bmp by produceState<Bitmap?>(null, p) { value = withContext(Dispatchers.Default) { runCatching { presetBitmap(ctx, p) }.getOrNull() } }
    Box(
        Modifier.size(56.dp).clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surfaceContainerHighest).clickable(onClick = onTap),
        contentAlignment = Alignment.Center,
    ) { bmp?.let { Image(it.asImageBitmap(), name, Modifier.padding(6.dp)) } }
}

/**
 * The text style panel for [spec]. [onPickColor], when given, adds an eyedropper that picks the
 * fill, outline or gradient colour ("fill", "stroke", "gradient") from the canvas.
 */
@Composable
fun ColumnScope.TextStylePanel(spec: TextSpec, onChange: (TextSpec) -> Unit, onCommit: () -> Unit, onPickColor: ((String) -> Unit)? = null) {
    // The open tab is screen state and starts on Styles.
    var tab by remember { mutableStateOf(TTab.Styles) }
    // User fonts are collected, so newly added ones appear in the font picker without reopening
    // the panel.
    val user = SettingsStore.settings.collectAsState().value.text.userFonts
    // A pick reports the new spec and then commits it as one step. Sliders call only onChange and
    // commit when released.
    fun pick(s: TextSpec) { onChange(s); onCommit() }
    ChipRow(TTab.entries, tab, { it.label }, { tab = it })
    when (tab) {
        TTab.Styles -> Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A preset replaces every style field, but the current text and size are copied over
            // it, so the preset's own size is never used here.
            textPresets.forEach { (name, p) -> PresetTile(name, p) { pick(p.copy(text = spec.text, size = spec.size)) } }
        }
        TTab.Font -> {
            // The picker returns a function that derives the new spec from the current one, and
            // the result is committed at once.
            FontPicker(Fonts.bundled, spec, user) { f -> pick(f(spec)) }
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Italic and ABC each flip their flag and commit it as one step.
                Chip("Italic", spec.italic, { pick(spec.copy(italic = !spec.italic)) })
                Chip("ABC", spec.uppercase, { pick(spec.copy(uppercase = !spec.uppercase)) })
            }
            // Seven steps between 100 and 900 give nine stops, 100 apart, so the weight is always
            // a multiple of 100.
            ValueSlider("Weight", spec.weight.toFloat(), { onChange(spec.copy(weight = it.toInt())) }, range = 100f..900f, steps = 7, format = { it.toInt().toString() }, onCommit = onCommit)
        }
        TTab.Colour -> {
            ColorRow(spec.color) { pick(spec.copy(color = it)) }
            // Switching the gradient on starts it at a fixed blue. Switching it off sets it to
            // null, which also hides its colour row and picker chip.
            SwitchRow("Gradient", spec.gradient != null, { pick(spec.copy(gradient = if (it) 0xFF1F5BFF.toInt() else null)) })
            spec.gradient?.let { g -> ColorRow(g) { pick(spec.copy(gradient = it)) } }
            ValueSlider("Opacity", spec.fillOpacity, { onChange(spec.copy(fillOpacity = it)) }, default = 1f, onCommit = onCommit)
            // The eyedropper chips appear only when a pick callback is given, and the gradient
            // chip only while a gradient is set.
            if (onPickColor != null) Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Chip("Pick fill", false, { onPickColor("fill") }, icon = Icons.Rounded.Colorize)
                if (spec.gradient != null) Chip("Pick gradient", false, { onPickColor("gradient") }, icon = Icons.Rounded.Colorize)
            }
        }
        TTab.Outline -> {
            // The outline width runs from 0 to 0.3, and 0 means no outline.
            ValueSlider("Width", spec.strokeWidth, { onChange(spec.copy(strokeWidth = it)) }, range = 0f..0.3f, default = 0f, onCommit = onCommit)
            // Choosing an outline colour while the width is 0 also sets the width to 0.08, so the
            // pick is visible. Otherwise the width is kept.
            ColorRow(spec.stroke) { pick(spec.copy(stroke = it, strokeWidth = if (spec.strokeWidth == 0f) 0.08f else spec.strokeWidth)) }
            if (onPickColor != null) Chip("Pick outline", false, { onPickColor("stroke") }, Modifier.padding(horizontal = 16.dp), icon = Icons.Rounded.Colorize)
        }
        TTab.Shadow -> {
            ValueSlider("Blur", spec.shadowBlur, { onChange(spec.copy(shadowBlur = it)) }, default = 0f, onCommit = onCommit)
            ValueSlider("Offset X", spec.shadowX, { onChange(spec.copy(shadowX = it)) }, range = -0.2f..0.2f, default = 0f, onCommit = onCommit)
            // The shadow's vertical offset defaults to 0.04, unlike the other offset, which
            // defaults to 0.
            ValueSlider("Offset Y", spec.shadowY, { onChange(spec.copy(shadowY = it)) }, range = -0.2f..0.2f, default = 0.04f, onCommit = onCommit)
            // The colour row shows the shadow fully opaque, and a pick keeps the old alpha. For
            // example, a shadow of 0x80000000 and a pick of 0xFFFF0000 give 0x80FF0000.
            ColorRow(spec.shadow or 0xFF000000.toInt()) { pick(spec.copy(shadow = (it and 0xFFFFFF) or (spec.shadow and 0xFF000000.toInt()))) }
        }
        TTab.Glow -> {
            ValueSlider("Radius", spec.glowRadius, { onChange(spec.copy(glowRadius = it)) }, default = 0f, onCommit = onCommit)
            ColorRow(spec.glow) { pick(spec.copy(glow = it)) }
        }
        TTab.Box -> {
            // Picking a background shape commits at once. None hides the colour, opacity, padding
            // and corner controls.
            ChipRow(TextBg.entries, spec.bg, { it.name }, { pick(spec.copy(bg = it)) })
            if (spec.bg != TextBg.None) {
                // As with the shadow, a background colour pick replaces the RGB and keeps the
                // existing alpha.
                ColorRow(spec.bgColor or 0xFF000000.toInt()) { pick(spec.copy(bgColor = (it and 0xFFFFFF) or (spec.bgColor and 0xFF000000.toInt()))) }
                // Opacity is the alpha byte over 255, and dragging writes it back into the top
                // byte. For example, 0.5 gives 127, which is 0x7F.
                ValueSlider("Opacity", (spec.bgColor ushr 24) / 255f, { onChange(spec.copy(bgColor = (spec.bgColor and 0xFFFFFF) or ((it * 255).toInt() shl 24))) }, onCommit = onCommit)
                ValueSlider("Padding", spec.bgPadding, { onChange(spec.copy(bgPadding = it)) }, default = 0.25f, onCommit = onCommit)
                // The corner radius slider appears only for the Box shape.
                if (spec.bg == TextBg.Box) ValueSlider("Corners", spec.bgCorner, { onChange(spec.copy(bgCorner = it)) }, default = 0.3f, onCommit = onCommit)
            }
        }
        else -> {
            // The remaining tab holds alignment and spacing. Picking an alignment commits at once.
            ChipRow(TextAlign.entries, spec.align, { it.name }, { pick(spec.copy(align = it)) })
            ValueSlider("Letter spacing", spec.letterSpacing, { onChange(spec.copy(letterSpacing = it)) }, range = -0.1f..0.5f, default = 0f, onCommit = onCommit)
            // Line spacing runs from 0.6 to 2 and is shown to two decimals with a × sign, such as
            // "1.25×".
            ValueSlider("Line spacing", spec.lineSpacing, { onChange(spec.copy(lineSpacing = it)) }, range = 0.6f..2f, default = 1f, format = { "%.2f×".format(it) }, onCommit = onCommit)
        }
    }
}

