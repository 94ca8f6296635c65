/*
 * Shows storage use per category: the total, a stacked bar of proportional coloured segments, and
 * one row per category with a matching colour dot. The cache, proxies and fonts & LUTs rows also
 * get a Clear button that calls the matching Storage clear in the caller's scope and then
 * increments refresh. colors must hold at least five entries, one per category, in parts order.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.ColorScheme
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Storage
import com.zenrolia.studio.data.StorageUsage
import com.zenrolia.studio.ui.common.Fmt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Per-category storage stacked bar + rows (with their Clear actions). */
@Composable
internal fun StorageSection2(
    cs: ColorScheme,
    usage: State<StorageUsage?>,
    colors: List<Color>,
    ctx: Context,
    scope: CoroutineScope,
    refresh: MutableIntState,
) {
    // A null usage means measuring hasn't finished, so only a note is shown.
    val u = usage.value
    if (u == null) {
        Note("Measuring…")
    } else {
        // Stacked colour bar: one proportional segment per category,
        // sized by its share of the total.
        val parts = listOf(
            "Projects" to u.projects,
            "Proxies" to u.proxies,
            "Cache" to u.cache,
            "Exports" to u.exports,
            "Fonts & LUTs" to u.assets)
        Text(Fmt.bytes(u.total), modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            style = MaterialTheme.typography.headlineSmall)
        // Weights are relative among the segments, so the segments fill the whole bar even if the
        // five parts don't add up exactly to total.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).height(16.dp)
            .clip(CircleShape).background(cs.surfaceContainerHighest)) {
            parts.forEachIndexed { i, (_, bytes) ->
                val b = bytes
                // Row weights must be positive, so empty categories and a zero total get no
                // segment; e.g. 300 MB of projects and 100 MB of cache out of 400 MB give weights
                // 0.75 and 0.25.
                if (b > 0L && u.total > 0L) {
                    Box(
                        Modifier.weight(
                            b.toFloat() / u.total.toFloat(), fill = true)
                            .fillMaxHeight()
                            .background(colors[i])
                    )
                }
            }
        }
        // Rows follow the same order as the bar, so colors[i] matches each dot to its segment;
        // clear is chosen by exact label text, so renaming a label in parts drops its button.
        parts.forEachIndexed { i, (label, bytes) ->
            val b = bytes
            // Only these categories can be cleared from here.
            val clear: (() -> Unit)? = when (label) {
                "Cache" -> ({ Storage.clearCache(ctx) })
                "Proxies" -> ({ Storage.clearProxies(ctx) })
                "Fonts & LUTs" -> ({ Storage.clearAssets(ctx) })
                else -> null
            }
            SRow(
                key = null, title = label, subtitle = Fmt.bytes(b),
                trailing = { storageRowContent(colors, i, clear, scope, ctx, label, refresh) })
        }
        Note("Projects are managed in the Projects tab; exported files live in your gallery or chosen folder.")
    }
}
