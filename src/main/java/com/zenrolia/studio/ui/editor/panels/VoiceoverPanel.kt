/*
 * Draws the voiceover recording controls for the editor: a tool panel wrapper, a recorder with a
 * full in-panel layout and a compact bar layout, and a live level meter. Recording state is read
 * from EditorState flows, and every action goes back to EditorState: starting, stopping or
 * retaking a voiceover, seeking, selecting and deleting clips. A local tick counter increases
 * every 50 ms while recording, which makes the elapsed-time text and the meter update. Microphone
 * permission is checked once when the recorder is first composed and requested only when recording
 * is started. A pending flag makes sure a grant starts recording only if that grant followed a
 * press of the record button.
 */
package com.zenrolia.studio.ui.editor.panels

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.editor.EditorState
import kotlinx.coroutines.delay

/**
 * Shared red used for the record button while busy, the status text and the meter bars.
 */
private val RecRed = Color(0xFFFF3B30)

@Composable
private fun LevelMeter(st: EditorState, tick: Int, recording: Boolean) {
    Canvas(
        Modifier.fillMaxWidth().height(28.dp).clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
    ) {
        tick // read so the meter redraws on every tick
        // Outside recording, only the background and rounded clip are shown, so the meter is
        // blank.
        if (!recording) return@Canvas
        // Last 120 levels, copied under the recorder's lock.
        val bars = synchronized(st.recorder.levels) { st.recorder.levels.takeLast(120).toList() }
        val barW = size.width / 120f
        bars.forEachIndexed { i, v ->
            val h = (size.height * v * 0.9f).coerceAtLeast(2f)
            val x = barW / 2 + i * barW
            drawLine(
                RecRed,
                Offset(x, size.height / 2 - h / 2),
                Offset(x, size.height / 2 + h / 2),
                strokeWidth = barW * 0.7f
            )
        }
    }
}

@Composable
fun VoiceoverPanel(st: EditorState) {
    // Closing the panel stops any recording or countdown first, then calls open(null).
    ToolPanel("Voiceover",
        onClose = { st.stopVoiceover(); st.open(null) },
        content = { VoiceoverRecorder(st, inSheet = true) })
}

/**
 * Record-your-voice UI. inSheet=true is the layout inside the Voiceover panel, with the
 * countdown, mute, ducking and hold options and the list of takes; inSheet=false is the
 * compact bar with just the meter, the buttons and the status line.
 */
