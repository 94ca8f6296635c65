/*
 * Lays out the theme screen as an adaptive grid with a full-row palette control block first, then
 * one tile per theme option, then a colour-picker cell last. The palette controls and every tile
 * click get the same reveal animations and the same holders for reveal colour, centre, root size
 * and offset. Each tile writes its laid-out bounds into tileBounds, and that tile's click handler
 * receives the same map.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.theme.ResolvedTheme
import com.zenrolia.studio.ui.theme.ThemeConfig
import kotlinx.coroutines.CoroutineScope
import C.A_2
import a.a_2

/**
 * Every field is supplied by the caller and held by reference, so a write through any shared
 * holder, from the palette controls or from any tile handler, is seen by all of them.
 */
internal class ThemesGalleryContent(
    private val cur: ThemeConfig,
    private val config: android.content.res.Configuration,
    private val ctx: android.content.Context,
    private val settings: WakeSettings,
    private val scope: CoroutineScope,
    private val revealAlpha: Animatable<Float, AnimationVector1D>,
    private val reveal: Animatable<Float, AnimationVector1D>,
    private val options: List<ThemeOption>,
    private val resolved: Map<String, ResolvedTheme>,
    private val revealColor: MutableState<Color?>,
    private val rootSize: MutableState<IntSize>,
    private val rootOffset: MutableState<IntOffset>,
    private val revealCenter: MutableState<Offset?>,
    private val tileBounds: SnapshotStateMap<String, Rect>,
    private val accent: MutableState<ComfyKin>,
) {
    // Scaffold body: the theme grid laid out inside the scaffold's padding.
    @Composable
    operator fun invoke(pad: PaddingValues) {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(150.dp),
            modifier = Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The palette controls sit above the themes.
            item(span = { a_2.a(A_2.b) }) {
                ThemesGalleryPaletteControls(
                    revealAlpha = revealAlpha,
                    ctx = ctx,
                    settings = settings,
                    config = config,
                    revealColor = revealColor,
                    rootSize = rootSize,
                    rootOffset = rootOffset,
                    revealCenter = revealCenter,
                    scope = scope,
                    reveal = reveal,
                )
            }
            // Item keys must be unique, so two options with the same name cannot both be shown.
            // Keying by name also keeps each tile's remembered bounds recorder and click handler
            // with its option when the list reorders.
            items(
                key = { it.name },
                items = options,
            ) { option ->
                val theme = resolved[option.name]!!
                // Both name and source must match, so of two options named alike but from
                // different sources, only one is marked.
                val selected = cur.name == option.name &&
                    cur.source == option.cfg.source
                // Records each tile's bounds once it has been laid out.
                val tileRegister = remember(option) { ThemeTileBounds(tileBounds, option) }
                val tileModifier = Modifier
                    .onGloballyPositioned(tileRegister)
                // The handler is rebuilt only when one of these keys changes; otherwise
                // recompositions reuse the same instance.
                val tileClick = remember(
                    option, config, ctx, settings, scope,
                    revealAlpha, reveal,
                ) {
                    ThemeTileClick(
                        option = option,
                        tileBounds = tileBounds,
                        config = config,
                        ctx = ctx,
                        settings = settings,
                        scope = scope,
                        revealColor = revealColor,
                        rootSize = rootSize,
                        rootOffset = rootOffset,
                        revealCenter = revealCenter,
                        revealAlpha = revealAlpha,
                        reveal = reveal,
                    )
                }
                ThemeTile(option.name, theme, selected, tileModifier, tileClick)
            }
            item {
                // Takes the single cell after the last theme tile, since no span is given.
                openColourPicker(accent)
            }
        }
    }
}
