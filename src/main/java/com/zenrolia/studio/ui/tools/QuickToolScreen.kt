/*
 * The screen of one quick tool over the media picked for it. The media becomes a quick project
 * (Collage lays its items out in a grid), shown in a preview with play and the time. The tool's
 * own panel edits the clip: Trim, Video to GIF and Extract audio set the in and out points, Speed
 * ramp picks a speed curve, Reverse makes the reversed copy, Frame grab picks the frame. Export
 * saves the project and opens the export screen with the job the tool makes (a smaller video, an
 * audio file, a GIF, a still, or the video).
 */
package com.zenrolia.studio.ui.tools

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.Format
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.Quality
import com.zenrolia.studio.data.QuickTool
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Speed
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.data.Transform
import com.zenrolia.studio.engine.PreviewEngine
import com.zenrolia.studio.engine.Transcoder
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.common.showMessage
import com.zenrolia.studio.ui.editor.PreviewSurface
import com.zenrolia.studio.ui.export.exportJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Builds the quick project on the IO dispatcher, then feeds it to both the screen state and the
 * preview engine. Until it exists, only the header and an empty preview show. Afterwards the time
 * row, the tool's panel and Export appear. Back, the arrow and a failed build all pop the screen.
 */
@Composable
fun QuickToolScreen(tool: QuickTool, media: List<Picked>) {
    val ctx = LocalContext.current
    // One engine for the life of this screen; it is released when the screen leaves composition.
    val engine = remember { PreviewEngine(ctx) }
    val project = remember { mutableStateOf<Project?>(null) }
    // Keyed by tool and media. runCatching turns any failure while building into null, including
    // an empty media list. A null project and one whose main track has no clips both get the same
    // message and pop.
    LaunchedEffect(tool, media) {
        val p = withContext(Dispatchers.IO) { runCatching { toolProject(ctx, tool, media) }.getOrNull() }
        if (p == null || p.main.clips.isEmpty()) {
            showMessage(ctx, "Couldn't read that video")
            Nav.pop()
        } else {
            project.value = p
            // The state is set before the engine update, and both hold the same project.
            engine.update(p)
        }
    }
    DisposableEffect(engine) { onDispose { engine.release() } }
    BackHandler { Nav.pop() }
    // Read once so the branch below sees a single non-null project.
    val p = project.value
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton({ Nav.pop() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
            Text(tool.label, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        }
        Box(Modifier.fillMaxWidth().weight(1f).background(MaterialTheme.colorScheme.surfaceContainerLowest)) {
            PreviewSurface(engine, Modifier.fillMaxSize())
        }
        if (p != null) {
            renderPreviewTools(engine, p)
            // Never empty here: the LaunchedEffect above only stores projects whose main track has
            // clips.
            val clip = p.main.clips.first()
            // Starts true only for Reverse when the clip has no reversed copy yet. While true,
            // Export stays disabled and the Reverse panel starts the job.
            val reversing = remember { mutableStateOf(tool == QuickTool.Reverse && clip.reversedUri == null) }
            renderClipTools(tool, clip, p, engine, project, reversing)
            PillButton(
                "Export",
                {
                    // The project is saved before navigating, so the export screen opens on the
                    // latest edits. The engine's current position goes into the preset, which
                    // Frame grab uses as the frame time.
                    ProjectStore.save(p)
                    Nav.push(Screen.Export(p.id, presetFor(tool, p, engine.position.value)))
                },
                Modifier.fillMaxWidth().padding(16.dp),
                enabled = !reversing.value,
            )
        }
    }
}

/** Play or pause, and the time. */
@Composable
internal fun renderPreviewTools(engine: PreviewEngine, project: Project) {
    // The icon and its content description follow the engine's playing flow.
    val playing by engine.playing.collectAsState()
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton({ engine.toggle() }) {
            Icon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Play")
        }
        timeLabel(engine, project.durationUs)
    }
}

/**
 * The current position and the total length, both formatted by Fmt.tc. It recomposes on each
 * position emission.
 */
@Composable
internal fun timeLabel(engine: PreviewEngine, duration: Long) {
    val position by engine.position.collectAsState()
    Text("${Fmt.tc(position)} / ${Fmt.tc(duration)}", style = MaterialTheme.typography.labelLarge)
}

