/*
 * Holds one editor project as an immutable, serializable value whose edits all return a new copy,
 * and most then pass through normalized(). normalized() lays the Main track out end to end with
 * layoutMain, cuts other tracks and captions at the end of Main with clampTo, drops emptied
 * non-Main tracks and sorts tracks by type order. Placing clips into lanes (addToLane, moveFree)
 * depends on overlaps() to find a track where the clip fits. SEC and newId give the time unit and
 * short random ids. The callers in this class look tracks
 * and clips up by id, and the first match wins.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable
import kotlin.math.roundToLong
import java.util.UUID

/** The microsecond time unit. */
const val SEC = 1_000_000L

/** Short unique id. */
fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(12)

/** One editor project. */
@Serializable
data class Project(
    val id: String = newId(),
    val name: String = "Untitled",
    val version: Int = CURRENT_VERSION,
    val createdAt: Long = System.currentTimeMillis(),
    val editedAt: Long = System.currentTimeMillis(),
    val ratioW: Int = 9,
    val ratioH: Int = 16,
    /** Short-side pixels. */
    val resolution: Int = 1080,
    val fps: Int = 30,
    val background: Background = Background(),
    val tracks: List<Track> = listOf(Track(type = TrackType.Main)),
    /** Beat grid. */
    val beats: List<Long> = emptyList(),
    val captions: List<Caption> = emptyList(),
    val captionStyle: CaptionStyle = CaptionStyle(),
    /** Cover: frame offset in µs and/or chosen image. */
    val coverUs: Long = 0,
    val coverImage: String? = null,
    /** Mute the whole Main track. */
    val muteMain: Boolean = false,
    /** The template this project was built from, if any. */
    val templateOf: String? = null,
    /** This project was built through the quick path. */
    val quick: Boolean = false,
) {
    /** Output aspect (w/h) */
    val ratio: Float get() = ratioW / ratioH.toFloat()

    /** Composition (= export) pixel size: short side = resolution, even dims. */
    val size: Pair<Int, Int>
        get() {
            // The short side always gets resolution. For example, 9:16 gives ratio 0.5625, so w =
            // 1080 and h = 1080 / 0.5625 = 1920; 16:9 gives 1920 x 1080.
            val (w, h) = if (ratio <= 1f) resolution.toFloat() to resolution / ratio
            else resolution * ratio to resolution.toFloat()
            // Both sides are forced even, for instance 1921.7 becomes 1920.
            return Pair(sizeEven(w), sizeEven(h))
        }

    /**
     * The float is truncated and then rounded down to an even number: 1919.9 → 1919 → 1918.
     */
    private fun sizeEven(f: Float): Int = (f.toInt() / 2) * 2

    /** Rendered timeline length (max of the latest clip end and the last caption end). */
    val durationUs: Long
        get() = tracks.fold(0L) { end, t -> t.clips.fold(end) { a, c -> maxOf(a, c.endUs) } }
            .let { end -> captions.lastOrNull()?.let { maxOf(end, it.endUs) } ?: end }

    /**
     * first throws NoSuchElementException when no track has type Main.
     */
    val main: Track get() = tracks.first { it.type == TrackType.Main }

    /**
     * Compares cross products, so any ratio equal to 9:16, such as 18:32, counts.
     */
    val isShort: Boolean get() = ratioW * 16 == ratioH * 9

    /**
     * Add a clip to the first track of its type where it overlaps no other
     * clip, else to a new track of that type.
     */
    fun addToLane(type: TrackType, clip: Clip): Project {
        val candidates: List<Track> = tracks.filter { it.type == type }
        // Tracks are tried in list order, and the first lane with no clip overlapping the new one
        // takes it. For example, a lane holding [0, 2 s) accepts a clip at [2 s, 3 s), because
        // touching ends do not overlap.
        val target = candidates.firstOrNull { lane ->
            lane.clips.isEmpty() || lane.clips.none { overlaps(it, clip) }
        }
        val newTracks = if (target != null)
            tracks.map { if (it.id == target.id) it.copy(clips = it.clips + clip) else it }
        else tracks + Track(type = type, clips = listOf(clip))
        // normalized re-lays Main, so on Main the clip's own startUs is replaced by its position
        // after the existing clips.
        return copy(tracks = newTracks).normalized()
    }

    fun clip(id: String?): Clip? {
        if (id == null) return null
        // Searches every track in track order and returns the first clip with the id.
        return tracks.flatMap { it.clips }.firstOrNull { it.id == id }
    }

    /**
     * Only tracks that contain the id are rebuilt, and the result is normalized so a changed
     * duration on Main moves the clips after it.
     */
    fun mapClip(id: String, f: (Clip) -> Clip): Project = copy(
        tracks = tracks.map { t ->
            if (t.clips.any { it.id == id }) t.copy(clips = t.clips.map { if (it.id == id) f(it) else it }) else t
        },
    ).normalized()

    fun mapTrack(id: String, f: (Track) -> Track): Project =
        copy(tracks = tracks.map { if (it.id == id) f(it) else it }).normalized()

    /**
     * Move one clip to startUs: onto the preferred track, its own track or
     * another track of the same type, whichever is free there first, else
     * onto a new track of that type.
     */
    fun moveFree(id: String, startUs: Long, trackId: String? = null): Project {
        // An unknown id leaves the project unchanged.
        val src = trackOf(id) ?: return this
        // clip(id) cannot be null here, because trackOf just found a track holding it. A negative
        // start is raised to 0.
        val clip = clip(id)!!.copy(startUs = startUs.coerceAtLeast(0))
        val preferred = tracks.find { it.id == trackId && it.type == src.type }
        // The preferred track is used only if it has the same type as the source. Tracks may
        // appear twice in this order, which only repeats a check.
        val order = listOfNotNull(preferred) + listOf(src) +
            tracks.filter { it.type == src.type }
        // The clip's own old position is ignored, so it can stay on its track when moved into a
        // spot that is free apart from itself.
        val dst = order.firstOrNull { t ->
            t.clips.none { it.id != id && overlaps(it, clip) }
        }
        // The clip is removed from every track before it is added to the destination, so it never
        // exists twice.
        val cleared = copy(tracks = tracks.map { it.copy(clips = it.clips.filter { c -> c.id != id }) })
        val updated = if (dst != null)
            cleared.copy(tracks = cleared.tracks.map {
                if (it.id == dst.id) it.copy(clips = it.clips + clip) else it
            })
        else cleared.copy(tracks = cleared.tracks + Track(type = src.type, clips = listOf(clip)))
        // Non-Main tracks are sorted by startUs in normalized, so appending to the end of the clip
        // list is enough there.
        return updated.normalized()
    }

    /** Lay out Main, trim the other tracks and the captions to its end, and sort tracks by type order. */
    fun normalized(layout: Boolean = true): Project {
        // With no Main track, Main is treated as empty.
        val firstMain = tracks.find { it.type == TrackType.Main }
        val main = firstMain?.let {
            layoutMain(tracks.filter { t -> t.type == TrackType.Main }.flatMap { t -> t.clips }, layout)
        } ?: emptyList()
        // mainEnd is 0 when Main is empty, and nothing is trimmed then.
        val mainEnd = main.maxOfOrNull { it.endUs } ?: 0L
        // Subordinate lanes cannot outlive a shortened Main.
        val tracksTrim = tracks.mapNotNull { t ->
            when {
                // The first Main track takes all Main clips and is kept even when empty; empty
                // non-Main tracks are dropped.
                t.type == TrackType.Main -> if (t === firstMain) t.copy(clips = main) else null
                t.clips.isEmpty() -> null
                mainEnd <= 0 -> t.copy(clips = t.clips.sortedBy { it.startUs })
                else -> t.copy(
                    clips = t.clips.mapNotNull { c -> clampTo(c, mainEnd) }.sortedBy { it.startUs },
                ).takeIf { it.clips.isNotEmpty() }
            }
        }.sortedBy { it.type.order }
        // Captions are cut at the end of Main.
        val trimmedCaptions = if (mainEnd > 0) captions.mapNotNull { c ->
            if (c.startUs >= mainEnd) null else c.copy(endUs = minOf(c.endUs, mainEnd))
        } else captions
        // Tracks whose clips all vanish in clampTo are removed as well.
        return copy(tracks = tracksTrim, captions = trimmedCaptions)
    }

    /**
     * Every track is filtered, and normalized then closes any gap the removal leaves in Main.
     */
    fun removeClip(id: String): Project = copy(tracks = tracks.map { t -> t.copy(clips = t.clips.filter { it.id != id }) }).normalized()

    /**
     * Returns the first track that holds a clip with this id.
     */
    fun trackOf(id: String?): Track? = tracks.find { t -> t.clips.any { it.id == id } }

    companion object {
        const val CURRENT_VERSION = 1

        /**
         * Fit one clip into [0, mainEnd]: shift it left if it starts within
         * 50 ms of the end, then trim the overshoot from its source span
         * (the in point when reversed, else the out point).
         * null when the survivor would be under the 0.05 s floor.
         */
        fun clampTo(c: Clip, mainEnd: Long): Clip? {
            var x = c
            if (x.startUs >= mainEnd - 50_000)
                // The clip keeps its length but moves to end at mainEnd. For example, with mainEnd
                // 10 s and durUs 2 s, a start of 9.98 s becomes 8 s.
                x = x.copy(startUs = (mainEnd - x.durUs).coerceAtLeast(0))
            if (x.endUs <= mainEnd) return x
            // For example, with mainEnd 10 s, a clip starting at 9 s and ending at 11 s keeps 1 s
            // of timeline.
            val newDur = mainEnd - x.startUs
            if (newDur < 50_000L) return null
            // The source-to-timeline ratio keeps playback speed. For example, a 2 s clip spanning
            // 4 s of source, cut to 1 s, keeps 2 s of source. coerceAtLeast guards against
            // dividing by a zero duration.
            val newSpan = (newDur * (x.srcSpanUs.toDouble() / x.durUs.coerceAtLeast(1))).roundToLong().coerceAtLeast(1)
            return if (x.reversed && x.hasSource)
                x.copy(inUs = x.outUs - newSpan)
            else x.copy(outUs = x.inUs + newSpan)
        }

        /**
         * Place Main clips end to end; a clip's transition overlaps it with the
         * next one and is capped at half the shorter of the two durations.
         * The last clip keeps no transition.
         */
        fun layoutMain(clips: List<Clip>, layout: Boolean = true): List<Clip> {
            // With layout off, clips only get sorted and keep their own starts.
            if (!layout) return clips.sortedBy { it.startUs }
            val out = mutableListOf<Clip>()
            var cursor = 0L
            clips.forEachIndexed { i, c ->
                val next = clips.getOrNull(i + 1)
                // The cap is half the shorter duration. For example, clips of 2 s and 1 s with an
                // 800 ms transition get 500 ms.
                val t = c.transition?.let { tn ->
                    if (next == null) null else tn.copy(durUs = minOf(tn.durUs, minOf(c.durUs, next.durUs) / 2))
                }
                out += c.copy(startUs = cursor, transition = t)
                // The next clip starts the transition length before this clip's end, which makes
                // them overlap.
                cursor = out.last().endUs - (t?.durUs ?: 0L)
            }
            return out
        }

        /**
         * Intervals are half-open, so a.endUs == b.startUs is not an overlap.
         */
        fun overlaps(a: Clip, b: Clip) = a.startUs < b.endUs && b.startUs < a.endUs
    }
}
