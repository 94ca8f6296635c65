/*
 * Shows the key controls for one clip: colour presets with an on/off switch, a button that opens
 * the picker for a background, and four sliders. Every change goes through st.updateSel as a copy
 * of the clip's chroma settings. Presets and sliders also switch keying on. The background button
 * calls st.flush() before pushing the picker screen, and the picker's callback hands only the
 * first picked item to st.greenScreenBackground.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.editor.EditorState

/** The key / green screen panel: key colour presets, background picker and key sliders. */
@Composable
internal fun ChromaPanelLambda(st: EditorState, c: Clip, selected: Boolean) {
    // The pill highlights and slider positions come from this snapshot of the passed clip, while
    // edits are written through st.updateSel.
    val ch = c.chroma
    // Key colours are compared as ARGB Ints, and toInt() keeps the Long literal's 32 bits, alpha
    // included.
    val green = 0xFF00B140.toInt()
    val blue = 0xFF0047BB.toInt()
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This pill lights only when keying is on and the stored colour equals green exactly.
        KeyPreset("Green screen", Color(green), ch.enabled && ch.color == green) {
            st.updateSel {
                // The preset sets intensity, smoothness and spill to fixed values but leaves
                // shadow unchanged.
                it.copy(chroma = it.chroma.copy(enabled = true, color = green, intensity = 0.42f, smoothness = 0.12f, spill = 0.6f))
            }
        }
        KeyPreset("Blue screen", Color(blue), ch.enabled && ch.color == blue) {
            st.updateSel {
                it.copy(chroma = it.chroma.copy(enabled = true, color = blue, intensity = 0.42f, smoothness = 0.12f, spill = 0.6f))
            }
        }
        // Any enabled key whose colour matches neither preset counts as a picked colour, and the
        // swatch shows that colour.
        KeyPreset("Pick colour", Color(ch.color), ch.enabled && ch.color != green && ch.color != blue) {
            // Only keying is enabled and the colour is kept, so if it is still green, the Green
            // screen pill lights after this tap, not this one.
            st.updateSel { it.copy(chroma = it.chroma.copy(enabled = true)) }
            st.say("Drag the circle on the preview onto the colour to remove")
        }
        Spacer(Modifier.width(4.dp))
        // The switch flips only the enabled flag, so the colour and slider values survive turning
        // it off and on.
        Switch(ch.enabled, { on -> st.updateSel { it.copy(chroma = it.chroma.copy(enabled = on)) } })
    }
    // Opens the picker to choose what is shown behind the keyed-out colour.
    PillButton("Add background behind…",
        onClick = {
            st.flush()
            Nav.push(Screen.Picker(PickRequest("Background for the green screen", single = true, confirm = "Use") { picked ->
                val first = picked.firstOrNull()
                // Only the first picked item is used, and an empty result does nothing.
                if (first != null) st.greenScreenBackground(first)
            }))
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        icon = Icons.Rounded.Wallpaper,
        secondary = true)
    // Each slider's lambda rewrites a single chroma field and forces enabled to true, so moving
    // any slider turns keying on.
    EditSlider(st, "Intensity", ch.intensity, 0f..1f, 0.4f) { cl, f ->
        cl.copy(chroma = cl.chroma.copy(enabled = true, intensity = f))
    }
    EditSlider(st, "Smoothness", ch.smoothness, 0f..1f, 0.1f) { cl, f ->
        cl.copy(chroma = cl.chroma.copy(enabled = true, smoothness = f))
    }
    EditSlider(st, "Spill reduction", ch.spill, 0f..1f, 0.5f) { cl, f ->
        cl.copy(chroma = cl.chroma.copy(enabled = true, spill = f))
    }
    // Shadow is set only here, because the presets never change it.
    EditSlider(st, "Shadow", ch.shadow, 0f..1f, 0.0f) { cl, f ->
        cl.copy(chroma = cl.chroma.copy(enabled = true, shadow = f))
    }
}