/** The tool's own panel over the clip it works on. */
@Composable
internal fun renderClipTools(
    tool: QuickTool, clip: Clip, project: Project, engine: PreviewEngine,
    state: MutableState<Project?>, reversing: MutableState<Boolean>,
) {
    val ctx = LocalContext.current
    // Every edit goes through this, so the screen state and the preview engine always receive the
    // same project.
    val set = { p: Project -> state.value = p; engine.update(p) }
    when (tool) {
        // Compress shares the trim range so a shorter span can be exported.
        QuickTool.Trim, QuickTool.Gif, QuickTool.ExtractAudio, QuickTool.Compress -> {
            // The slider spans the whole source, not just the current in and out points.
            val full = sourceLength(clip).toFloat()
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("${Fmt.tc(clip.inUs)} – ${Fmt.tc(clip.outUs)}", Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                TextButton({ resetClipTrim(project, clip, engine, set) }) { Text("Reset") }
            }
            RangeSlider(
                clip.inUs.toFloat()..clip.outUs.toFloat(),
                { r ->
                    val len = sourceLength(clip)
                    // The in point is held at least 0.1 s before the source end, and the out point
                    // at least 0.1 s after the in point and no later than the end. For a 10 s
                    // source (10_000_000) with the start dragged to 9_950_000: start =
                    // min(9_950_000, 9_900_000) = 9_900_000, and out = min(10_000_000,
                    // max(10_000_000, end)) = 10_000_000. A source shorter than 0.1 s gives start
                    // 0 and out equal to its length.
                    val start = minOf(r.start.toLong(), maxOf(0L, len - 100_000L))
                    set(project.mapClip(clip.id) { it.copy(inUs = start, outUs = minOf(len, maxOf(start + 100_000L, r.endInclusive.toLong()))) })
                    // After each drag the preview returns to the start of the project.
                    engine.seek(0L)
                },
                Modifier.padding(horizontal = 16.dp),
                valueRange = 0f..full,
            )
        }
        QuickTool.SpeedRamp -> Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The tile whose name matches the clip's curveName is shown as selected.
            Speed.presets.forEach { (name, curve) ->
                curveTile(name, curve, clip.curveName == name) { applySpeedPreset(name, project, clip, engine, set, curve) }
            }
        }
        QuickTool.Reverse -> {
            // Progress by clip id; a clip with no entry reads as 0 below.
            val jobs by Transcoder.jobs.collectAsState()
            // Keyed by clip id, which the reversed copy keeps, so the job is not started again
            // after it finishes. It returns at once if no reverse is pending.
            LaunchedEffect(clip.id) {
                if (!reversing.value) return@LaunchedEffect
                // A null path means the reverse failed. Either way the flag is cleared so Export
                // is enabled again.
                Transcoder.reverse(ctx, clip) { path ->
                    // The callback runs on the transcoder's thread; the result goes to the main one.
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        reversing.value = false
                        if (path == null) showMessage(ctx, "Couldn't reverse that video")
                        else state.value?.let { p -> set(p.mapClip(clip.id) { it.copy(reversed = true, reversedUri = path) }) }
                    }
                }
            }
            // The percentage is truncated, so 0.456 shows as 45%.
            if (reversing.value) reverseProgress("Reversing…", jobs[clip.id] ?: 0f)
        }
        // The range is at least 0 to 1, so a zero-length project still gives the slider a valid
        // range. Moving it seeks the preview, and the shown value follows the engine's position.
        QuickTool.FrameGrab -> ValueSlider(
            "Frame", engine.position.collectAsState().value.toFloat(), { engine.seek(it.toLong()) },
            range = 0f..maxOf(1f, project.durationUs.toFloat()), format = { Fmt.tc(it.toLong()) },
        )
        else -> {}
    }
}

@Composable
internal fun reverseProgress(label: String, progress: Float) = Column(Modifier.fillMaxWidth().padding(16.dp)) {
    Text("$label ${(progress * 100).toInt()}%", style = MaterialTheme.typography.bodyMedium)
    LinearProgressIndicator({ progress }, Modifier.fillMaxWidth().padding(top = 8.dp))
}

/** A speed curve preset: its shape over its name. */
@Composable
internal fun curveTile(name: String, curve: List<CurvePoint>, selected: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.clip(RoundedCornerShape(12.dp)).background(if (selected) cs.secondaryContainer else cs.surfaceContainerHigh)
            .clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val color = cs.primary
        // The colour is read outside the Canvas because the draw lambda is not a composable scope.
        Canvas(Modifier.size(64.dp, 36.dp)) { drawCurve(color, curve, this) }
        Text(name, style = MaterialTheme.typography.labelMedium)
    }
}

/** The speed over the clip, 0.1× at the bottom to 10× at the top on a log scale. */
internal fun drawCurve(color: Color, points: List<CurvePoint>, scope: DrawScope) = with(scope) {
    val path = Path()
    // 33 samples from x = 0 to 1, in steps of 1/32. The first sample starts the path at the left
    // edge.
    for (i in 0..32) {
        val x = i / 32f
        // log10 maps 0.1× to 10× onto -1 to 1. Adding 1 and halving gives 0 to 1, and subtracting
        // from 1 puts fast speeds at the top. 1× lands at mid-height, 10× at y = 0 and 0.1× at the
        // bottom. Speeds outside that span fall outside the canvas.
        val y = (1f - (kotlin.math.log10(Speed.speedAt(points, x)) + 1f) / 2f) * size.height
        if (i == 0) path.moveTo(0f, y) else path.lineTo(x * size.width, y)
    }
    // A faint line at mid-height marks 1×.
    drawLine(color.copy(alpha = 0.3f), Offset(0f, size.height / 2), Offset(size.width, size.height / 2))
    drawPath(path, color, style = Stroke(2.dp.toPx()))
}

