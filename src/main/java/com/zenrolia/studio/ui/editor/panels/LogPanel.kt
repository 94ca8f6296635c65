/*
 * Renders the log-conversion tab for one clip: it reads the source's colour description in the
 * background, shows a hint when the footage looks like log, and lets the user pick a built-in log
 * profile, a saved LUT, or import a .cube file. Every choice goes through updateLog, which
 * rewrites the LogSpec of the selected clips or of all clips and leaves non-video clips as they
 * are. An imported LUT is stored in SettingsStore and the new list is pushed to both Offscreen and
 * the editor engine before any clip switches to its "lut:<id>" profile. Switching between profiles
 * and saved LUTs keeps each clip's strength, while Original, Apple Log and a fresh import start
 * from LogSpec defaults.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.LogProfiles
import com.zenrolia.studio.data.LogSpec
import com.zenrolia.studio.data.Luts
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.engine.SourceColor
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.WPhosphor
import com.zenrolia.studio.ui.editor.EditorState
import com.zenrolia.studio.ui.theme.LocalColors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The state, effect and launcher are set up before the non-video early return, so they exist
 * whichever branch is drawn. When all is true, edits reach every clip, but the panel only displays
 * clip c's spec.
 */
@Composable
fun LogTab(st: EditorState, c: Clip, all: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collected as state so the LUT chips and the status label recompose once an import adds a
    // LUT.
    val settings by SettingsStore.settings.collectAsState()

    // Read the source's colour description off the main thread.
    var sourceColor by remember(c.uri) { mutableStateOf<SourceColor?>(null) }
    // Keyed on c.uri, as is the remember above, so picking another clip resets sourceColor to null
    // and starts a fresh read. "Reading the clip…" shows until that read finishes.
    LaunchedEffect(c.uri) {
        sourceColor = withContext(Dispatchers.IO) { SourceColor.of(context, c.uri) }
    }

    // Import a .cube LUT, keep it in Settings, hand it to both renderers and
    // make it the active log profile.
    val importLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // Runs in the composition's scope, so a pending import is cancelled if the tab leaves the
        // composition.
        scope.launch {
            val r = withContext(Dispatchers.IO) {
                // Uses the URI's last path segment, trimmed after its final slash. This can be
                // null when the URI has no path.
                val name = uri.lastPathSegment?.substringAfterLast('/')
                Luts.import(context, uri, name)
            }
            // The LUT is added to Settings, then both renderers get the new list, and only then do
            // clips point at "lut:<id>". That way the renderers hold the id before any clip refers
            // to it.
            r.onSuccess { lut ->
                SettingsStore.update { copy(luts = luts + lut) }
                // Reads SettingsStore.value rather than the collected settings, which may not yet
                // show the LUT added just above.
                Offscreen.setLuts(SettingsStore.value.luts)
                st.engine.setLuts(SettingsStore.value.luts)
                // Builds a fresh spec, so strength and on go back to LogSpec defaults, unlike
                // choosing a saved LUT chip.
                updateLog(st, all) { LogSpec(profile = "lut:${lut.id}") }
            }.onFailure { st.say(it.message ?: "Couldn't read that .cube file") }
        }
    }

    if (c.kind != ClipKind.Video) {
        Text(
            "Log conversion is for video clips. Select a video to use it.",
            color = LocalColors.current.textDim,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
        return
    }
    // This is clip c's spec only. With all set, other clips may hold different values.
    val log = c.log

    // Capped at 300dp tall and scrolls, so a long chip row and status text fit inside the panel.
    Column(Modifier.heightIn(max = 300.dp).verticalScroll(rememberScrollState())) {
        // Detection
        val sc = sourceColor
        Text(
            when {
                // Null means the background read for this URI hasn't returned yet.
                sc == null -> "Reading the clip…"
                sc.hdr -> "This clip is ${sc.label}. Wake shows and exports it as SDR, tone-mapped so it looks like it does in your gallery."
                else -> "This clip is ${sc.label}. It's shown exactly as recorded."
            },
            color = LocalColors.current.textDim,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        )
        // Shown only while detection flags log footage and no profile is chosen. Picking any
        // profile hides the card.
        if (sc != null && sc.looksLog && log.profile == null) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(LocalColors.current.card, RectangleShape)
                    .padding(14.dp)
            ) {
                Text("Looks like log footage", color = LocalColors.current.text, style = MaterialTheme.typography.titleSmall)
                Text(
                    "It's 10-bit BT.2020 with no HDR curve, which is how Apple Log and other log modes are saved. Nothing is applied until you pick a profile.",
                    color = LocalColors.current.text, style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.height(8.dp))
                PillButton(
                    label = "Use Apple Log",
                    onClick = { selectAppleLog(st, all) },
                    icon = Icons.Filled.Tune,
                    height = 40.dp,
                )
            }
        }

        // Profile picker
        Text("Log profile", Modifier.padding(start = 16.dp, top = 8.dp, bottom = 6.dp), style = MaterialTheme.typography.labelMedium)
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One string field marks the selection: null for Original, a profile id for built-ins,
            // or "lut:<id>" for saved LUTs.
            Chip("Original", log.profile == null, onClick = { selectOriginal(st, all) }, icon = Icons.Filled.Block)
            for (p in LogProfiles.all) {
                Chip(p.name, log.profile == p.id, { selectLogProfile(p, st, all) })
            }
            // LUTs saved in Settings are selectable as profiles too.
            for (l in settings.luts) {
                // Passes the current Settings list to the preview engine. Offscreen only receives
                // LUTs in the import path.
                Chip(l.name, log.profile == "lut:${l.id}", { selectLut(st, l, all, settings.luts) })
            }
            // The picker accepts any file type. Luts.import decides whether the file is readable,
            // and a failure is reported through st.say.
            Chip("Import .cube LUT", false, onClick = {
                importLauncher.launch(arrayOf("*/*"))
            }, icon = WPhosphor.Import)
        }

        // Status line for the current profile.
        val prof = LogProfiles.find(log.profile)
        Text(
            when {
                log.profile == null -> "Original: no conversion. Pick your camera's log profile to turn flat log footage into normal Rec.709 colour, then grade on top."
                prof != null        -> "${prof.name} (${prof.sub}) → Rec.709, applied before your grade."
                else                -> "${LogProfiles.label(log.profile, settings.luts)}: your camera maker's log → Rec.709 LUT, applied before your grade."
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            color = LocalColors.current.textDim,
            style = MaterialTheme.typography.labelSmall,
        )

        // The switch and slider appear only once some profile is chosen.
        if (log.profile != null) {
            SwitchRow(
                "Log → Rec.709",
                log.on,
                { updateLog(st, all) { spec -> spec.copy(on = it) } },
                subtitle = if (log.on) "Turn off to see the flat log picture" else "Off: showing the log picture as recorded",
            )
            if (log.on) {
                // Range 0 to 1, default 1. The commit skips non-video clips, matching updateLog,
                // because with all set it may reach every clip.
                EditSlider(st, "Conversion strength", log.strength, 0f..1f, 1f,
                    all = all, set = { cl, v ->
                        if (cl.kind == ClipKind.Video) cl.copy(log = cl.log.copy(strength = v)) else cl
                    })
            }
        }
    }
}

