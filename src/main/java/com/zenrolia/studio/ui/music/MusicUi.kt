/*
 * The music maker's widget kit: its palette and text sizes, the top bar, the bottom sheet and the
 * controls the sheets are built from, instrument badges, round toggles, undo/redo and the transport
 * bar. Every control takes its value and hands each change back through a callback. Also gives
 * grid gestures a loop that reads pointer events and reports the result through the return value
 * and the caller's Ref flags, so the caller can tell a tap from a drag or an interrupted touch.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.FiberManualRecord
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.Piano
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.InstrumentKind
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.ui.common.Fmt

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/** The music maker's palette, read from the app theme. */
object Theme {
    val Accent: Color @Composable get() = MaterialTheme.colorScheme.primary
    val Fg: Color @Composable get() = MaterialTheme.colorScheme.onSurface
    val Fg2: Color @Composable get() = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
    val Fg4: Color @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant
    val Bg3: Color @Composable get() = MaterialTheme.colorScheme.surfaceContainerHighest
}

/** Text sizes of the music maker, in sp. */
object Music {
    const val BODY = 15
    const val SMALL = 13
    const val NUM = 15
}

/** Top bar: Back, a title with an optional subtitle, then [actions]. */
@Composable
fun MusicTopBar(
    title: String,
    onBack: () -> Unit,
    subtitle: String? = null,
    actions: @Composable RowScope.() -> Unit = ComposableSingletonsMusicUiKt.lambda_1,
) {
    Row(Modifier.fillMaxWidth().heightIn(min = 64.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, content = ComposableSingletonsMusicUiKt.lambda_2)
        Column(Modifier.weight(1f)) {
            Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleLarge)
            if (subtitle != null) {
                Text(subtitle, color = Theme.Fg4, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            }
        }
        actions()
    }
}

/** A bottom sheet with a title over a scrolling column of [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicSheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 24.dp).navigationBarsPadding()) {
            Text(title, Modifier.padding(bottom = 8.dp), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            content()
        }
    }
}

/** Vertical space between two groups of a sheet. */
@Composable
fun SheetGap() {
    Spacer(Modifier.height(12.dp))
}

/** Heading of a group in a sheet. */
@Composable
fun SheetSection(title: String) {
    Text(title, Modifier.padding(top = 14.dp, bottom = 6.dp), color = Theme.Accent, fontSize = Music.SMALL.sp, fontWeight = FontWeight.SemiBold)
}

/** A labelled value with Less and More buttons. */
@Composable
fun Stepper(label: String, value: String, onMinus: () -> Unit, onPlus: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = Theme.Fg, fontSize = Music.BODY.sp)
        IconButton(onClick = onMinus, content = ComposableSingletonsMusicUiKt.lambda_6)
        Text(value, Modifier.width(48.dp), color = Theme.Fg, fontSize = Music.NUM.sp, textAlign = TextAlign.Center)
        IconButton(onClick = onPlus, content = ComposableSingletonsMusicUiKt.lambda_7)
    }
}

/** A switch; size "small" draws it at three quarters. */
@Composable
fun PillSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, size: String = "normal") {
    Switch(checked, onCheckedChange, if (size == "small") Modifier.scale(0.75f) else Modifier)
}

/** A full-width rounded button of a sheet. */
@Composable
fun PrimarySheetButton(
    label: String,
    modifier: Modifier = Modifier,
    background: Color = Theme.Bg3,
    color: Color = Theme.Fg,
    onClick: () -> Unit,
) {
    Box(
        modifier.fillMaxWidth().heightIn(min = 48.dp).clip(RoundedCornerShape(16.dp)).background(background).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = color, fontSize = Music.BODY.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A titled group of chips, one per value; the one equal to [selected] is active. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> ChipPicker(title: String, values: List<T>, selected: T, label: (T) -> String, onSelect: (T) -> Unit) {
    SheetSection(title)
    FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        values.forEach { v -> AppChip(label(v), v == selected, { onSelect(v) }) }
    }
}

/** A rounded chip, filled with [activeBg] while [active]. */
@Composable
fun AppChip(
    text: String,
    active: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    activeBg: Color = Theme.Accent,
    activeFg: Color = MaterialTheme.colorScheme.onPrimary,
) {
    Box(
        modifier.heightIn(min = 36.dp).clip(CircleShape).background(if (active) activeBg else Theme.Bg3).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = if (active) activeFg else Theme.Fg, fontSize = Music.SMALL.sp, maxLines = 1)
    }
}

/** A rounded card around a column of rows. */
@Composable
fun AppCard(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(MaterialTheme.colorScheme.surfaceContainerHigh).padding(vertical = 4.dp), content = content)
}

/** A tappable row showing a label and its value. */
@Composable
fun MusicRow(label: String, value: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = Theme.Fg, fontSize = Music.BODY.sp)
        Text(value, color = Theme.Fg4, fontSize = Music.BODY.sp)
        Icon(Icons.Rounded.ChevronRight, null, tint = Theme.Fg4)
    }
}

