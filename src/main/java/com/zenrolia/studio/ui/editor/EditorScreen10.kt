/*
 * Draws the editor screen as composable content, in one of two modes switched by the fullscreen
 * flag. When the flag is set, a black full-screen preview shows with transport controls, and the
 * close button clears the flag. Otherwise the normal layout is used, and the PreviewArea and
 * TransportRow callbacks set the flag. Because panel and editing are read through State, changing
 * them recomposes this content: panel picks what PanelSlot shows, and a non-null editing id brings
 * up TextEditBar.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.WakeSettings

class EditorScreen10(
    private val state: EditorState,
    private val snack: SnackbarHostState,
    private val fullscreen: MutableState<Boolean>,
    private val settings: WakeSettings,
    private val panel: State<Panel?>,
    private val editing: State<String?>,
) {

    @Composable
    operator fun invoke() {
        // Children drawn after the main column and aligned BottomCenter overlay it rather than
        // taking layout space.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            if (fullscreen.value) {
                // Full-screen preview with the transport and an exit button along the bottom.
                Box(Modifier.fillMaxSize().background(Color.Black)) {
                    PreviewSurface(state.engine, Modifier.fillMaxSize())
                    // The row is drawn after the preview, so the controls sit on top of the video.
                    Row(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .systemBarsPadding()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PlayButton(state)
                        Spacer(Modifier.width(12.dp))
                        Timecode(state, Color.White)
                        Spacer(Modifier.width(12.dp))
                        IconButton(onClick = { fullscreen.value = false }) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
            } else {
                // Landscape puts preview and tools side by side above the timeline;
                // portrait stacks preview, timeline and toolbar.
                val configuration = LocalConfiguration.current
                // Dp sizes are compared, so 800x400 counts as wide, while a square screen falls to
                // the portrait layout.
                val wide = configuration.screenWidthDp > configuration.screenHeightDp

                // Here the whole column is inset, unlike the full-screen branch.
                Column(Modifier.fillMaxSize().systemBarsPadding()) {
                    TopBar(state)
                    if (wide) {
                        // Height left after TopBar is split 0.58 to 0.42, so 1000dp remaining
                        // gives this row 580dp and the timeline 420dp; inside, preview and tools
                        // split the width 65 to 35.
                        Row(Modifier.fillMaxWidth().weight(0.58f)) {
                            Column(Modifier.weight(0.65f).fillMaxHeight()) {
                                PreviewArea(
                                    state,
                                    modifier = Modifier.weight(1f),
                                    onFullscreen = { fullscreen.value = true },
                                )
                                TransportRow(state) { fullscreen.value = true }
                                // ClipOverview is unweighted, so when the setting is on it takes
                                // its own height out of what the weighted preview can use.
                                if (settings.timeline.overview) ClipOverview(state)
                            }
                            Box(Modifier.weight(0.35f).fillMaxHeight()) {
                                EditorToolbar(state, vertical = true)
                                // PanelSlot comes after the toolbar in the same Box, so an open
                                // panel covers the toolbar.
                                PanelSlot(state, panel.value)
                            }
                        }
                        TimelineArea(state, Modifier.weight(0.42f))
                    } else {
                        // In portrait the preview and timeline box share the height left after
                        // TopBar, TransportRow and the optional overview, 42 to 58.
                        PreviewArea(
                            state,
                            modifier = Modifier.weight(0.42f),
                            onFullscreen = { fullscreen.value = true },
                        )
                        TransportRow(state) { fullscreen.value = true }
                        if (settings.timeline.overview) ClipOverview(state)
                        Box(Modifier.weight(0.58f).fillMaxWidth()) {
                            Column(Modifier.fillMaxSize()) {
                                TimelineArea(state, Modifier.weight(1f))
                                EditorToolbar(state, vertical = false)
                            }
                            // Placed outside the inner Column, the panel overlays both timeline
                            // and toolbar instead of pushing them.
                            PanelSlot(state, panel.value)
                        }
                    }
                }
                editing.value?.let { id -> TextEditBar(state, id, Modifier.align(Alignment.BottomCenter)) }
                // Padding keeps snackbars 96dp above the bottom edge, where TextEditBar is also
                // aligned.
                SnackbarHost(
                    hostState = snack,
                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 96.dp),
                )
            }
        }
    }
}