/**
 * Falls back to the clip's out point when the source duration is not positive.
 */
private fun sourceLength(clip: Clip): Long = if (clip.srcDurUs > 0) clip.srcDurUs else clip.outUs

/**
 * Restores the full source range and returns the preview to the start.
 */
internal fun resetClipTrim(project: Project, clip: Clip, engine: PreviewEngine, set: (Project) -> Unit) {
    set(project.mapClip(clip.id) { it.copy(inUs = 0L, outUs = sourceLength(clip)) })
    engine.seek(0L)
}

/**
 * Stores the curve with its name, which is what marks a tile selected, then returns the preview to
 * the start.
 */
internal fun applySpeedPreset(name: String, project: Project, clip: Clip, engine: PreviewEngine, set: (Project) -> Unit, curve: List<CurvePoint>) {
    set(project.mapClip(clip.id) { it.copy(curve = curve, curveName = name) })
    engine.seek(0L)
}

/**
 * The quick project of [tool] over [media], sized to the first item as it shows (a square for a
 * collage).
 */
internal fun toolProject(ctx: Context, tool: QuickTool, media: List<Picked>): Project {
    // Throws on an empty list; the caller's runCatching turns that into the failure message.
    val first = media.first()
    // A collage gets a 1 by 1 size, a square. Other tools take the first item's oriented size.
    val size = if (tool == QuickTool.Collage) Pair(1, 1) else QuickTools.oriented(ctx, first)
    // The name is the first item's base name followed by the lowercase tool label.
    val p = ProjectFactory.create(ctx, Format.Custom, media, "${QuickTools.baseName(first)} ${tool.label.lowercase()}", size, quick = true)
    return if (tool == QuickTool.Collage) collage(p) else p
}

/**
 * Puts every item of the main track side by side in a grid, all at once: the first stays on Main,
 * the others go to their own Overlay tracks, and photos last as long as the longest video.
 */
internal fun collage(p: Project): Project {
    val clips = p.main.clips
    // For 5 clips: cols = ceil(sqrt 5) = 3, rows = ceil(5 / 3) = 2.
    val cols = ceil(sqrt(clips.size.toDouble())).toInt()
    val rows = ceil(clips.size / cols.toDouble()).toInt()
    // Photos last as long as the longest non-still clip. If every item is a still, the first
    // clip's duration is used.
    val dur = clips.filter { !it.isStill }.maxOfOrNull { it.durUs } ?: clips.first().durUs
    val placed = clips.mapIndexed { i, c ->
        // Offsets are in frame heights from the centre.
        val x = ((i % cols + 0.5f) / cols - 0.5f) * p.ratio
        val y = (i / cols + 0.5f) / rows - 0.5f
        c.copy(
            startUs = 0L, transition = null, outUs = if (c.isStill) c.inUs + dur else c.outUs,
            transform = Transform(x = x, y = y, scale = 1f / max(cols, rows)),
        )
    }
    // Only the first clip stays on Main; each of the others gets its own Overlay track. The result
    // goes through normalized() before it is returned.
    return p.copy(tracks = listOf(Track(type = TrackType.Main, clips = placed.take(1))) +
        placed.drop(1).map { Track(type = TrackType.Overlay, clips = listOf(it)) }).normalized()
}

/** The export job the tool makes; the export screen opens with it. */
internal fun presetFor(tool: QuickTool, p: Project, positionUs: Long): ExportJob {
    // Compress lowers the resolution before the file name is made from it.
    val s = SettingsStore.value.export
    // Compress caps the resolution at 720 before the job is made: 1080 becomes 720, while 480
    // stays 480.
    val job = exportJob(if (tool == QuickTool.Compress) s.copy(resolution = minOf(s.resolution, 720)) else s, p)
    return when (tool) {
        // Each tool overrides only its own fields of the job. Trim, Speed ramp, Reverse and
        // Collage keep the job as made.
        QuickTool.Compress -> job.copy(quality = Quality.Smaller)
        QuickTool.ExtractAudio -> job.copy(type = OutputType.Audio)
        QuickTool.Gif -> job.copy(type = OutputType.Gif)
        // The frame time is the preview position when Export was pressed.
        QuickTool.FrameGrab -> job.copy(type = OutputType.Frame, frameUs = positionUs)
        else -> job
    }
}
