/*
 * Builds one preview project per filter from the current project, renders each once at the
 * playhead and caches the results as thumbnails. In clip mode, each preview applies the filter to
 * the selected clip at full strength. Otherwise, each preview adds a filter bar that covers the
 * whole project. All previews are rendered in one batch, and results are matched back to filters
 * by position.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.FilterSpec
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.engine.Offscreen
import com.zenrolia.studio.ui.editor.EditorState

/** Renders the frame at the playhead once through each filter and stores the
 * thumbnails keyed by filter id and mode. In clip mode the filter is applied to
 * the selected clip, otherwise through a filter bar spanning the project. */
internal suspend fun loadFilterThumbs(
    state: EditorState,
    clipMode: Boolean,
    sel: Clip?,
    list: List<FilterSpec>,
    ctx: Context,
    thumbs: SnapshotStateMap<String, ImageBitmap>,
) {
    val base = state.p
    // Clamps the time into the project; for example, duration 5_000_000 and position 7_000_000
    // give 4_999_999. `coerceAtLeast(0)` keeps the upper bound from being -1 on an empty project,
    // which would make `coerceIn` throw.
    val srcUs = state.position.coerceIn(0, (base.durationUs - 1).coerceAtLeast(0))
    // Clip mode requires a non-null `sel`, or this throws.
    val cid = if (clipMode) sel!!.id else null
    // Keeps one entry per filter, in the same order as `list`, so the zip below pairs them
    // correctly.
    val problems = list.map { f ->
        if (cid != null) {
            base.mapClip(cid) { clip -> clip.copy(filter = f.id, filterStrength = 1f) }
        } else {
            // A bar lasts at least one second; a 400_000 µs project still gets a 1_000_000 µs bar.
            base.addToLane(
                TrackType.Filter,
                Clip(
                    kind = ClipKind.Filter,
                    filter = f.id,
                    startUs = 0L,
                    outUs = base.durationUs.coerceAtLeast(1_000_000),
                    inUs = 0L,
                ),
            )
        }
    }
    // A null bitmap is skipped, so any thumbnail already stored under that key stays. The key
    // format `id|clipMode` must match the lookup in `FiltersPanel`.
    list.zip(Offscreen.renderMany(ctx, problems.map { it to srcUs }, 120)).forEach { (f, bmp) ->
        if (bmp != null) thumbs["${f.id}|$clipMode"] = bmp.asImageBitmap()
    }
}
