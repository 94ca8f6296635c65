/*
 * Lets the user pick a filter look for either the selected clip or a timeline filter bar, chosen
 * by `clipMode`. Thumbnails load in the background through `loadFilterThumbs` into a remembered
 * state map, and the row recomposes as they arrive. Taps go to `applyFiltersPanel`. Once the
 * target carries a filter, a strength slider writes the `filter` property back through `state`.
 * Before that, a hint describes what picking a look will do.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.WakeSettings
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.editor.EditorState

/** Filter looks. In clip mode the chosen look is applied to the selected clip;
 * otherwise it is applied through a filter bar on the timeline. */
@Composable
fun FiltersPanel(
    clipMode: Boolean,
    sel: Clip?,
    bar: Clip?,
    state: EditorState,
    ctx: Context,
    settings: WakeSettings,
    importLauncher: ManagedActivityResultLauncher<Array<String>, @JvmSuppressWildcards Uri?>,
) {
    var cat by remember { mutableStateOf(Looks.categories.first()) }
    // A new list is built on each recomposition. However, `LaunchedEffect` compares keys with
    // `equals`, so loading restarts only when the category's contents differ.
    val list = Looks.all.filter { it.category == cat }
    // Survives recomposition; keys include the mode, so clip and bar thumbnails can coexist.
    val thumbs = remember { mutableStateMapOf<String, ImageBitmap>() }
    // Any change to these keys cancels the running load and starts a new one, such as moving the
    // selected clip or trimming the bar.
    LaunchedEffect(clipMode, sel?.id, sel?.startUs, bar?.id, bar?.inUs, bar?.outUs, list) {
        loadFilterThumbs(state, clipMode, sel, list, ctx, thumbs)
    }

    // This is null both when no look is set and when there is no target, and either way "None" is
    // marked as selected.
    val applied = if (clipMode) sel?.filter else bar?.filter
    fun apply(filterId: String?) =
        applyFiltersPanel(clipMode, state, bar, settings, filterId)
    Column(Modifier.fillMaxWidth()) {
        ChipRow(Looks.categories, cat, { it }, onSelect = { cat = it })
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The "None" tile has no image and passes a null id, which clears the look.
            FilterThumb("None", null, applied == null) { apply(null) }
            // The import tile appears only in this category and opens the picker with a MIME
            // filter that matches any type.
            if (cat == "My LUTs") { // user-imported .cube
                Column(
                    Modifier.width(64.dp).clickable { importLauncher.launch(arrayOf("*/*")) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        Modifier.size(60.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceContainerLow),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Default.Add, null)
                    }
                    Text("Import .cube", fontSize = 11.sp, maxLines = 1)
                }
            }
            // A filter whose thumbnail has not loaded yet gets null and shows no image until the
            // map fills.
            for (f in list) FilterThumb(f.name, thumbs[f.id + "|" + clipMode], applied == f.id) { apply(f.id) }
        }
        val target = if (clipMode) sel else bar
        if (target != null && target.filter != null) {
            // The time is local to the target; for example, playhead 3_000_000 and start 1_000_000
            // give 2_000_000, with `filterStrength` as the fallback.
            val t = target.prop("filter", state.position - target.startUs, target.filterStrength)
            // The 0..1 range matches the full strength that thumbnails are rendered with.
            EditSlider(state, "Strength", t, 0f..1f, 1f) { cl, v ->
                state.setProp(cl, "filter", v)
            }
        } else {
            // Shown whenever there is no target or the target has no filter, with wording chosen
            // by the mode.
            Text(
                if (clipMode) "Pick a look for this clip" else "Adds a filter bar at the playhead that affects everything under it",
                Modifier.fillMaxWidth().padding(12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
