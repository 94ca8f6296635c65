/*
 * Draws one lazy-list row for the clip at a given index of a template. The row has a colored tile
 * with the clip's one-based slot number, a title and track line in the middle, and a duration
 * badge at the end. The clip list and template are fixed when the object is built and are read
 * again on every recomposition.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.common.Badge
import com.zenrolia.studio.ui.common.Fmt
import androidx.compose.foundation.shape.RoundedCornerShape

internal class TemplateDetailClipItem(
    private val clips: List<Clip>,
    private val template: Template,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside clips; an index out of range throws instead of skipping the
        // row.
        val c = clips[index]
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(Color(c.color)),
                contentAlignment = Alignment.Center
            ) {
                // A null slot counts as 0, so it shows as 1, and slot 2 shows as 3. The title
                // below uses the same rule, so the tile and the title always agree.
                androidx.compose.material3.Text(
                    ((c.slot ?: 0) + 1).toString(),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            androidx.compose.foundation.layout.Spacer(Modifier.width(12.dp))
            // weight(1f) gives this column all the width left after the tile, spacer and badge,
            // which keeps the badge at the end of the row.
            Column(Modifier.weight(1f)) {
                androidx.compose.material3.Text(
                    "Clip ${(c.slot ?: 0) + 1}",
                    style = MaterialTheme.typography.bodyLarge
                )
                // The track is looked up by clip id in the template's project, and a clip with no
                // track gives null.
                val track = template.project.trackOf(c.id)
                // The Main type gets a fixed name and any other type uses its own label. A missing
                // track gives an empty string, so the line then begins with the separator.
                val trackName = track?.type?.let { if (it == TrackType.Main) "Main track" else it.label }.orEmpty()
                androidx.compose.material3.Text(
                    "$trackName \u00B7 starts ${Fmt.tc(c.startUs)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Badge(Fmt.secs(c.durUs), color = MaterialTheme.colorScheme.surfaceContainerHigh, container = MaterialTheme.colorScheme.onSurface)
        }
    }
}