@Composable
fun VoiceoverRecorder(st: EditorState, inSheet: Boolean) {
    val context = LocalContext.current
    val settings by SettingsStore.settings.collectAsState()
    val project by st.project.collectAsState()
    val recStart by st.recStart.collectAsState()
    val recCountdown by st.recCountdown.collectAsState()
    val lastTake by st.lastTake.collectAsState()
    val level by st.recorder.level.collectAsState()
    // Recording means recStart is non-null. The countdown is a separate state, so busy below
    // covers both.
    val recording = recStart != null

    // RECORD_AUDIO is only requested when they press record.
    var hasMic by remember {
        // This value is computed once and kept by remember; after that it changes only through the
        // permission launcher's result.
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        )
    }
    // Set only when a record press triggered the permission request, so a grant from that request
    // goes straight into recording.
    var pending by remember { mutableStateOf(false) }
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        hasMic = granted
        // If permission is granted but no press was pending, hasMic is updated and nothing else
        // happens.
        if (granted && pending) st.startVoiceover()
        else if (!granted) st.say("Wake needs the microphone to record a voiceover")
        pending = false
    }
    // Single entry point for starting, shared by the tap and hold gestures, so both go through the
    // permission check.
    fun begin() {
        if (!hasMic) { pending = true; permLauncher.launch(Manifest.permission.RECORD_AUDIO) }
        else st.startVoiceover()
    }

    // ── Tick counter ──
    // Bumped every 50 ms while recording so the timer text and the meter redraw.
    var tick by remember { mutableIntStateOf(0) }
    // The effect restarts whenever recording flips. When it becomes false the loop exits at once,
    // and tick keeps its last value instead of being reset.
    LaunchedEffect(recording) {
        while (recording) { delay(50); tick++ }
    }

    val holdToRecord = settings.audio.holdToRecord
    // Only the first clip of the main track is used. With no clip, clipEnd is 0 and the status
    // line leaves out the "stops at the end" hint.
    val clip = project.main.clips.firstOrNull()
    val clipEnd = clip?.endUs ?: 0L
    val busy = recording || recCountdown > 0
    // When take is null, the Retake and Play buttons are disabled.
    val take = project.clip(lastTake)

    @Composable
    fun RecordButton(size: Dp) {
        // The pulse grows with the input level: level 0.5 gives a scale of 1.11, and level 1 gives
        // 1.22. When not recording, it springs back to 1.
        val scale by animateFloatAsState(
            if (recording) level * 0.22f + 1f else 1f, spring(), label = "pulse"
        )
        Box(
            Modifier.size(size).scale(scale).clip(CircleShape)
                .background(if (busy) RecRed else MaterialTheme.colorScheme.primary)
                .pointerInput(holdToRecord, hasMic) {
                    awaitEachGesture {
                        awaitFirstDown()
                        if (holdToRecord) {
                            // Hold the button to record: start now, stop when the finger lifts.
                            begin()
                            // The stop call runs whether the finger lifted or the gesture was
                            // cancelled, so a hold never leaves recording running.
                            waitForUpOrCancellation()
                            pending = false
                            st.stopVoiceover()
                        } else {
                            // Tap: record or stop.
                            val up = waitForUpOrCancellation()
                            // A null result means the gesture was cancelled instead of released,
                            // so nothing happens.
                            if (up != null) {
                                // st.isRecording is read at release time rather than using the
                                // recording value captured when this was composed.
                                if (st.isRecording) st.stopVoiceover() else begin()
                            }
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The countdown digit takes priority over the stop and mic icons.
            if (recCountdown > 0) {
                Text(
                    recCountdown.toString(),
                    color = Color.White,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                )
            } else if (recording) {
                Icon(Icons.Filled.Stop, "Stop recording", Modifier.size(size * 0.5f), tint = Color.White)
            } else {
                Icon(
                    Icons.Filled.Mic, "Record voiceover", Modifier.size(size * 0.5f),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }

    // ── Live recorder ──
    if (busy && inSheet) {
        // Full-panel busy layout: the status text and meter on the left, a smaller record button
        // on the right.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    if (recording) {
                        // startedAt and System.nanoTime are both in nanoseconds; dividing by 1,000
                        // gives the microseconds Fmt.tc takes. For example, 2,500,000,000 ns
                        // elapsed becomes 2,500,000 µs.
                        val elapsed = Fmt.tc((System.nanoTime() - st.recorder.startedAt) / 1_000)
                        // Reading tick here makes this text recompose on every tick, even though
                        // the time comes from the clock rather than from state.
                        tick
                        "Recording  " + elapsed
                    } else "Starting in $recCountdown… tap to cancel",
                    color = RecRed,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(6.dp))
                LevelMeter(st, tick, recording)
            }
            Spacer(Modifier.width(16.dp))
            RecordButton(64.dp)
        }
        // Returning early hides the options and the takes list while busy.
        return
    }

    // ── Idle / compact layout ──
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The compact bar shows the meter only during recording, not during the countdown.
        if (!inSheet && recording) {
            LevelMeter(st, tick, true)
            Spacer(Modifier.height(8.dp))
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(28.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Retake and Play are disabled while busy, so they cannot change the take in the
            // middle of a recording.
            IconButton(
                onClick = { st.retakeVoiceover() },
                modifier = Modifier.size(52.dp),
                enabled = take != null && !busy
            ) { Icon(Icons.Filled.Refresh, "Retake") }
            RecordButton(76.dp)
            IconButton(
                onClick = {
                    if (take != null) {
                        // Seeks to the take's start before playing, so playback begins at the
                        // recorded section.
                        st.seek(take.startUs)
                        st.engine.play()
                    }
                },
                modifier = Modifier.size(52.dp),
                enabled = take != null && !busy
            ) { Icon(Icons.Filled.PlayArrow, "Play take") }
        }
        Spacer(Modifier.height(8.dp))
        // The playhead position feeds the idle status text, showing where the next recording will
        // begin.
        val position by st.engine.position.collectAsState()
        val status = if (recording) {
            val elapsed = Fmt.tc((System.nanoTime() - st.recorder.startedAt) / 1_000)
            tick
            "Recording  " + elapsed
        } else if (recCountdown > 0) {
            "Starting in $recCountdown… tap to cancel"
        } else {
            (if (holdToRecord) "Hold to record from " else "Tap to record from ") + Fmt.tc(position) +
                (if (clipEnd > 0L) " · stops at the end of the video" else "")
        }
        Text(
            status,
            color = if (busy) RecRed else MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = if (busy) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodySmall
        )
        if (inSheet) {
            Spacer(Modifier.height(10.dp))
            // Ducking applies to clips on every Audio track, flattened into one list.
            val musicClips = project.tracks.filter { it.type == TrackType.Audio }.flatMap { it.clips }
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Countdown",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge
                )
                // Countdown choices are fixed at off, 3 s and 5 s; the chip whose value equals the
                // stored setting is shown selected.
                listOf(0, 3, 5).forEach { secs ->
                    Chip(
                        if (secs == 0) "Off" else "$secs s",
                        settings.audio.countdown == secs,
                        {
                            SettingsStore.update {
                                copy(audio = audio.copy(countdown = secs))
                            }
                        }
                    )
                }
                Spacer(Modifier.width(4.dp))
                Chip("Mute video", settings.audio.mutePreviewRec, {
                    SettingsStore.update {
                        // The new value is flipped from the composed settings rather than from the
                        // receiver, the value passed to update.
                        copy(audio = audio.copy(mutePreviewRec = !settings.audio.mutePreviewRec))
                    }
                })
                if (musicClips.isNotEmpty()) {
                    // The chip shows as selected only when every music clip has ducking on.
                    // Tapping it when the clips are mixed turns ducking on for all of them.
                    Chip("Lower music", musicClips.all { it.ducking.enabled }, {
                        st.setDuckMusic(!musicClips.all { it.ducking.enabled })
                    })
                }
                // Changing this setting also restarts the record button's gesture handler through
                // its pointerInput key.
                Chip("Hold to record", holdToRecord, {
                    SettingsStore.update {
                        copy(audio = audio.copy(holdToRecord = !holdToRecord))
                    }
                })
            }
            // Takes are collected from all Voiceover tracks and ordered by start time, so the
            // chips follow the timeline.
            val takes = project.tracks.filter { it.type == TrackType.Voiceover }
                .flatMap { it.clips }
                .sortedBy { it.startUs }
            if (takes.isNotEmpty()) {
                Text(
                    "Takes",
                    Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge
                )
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    takes.forEach { t ->
                        Row(
                            Modifier.height(44.dp).clip(RoundedCornerShape(22.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .clickable { st.seek(t.startUs); st.select(t.id) }
                                .padding(start = 14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                t.name + " · " + Fmt.tc(t.startUs) + " · " + Fmt.secs(t.durUs),
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // The delete circle is its own 44 dp click target inside the row,
                            // separate from the row's seek-and-select click.
                            Box(
                                Modifier.size(44.dp).clip(CircleShape).clickable { st.delete(t.id) },
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    Icons.Filled.Close, "Delete " + t.name, Modifier.size(20.dp),
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
