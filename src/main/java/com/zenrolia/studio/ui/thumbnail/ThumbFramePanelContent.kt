/*
 * Builds the frame-picking panel for a thumbnail session: a strip of thumbnails, a scrubber with
 * one-frame step arrows, an optional clean-frame switch, and actions to add the frame as a photo
 * layer or pick another video. Two positions are kept in step. The caller-owned float state drives
 * the slider, and session.frameT drives the timecode label and the layer action. Every input that
 * moves the position writes both, either by setting the float and passing the same time to grab,
 * or by stepping the session and copying its frameT back.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.photo.Hint
import kotlin.math.max

/**
 * Holds no state of its own. The session, the shared float position and the project come from the
 * caller, so the same frameT state can be read elsewhere while this panel edits it.
 */
class ThumbFramePanelContent(
    private val session: ThumbSession,
    private val frameT: MutableFloatState,
    private val project: Project,
) {
    /**
     * Called as a function from inside a column. It emits its rows in order, top to bottom.
     */
    @Composable
    operator fun invoke(group: ColumnScope) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Each strip entry pairs a time (first) with its bitmap (second). The time is the
            // lazy-list key, so two entries with the same time would break the row.
            items(
                this@ThumbFramePanelContent.session.strip,
                key = { it.first },
            ) { frame ->
                Image(
                    bitmap = frame.second.asImageBitmap(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(width = 72.dp, height = 44.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .clickable {
                            // The slider state is set before the grab so the scrubber jumps to the
                            // tapped thumbnail even if grab is slow. The true flag matches the one
                            // used when a drag ends.
                            frameT.floatValue = frame.first.toFloat()
                            this@ThumbFramePanelContent.session.grab(frame.first, true)
                        },
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The session does the stepping, and only afterwards is its new frameT copied into the
            // slider state. Reading it before stepFrame would leave the slider one frame behind.
            IconButton(
                onClick = {
                    this@ThumbFramePanelContent.session.stepFrame(-1)
                    frameT.floatValue = this@ThumbFramePanelContent.session.frameT.toFloat()
                },
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null, modifier = Modifier.size(18.dp))
            }
            // During a drag every change calls grab with false, and the drag's end calls grab with
            // true. The range's upper bound is at least 1, so a project of 0 or 1 µs still gets
            // the valid range 0..1. A 10,000,000 µs project gives 0..9,999,999.
            Slider(
                value = frameT.floatValue,
                onValueChange = {
                    frameT.floatValue = it
                    this@ThumbFramePanelContent.session.grab(it.toLong(), false)
                },
                modifier = Modifier.weight(1f),
                valueRange = 0f..max(1f, (project.durationUs - 1L).toFloat()),
                // Once dragging stops, grab the frame for real at the final position.
                onValueChangeFinished = {
                    this@ThumbFramePanelContent.session.grab(frameT.floatValue.toLong(), true)
                },
            )
            // This is the mirror of the left arrow and follows the same order: step first, then
            // copy the session's frameT into the slider.
            IconButton(
                onClick = {
                    this@ThumbFramePanelContent.session.stepFrame(1)
                    frameT.floatValue = this@ThumbFramePanelContent.session.frameT.toFloat()
                },
            ) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(18.dp))
            }
            // Shows the session's frameT rather than the slider float, so the label reflects the
            // time the session holds. Tabular figures keep the width steady as digits change.
            Text(
                Fmt.tc(this@ThumbFramePanelContent.session.frameT),
                modifier = Modifier.padding(end = 8.dp),
                style = MaterialTheme.typography.labelMedium.copy(fontFeatureSettings = "tnum"),
            )
        }
        // The switch appears only when the source is the project itself, since only then are there
        // project overlays to leave out. The current value is read from the session on each
        // recomposition.
        if (this@ThumbFramePanelContent.session.sourceIsProject) {
            val clean = this@ThumbFramePanelContent.session.cleanFrame
            SwitchRow(
                "Clean frame",
                checked = clean,
                onChange = {
                    this@ThumbFramePanelContent.session.setClean(it)
                },
                subtitle = "Leave out the project's text, stickers and captions",
            )
        }
        // Scrolls sideways so both pill buttons stay reachable on narrow screens.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Grabs at the session's own frameT, not the slider float, with a third true argument
            // that sets this apart from a plain frame grab.
            PillButton(
                label = "Add as photo layer",
                onClick = {
                    this@ThumbFramePanelContent.session.grab(this@ThumbFramePanelContent.session.frameT, true, true)
                },
                icon = Icons.Filled.AddPhotoAlternate,
                height = 44.dp,
            )
            // Hands the choice of a different source video to the session.
            PillButton(
                label = "Other video",
                onClick = {
                    this@ThumbFramePanelContent.session.pickSource()
                },
                icon = Icons.Filled.VideoLibrary,
                height = 44.dp,
            )
        }
        // Shows a fixed usage hint below the controls.
        Hint(
            "Scrub to any moment; arrows step one frame. Add a frame as a layer to cut someone out of it.",
        )
    }
}
