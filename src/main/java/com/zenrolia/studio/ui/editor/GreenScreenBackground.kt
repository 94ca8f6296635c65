/*
 * Builds a clip from a picked file on the IO dispatcher, trims it to the subject's length, and
 * scales visual non-colour plates up to cover the frame. The subject's chroma key is switched on.
 * A single edit then rearranges the tracks: on the main track the plate replaces the subject in
 * place and the keyed subject moves to a new overlay track. On any other track the subject is
 * keyed where it is and the plate gets a new overlay track right after it.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ProjectFactory
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.engine.LayerMath
import com.zenrolia.studio.ui.Picked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads [item] as a background plate for the green-screen clip [c] on track [src],
 * turns on the clip's chroma key and puts the plate behind it.
 */
internal suspend fun addGreenScreenBackground(s: EditorState, c: Clip, item: Picked, src: Track) {
    val bg = withContext(Dispatchers.IO) { ProjectFactory.clip(s.ctx, item, s.p.id) } ?: run {
        s.say("Couldn't open that file"); return
    }
    // Trim the background to the subject's duration.
    val sized = if (bg.kind == ClipKind.Video) {
        // Video keeps its in point. For example, with inUs 0 a 10 s source under a 4 s subject
        // gives 4 s, while a 2 s source stays 2 s.
        bg.copy(outUs = minOf(bg.srcDurUs, bg.inUs + c.durUs))
    } else bg.copy(inUs = 0L, outUs = c.durUs)
    val withPlate = sized.takeIf { !it.isVisual || it.kind == ClipKind.Color }
        ?: run {
            // Scale the plate up so it covers the whole frame.
            val (vw, vh) = s.p.let { LayerMath.orientedSize(sized) }
            // The larger aspect ratio is divided by the smaller, so a 4:3 plate (1.333) in a
            // project ratio of 1.778 gets scale 1.778 / 1.333 ≈ 1.33.
            val base = (vw / vh).let { r -> if (r > s.p.ratio) r / s.p.ratio else s.p.ratio / r }
            sized.copy(transform = sized.transform.copy(scale = base))
        }
    // An already enabled key keeps its settings untouched; otherwise only the enabled flag
    // changes.
    val newKey = c.chroma.takeIf { it.enabled } ?: c.chroma.copy(enabled = true)
    val keyed = c.copy(chroma = newKey)

    s.edit { p ->
        if (src.type == TrackType.Main) {
            // On the main track the plate takes the subject's slot in the row and the
            // keyed subject moves onto a new overlay track.
            val q = p.mapTrack(src.id) { tr ->
                tr.copy(clips = tr.clips.map {
                    // The plate inherits the subject's start and transition, so the main row's
                    // timing stays as it was.
                    if (it.id == c.id) withPlate.copy(startUs = c.startUs, transition = c.transition) else it
                })
            }
            // The transition is cleared here because it now belongs to the plate in the main row.
            val layer = Track(type = TrackType.Overlay,
                clips = listOf(keyed.copy(startUs = c.startUs, transition = null)))
            // The new track goes in at the first overlay's index, ahead of the existing overlays,
            // or at the main track's index when there are none.
            val i = q.tracks.indexOfFirst { it.type == TrackType.Overlay }.let { e ->
                if (e >= 0) e else q.tracks.indexOfFirst { it.type == TrackType.Main }
            }
            q.copy(tracks = q.tracks.toMutableList().apply { add(i, layer) })
        } else {
            val q = p.mapClip(c.id) { keyed }
            // An overlay clip has no row, so the plate goes in a track directly
            // beneath the subject's.
            val i = q.tracks.indexOfFirst { it.id == src.id }
            q.copy(tracks = q.tracks.toMutableList().apply {
                // Index i + 1 puts the plate track right after the subject's; if src is not found,
                // i is -1 and the track goes in at index 0.
                add(i + 1, Track(type = TrackType.Overlay,
                    clips = listOf(withPlate.copy(startUs = c.startUs))))
            })
        }
    }
    s.say("Background added behind the green screen")
}
