/*
 * Turns picked files into clips on the IO dispatcher, then applies them as one project edit in one
 * of three ways. A replace id swaps one existing clip; otherwise clips are inserted into the main
 * track near the playhead, or laid end to end as overlays. Failing to open every file ends the job
 * with a message. Proxy generation is requested afterwards for all three paths.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.data.Transition
import com.zenrolia.studio.ui.Picked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddMediaJob(
    private val state: EditorState,
    private val replaceId: String?,
    private val overlay: Boolean,
    private val picked: List<Picked>,
) {
    suspend operator fun invoke() {
        val made = withContext(Dispatchers.IO) {
            picked.mapNotNull { ProjectFactory.clip(state.ctx, it, state.p.id) }
        }
        if (made.isEmpty()) {
            state.say("Couldn't open that file")
            return
        }
        val me = SettingsStore.value.editor
        // The setting is in milliseconds and transitions in microseconds, so 300 becomes 300000;
        // with no default transition the new clips are left as made.
        val trans = me.defaultTransition?.let { Transition(it, me.transitionMs * 1000L) }
        if (replaceId != null) {
            // A replace id that no longer matches a clip ends the job without a message.
            val old = state.p.clip(replaceId) ?: return
            val fresh = made.first()
            val trimmed = old.srcSpanUs
            // Only the first new clip is used, keeping the old id, start and look and reading from
            // source zero; video spans are capped at the new source length, so a 5 s trimmed span
            // over a 3 s file becomes 3 s.
            state.edit { p -> p.mapClip(old.id) { fresh.copy(
                id = old.id, startUs = old.startUs, inUs = 0L,
                outUs = if (fresh.kind == ClipKind.Video) trimmed.coerceAtMost(fresh.srcDurUs) else trimmed,
                transform = old.transform, filter = old.filter, filterStrength = old.filterStrength,
                adjust = old.adjust, mask = old.mask, blend = old.blend, opacity = old.opacity,
                transition = old.transition, animIn = old.animIn, animOut = old.animOut,
            ) } }
        } else if (!overlay) {
            val track = state.p.main
            // New clips go after the first clip still playing at the playhead: clips ending at 2 s
            // and 5 s with playhead at 3 s match index 1, so insertion is at 2; past every clip
            // they append.
            val at = track.clips.indexOfFirst { state.position < it.endUs }
                .let { if (it < 0) track.clips.size else it + 1 }
            state.edit { p ->
                p.mapTrack(track.id) { t ->
                    t.copy(clips = t.clips.toMutableList().apply {
                        // The index came from the track read before the edit, so it is clamped to
                        // the current size.
                        addAll(at.coerceAtMost(size), made.map { c ->
                            if (trans != null) c.copy(transition = trans) else c
                        })
                    })
                }
            }
            state.p.clip(made.first().id)?.let { state.seek(it.startUs) }
        } else {
            // overlays are laid one after another from the playhead, scaled down
            var at = state.position
            state.edit { p ->
                var q = p
                for (c in made) {
                    // Each overlay starts where the previous one ends, because the start advances
                    // by each placed clip's duration.
                    val placed = c.copy(startUs = at, transform = c.transform.copy(scale = 0.6f))
                    at += placed.durUs
                    q = q.addToLane(TrackType.Overlay, placed)
                }
                q
            }
            state.selected.value = null
        }
        state.maybeProxies(state.p)
    }
}