/** A short label, a 0..1 slider and the value shown as [display]. */
@Composable
fun SliderRow(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    display: String = Fmt.pct(value),
    onValueChangeFinished: () -> Unit = {},
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.width(44.dp), color = Theme.Fg2, fontSize = Music.SMALL.sp)
        Slider(value, onValueChange, Modifier.weight(1f).semantics { contentDescription = label }, onValueChangeFinished = onValueChangeFinished)
        Text(display, Modifier.width(52.dp), color = Theme.Fg, fontSize = Music.NUM.sp, textAlign = TextAlign.End)
    }
}

/** A pan-style value in percent with its sign: 0.25 is "+25", -0.5 is "−50", 0 is "0". */
fun signed(f: Float): String {
    val p = (f * 100).roundToInt()
    return when { p > 0 -> "+$p"; p < 0 -> "\u2212${-p}"; else -> "0" }
}

/** A rounded square in the track colour with its instrument kind's icon; [dim] greys it out. */
@Composable
fun InstrumentBadge(instrument: Instrument, color: Int, size: Dp, dim: Boolean = false) {
    val icon = when (instrument.kind) {
        InstrumentKind.Drums -> Icons.Rounded.GraphicEq
        InstrumentKind.Keys, InstrumentKind.Mallets -> Icons.Rounded.Piano
        else -> Icons.Rounded.Tune
    }
    Box(
        Modifier.size(size).clip(RoundedCornerShape(size / 3.5f)).background(Color(color).copy(alpha = if (dim) 0.3f else 1f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, Modifier.size(size * 0.55f), tint = Color.Black.copy(alpha = 0.75f))
    }
}

/** A round letter toggle (M, S…), filled with [activeColor] while [checked]. */
@Composable
fun RoundToggle(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
    description: String,
    activeColor: Color = Theme.Accent,
    size: Dp = 36.dp,
) {
    Box(
        Modifier.size(size).clip(CircleShape)
            .background(if (checked) activeColor else Color.Transparent)
            .border(1.dp, if (checked) activeColor else Theme.Fg4, CircleShape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = if (checked) Color.Black else Theme.Fg, fontSize = Music.SMALL.sp, fontWeight = FontWeight.Bold)
    }
}

/** Undo and Redo of the session's edits. */
@Composable
fun RowScope.UndoRedo(session: MusicMakerSession) {
    IconButton(onClick = { session.undo() }, enabled = session.canUndo, content = ComposableSingletonsMusicUiKt.lambda_3)
    IconButton(onClick = { session.redo() }, enabled = session.canRedo, content = ComposableSingletonsMusicUiKt.lambda_4)
}

/**
 * The transport: back to start, play/stop, record when [onRecord] is given, loop and metronome
 * toggles of the song, and [extra] buttons at the end.
 */
@Composable
fun TransportBar(
    session: MusicMakerSession,
    song: Song,
    playing: Boolean,
    onRecord: (() -> Unit)? = null,
    extra: @Composable RowScope.() -> Unit = {},
) {
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainer).padding(horizontal = 8.dp, vertical = 6.dp).navigationBarsPadding(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        IconButton(onClick = { session.cursor = 0f; if (playing) session.play() }, content = ComposableSingletonsMusicUiKt.lambda_5)
        Box(
            Modifier.size(52.dp).clip(CircleShape).background(Theme.Accent)
                .clickable { if (playing) session.stop() else session.play() }
                .semantics { contentDescription = if (playing) "Stop" else "Play" },
            contentAlignment = Alignment.Center,
        ) {
            Icon(if (playing) Icons.Rounded.Stop else Icons.Rounded.PlayArrow, null, tint = MaterialTheme.colorScheme.onPrimary)
        }
        if (onRecord != null) {
            IconButton(onClick = onRecord, Modifier.semantics { contentDescription = if (session.recording) "Stop recording" else "Record" }) {
                Icon(Icons.Rounded.FiberManualRecord, null, tint = if (session.recording) Color(0xFFFF453A) else Theme.Fg)
            }
        }
        RoundToggle("\u221e", song.loop, { session.edit { it.copy(loop = !it.loop) } }, "Loop")
        RoundToggle("\u2669", song.metronome, { session.edit { it.copy(metronome = !it.metronome) } }, "Metronome")
        Spacer(Modifier.weight(1f))
        extra()
    }
}

// Follows the pointer that went [down] until it lifts and returns that change. Returns null and sets [lost] when
// the pointer disappears or a second one joins, or sets [moved] when it travels past the touch slop.
internal suspend fun AwaitPointerEventScope.awaitGridUp(lost: Ref.BooleanRef, down: PointerInputChange, moved: Ref.BooleanRef): PointerInputChange? {
    while (true) {
        val cur = awaitPointerEvent()
        val liveHit = cur.changes.firstOrNull { it.id == down.id }
        if (liveHit == null) { lost.element = true; return null }
        if (!liveHit.pressed) return liveHit
        // The release check runs first, so a lift seen together with a second pointer still counts
        // as an up.
        if (cur.changes.size > 1) { lost.element = true; return null }
        // The distance is measured from the down position, so slow small moves add up until they
        // pass the slop.
        if ((liveHit.position - down.position).getDistance() > viewConfiguration.touchSlop) {
            moved.element = true
            return null
        }
    }
}