/**
 * Replaces the spec, so strength returns to its default rather than keeping the clip's value.
 */
private fun selectAppleLog(state: EditorState, all: Boolean) =
    updateLog(state, all) { LogSpec(profile = "applelog") }

/** Return to "Original": a fresh spec with no profile and default settings. */
private fun selectOriginal(state: EditorState, all: Boolean) =
    updateLog(state, all) { LogSpec() }

/**
 * Strength comes from each clip's own spec, so with all set every clip keeps its own value.
 */
private fun selectLogProfile(profile: LogProfiles.Profile, state: EditorState, all: Boolean) =
    updateLog(state, all) { LogSpec(profile = profile.id, strength = it.strength) }

/** Makes a Settings LUT the active profile and hands the LUT list to the preview engine. */
private fun selectLut(state: EditorState, lut: LutRef, all: Boolean, luts: List<LutRef>) {
    // Strength is kept per clip, as in selectLogProfile.
    updateLog(state, all) { LogSpec(profile = "lut:${lut.id}", strength = it.strength) }
    // Only the preview engine is updated here, with the list the chip row was drawn from.
    state.engine.setLuts(luts)
}

/** Apply a log change to the video clips picked by [all]; other clips are left as they are. */
private fun updateLog(state: EditorState, all: Boolean, c: (com.zenrolia.studio.data.LogSpec) -> com.zenrolia.studio.data.LogSpec) =
    state.updateSelOrAll(all) {
        // Non-video clips are returned as the same object, so the change never touches them.
        if (it.kind != ClipKind.Video) it
        else it.copy(log = c(it.log))
    }
