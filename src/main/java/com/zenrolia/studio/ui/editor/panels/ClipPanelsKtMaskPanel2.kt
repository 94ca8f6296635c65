/*
 * Builds the mask editor for a clip: a scrollable row of tiles, one per mask type, and, when a
 * mask is active, sliders and a switch for its settings. The panel reads the current values from
 * c. Every control writes back by turning a Clip into a modified copy with a new Mask instead of
 * changing c in place.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.data.Mask
import com.zenrolia.studio.data.MaskType
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The returned lambda captures st and ignores its Boolean argument, so no mask control here gets
 * that flag.
 */
internal fun maskPanel(st: EditorState): @Composable (Clip, Boolean) -> Unit =
    { c, _ ->
        // mask type selector
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A tile is highlighted only when its entry equals the clip's current mask type, and
            // tapping it applies that type to the selected clip.
            MaskType.entries.forEach { t ->
                val on = c.mask.type == t
                Column(
                    Modifier.size(62.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            if (on) MaterialTheme.colorScheme.primaryContainer
                            else MaterialTheme.colorScheme.surfaceContainerHighest
                        )
                        .clickable {
                            st.updateSel { cl ->
                                val mask = if (t == MaskType.Path) {
                                    // regular hexagon of radius 0.35 around the centre
                                    val pts = List(6) { i ->
                                        val a = i * PI / 3
                                        // For example, i = 0 gives (0.85, 0.5) and i = 1 gives
                                        // about (0.675, 0.803), so every vertex stays within
                                        // 0.15..0.85.
                                        CurvePoint((cos(a) * 0.35 + 0.5).toFloat(), (sin(a) * 0.35 + 0.5).toFloat())
                                    }
                                    // Path builds a new Mask from only the type and points, so its
                                    // other fields come from Mask's defaults rather than the old
                                    // mask.
                                    Mask(t, path = pts)
                                } else {
                                    // Other types keep the previous feather, rotation and invert
                                    // settings. Mirror resets h to 0.3, and every other type keeps
                                    // the old h.
                                    cl.mask.copy(type = t, h = if (t == MaskType.Mirror) 0.3f else cl.mask.h)
                                }
                                cl.copy(mask = mask)
                            }
                        }
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    MaskGlyph(
                        t,
                        if (on) MaterialTheme.colorScheme.onPrimaryContainer
                        else MaterialTheme.colorScheme.onSurface
                    )
                    Text(t.label, fontSize = 11.sp, maxLines = 1)
                }
            }
        }
        if (c.mask.type != MaskType.None) {
            // None hides all these controls.
            EditSlider(st, "Feather", c.mask.feather, 0f..1f, 0.05f) { cl, v -> cl.copy(mask = cl.mask.copy(feather = v)) }
            if (c.mask.type == MaskType.Rectangle)
                // Corner rounding is offered only for rectangles.
                EditSlider(st, "Round corners", c.mask.round, 0f..1f, 0f) { cl, v -> cl.copy(mask = cl.mask.copy(round = v)) }
            // The label rounds the angle, so 42.6 shows as "43°".
            EditSlider(st, "Rotate", c.mask.rotation, (-180f)..180f, 0f, format = { "${it.roundToInt()}°" }) { cl, v -> cl.copy(mask = cl.mask.copy(rotation = v)) }
            SwitchRow("Invert", c.mask.invert, { on -> st.updateSel { it.copy(mask = it.mask.copy(invert = on)) } },
                subtitle = "Drag on the preview to move · corner handle resizes")
        }
    }
