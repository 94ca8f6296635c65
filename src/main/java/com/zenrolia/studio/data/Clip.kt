/*
 * Describes one serializable timeline clip and derives its timing from the source window, speed or
 * speed curve, and start position. The derived durations feed sourceAt, which maps a timeline
 * instant back to a source timestamp, honouring reversal for sourced clips. Keyframe tracks are
 * kept sorted by time, so prop can interpolate between neighbours with an easing. Every edit
 * returns a new instance through copy instead of mutating.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * One clip on the timeline: video, audio, image, colour, text or sticker.
 *
 * Time has two units. `inUs`/`outUs` are timestamps *in the source*; `startUs`
 * is where the clip sits *on the timeline*.
 */
@Serializable
data class Clip(
    val id: String = newId(),
    val kind: ClipKind,
    val name: String = "",

    /** Source media URI, if any. */
    val uri: String? = null,
    val srcDurUs: Long = 0,
    val srcW: Int = 0,
    val srcH: Int = 0,
    val rotation: Int = 0,
    val hasAudio: Boolean = false,

    /** Visible source window. */
    val inUs: Long = 0,
    val outUs: Long = 3_000_000,

    /** Placement on the timeline. */
    val startUs: Long = 0,
    val speed: Float = 1f,
    /** Optional speed *curve* (time-remapping). Null = constant [speed]. */
    val curve: List<CurvePoint>? = null,
    /** Name of the curve preset, if any. */
    val curveName: String? = null,
    val keepPitch: Boolean = true,

    val transform: Transform = Transform(),
    val crop: Crop = Crop(),
    /** Animated property tracks. */
    val keyframes: Map<String, List<Keyframe>> = emptyMap(),
    /** Filter id, if any. */
    val filter: String? = null,
    val filterStrength: Float = 1f,
    val adjust: Adjust = Adjust(),
    /** Log footage conversion. */
    val log: LogSpec = LogSpec(),
    val mask: Mask = Mask(),
    val chroma: Chroma = Chroma(),
    val blend: BlendMode = BlendMode.Normal,
    val opacity: Float = 1f,

    /** Audio. */
    val volume: Float = 1f,
    val muted: Boolean = false,
    val fadeInUs: Long = 0,
    val fadeOutUs: Long = 0,
    val transition: Transition? = null,
    val animIn: Anim? = null,
    val animOut: Anim? = null,
    /** Full-clip animation combo. */
    val animCombo: Anim? = null,

    val voiceFx: String? = null,
    val pitch: Float = 0f,
    val denoise: Float = 0f,
    val ducking: Ducking = Ducking(),

    val reversed: Boolean = false,
    /** Precomputed reversed file, if any. */
    val reversedUri: String? = null,
    /** Proxy media URI, if any. */
    val proxyUri: String? = null,

    val kenBurns: Boolean = false,

    /** Color/text/sticker-only clips. */
    val color: Int = 0xFF000000.toInt(),
    /** Optional second colour. */
    val color2: Int? = null,
    val text: TextSpec? = null,
    val sticker: String? = null,
    val effect: EffectSpec? = null,
    /** Stabiliser strength. */
    val stabilize: Float = 0f,
    /** Lane override. */
    val slot: Int? = null,
) {
    val hasSource: Boolean get() = kind == ClipKind.Video || kind == ClipKind.Audio
    val isStill: Boolean get() = kind == ClipKind.Image || kind == ClipKind.Color
    /** True when the clip contributes picture (video, image, colour, text or sticker). */
    val isVisual: Boolean
        get() = kind == ClipKind.Video || kind == ClipKind.Image ||
            kind == ClipKind.Color || kind == ClipKind.Text || kind == ClipKind.Sticker
    /** Audio, or video with audio, that isn't muted. */
    val audible: Boolean
        get() = (kind == ClipKind.Audio || (kind == ClipKind.Video && hasAudio)) && !muted

    // Never below 1 µs, even when outUs is not after inUs; this keeps durations positive and the
    // clamp in sourceAt non-negative.
    val srcSpanUs: Long get() = (outUs - inUs).coerceAtLeast(1)
    /** Timeline duration; follows the speed curve when one is set. */
    val durUs: Long get() = curve.let {
        // With constant speed, a 3 s span at speed 1.5 gives 2 s on the timeline.
        if (it != null) Speed.curveDuration(srcSpanUs, it)
        else (srcSpanUs / speed.toDouble()).roundToLong().coerceAtLeast(1L)
    }
    val endUs: Long get() = startUs + durUs

    // For example, with inUs 1 s, outUs 3 s, speed 2 and startUs 10 s, timeline 10.5 s gives local
    // 0.5 s, offset 1 s and source 2 s. Reversed, it gives 3 s − 1 µs − 1 s.
    fun sourceAt(timelineUs: Long): Long {
        // Image/Color/Text/Sticker hang on the timeline 1:1.
        if (isStill || kind == ClipKind.Text || kind == ClipKind.Sticker)
            // Stills ignore speed and reversal, and the result may reach inUs + durUs because no
            // −1 clamp is applied here.
            return inUs + (timelineUs - startUs).coerceIn(0L, durUs)
        val local = (timelineUs - startUs).coerceIn(0, durUs)
        val offset = if (curve != null) Speed.curveSource(local, srcSpanUs, curve)
        else (local * speed.toDouble()).roundToLong()
        // The upper bound is srcSpanUs − 1, so a non-reversed clip stops short of outUs and a
        // reversed one starts just before it.
        val off = offset.coerceIn(0L, srcSpanUs - 1)
        return if (reversed) outUs - 1 - off else inUs + off
    }

    /** Value of an animated property at clip-local time [t], or [default] without a track. */
    fun prop(prop: String, t: Long, default: Float): Float {
        val track = keyframes[prop] ?: return default
        if (track.isEmpty()) return default
        // Before the first key or after the last, the value holds flat.
        if (t <= track.first().t) return track.first().v
        if (t >= track.last().t) return track.last().v
        // The two returns above mean t lies strictly inside the track, so i is at most size − 2
        // and i + 1 exists. This relies on the track being sorted, which withKeyframe maintains.
        val i = track.indexOfLast { it.t <= t }
        val a = track[i]
        val b = track[i + 1]
        // Equal key times would divide by zero, so the divisor is at least 1. Keys at 0 and 1000
        // with t 250 give f = 0.25.
        val f = ((t - a.t).toFloat() / maxOf(1L, b.t - a.t)).coerceIn(0f, 1f)
        return a.v + (b.v - a.v) * ease(a.easing, f)
    }

    fun hasKeyframeNear(t: Long, toleranceUs: Long = 40_000): Boolean =
        keyframes.values.any { track -> track.any { abs(it.t - t) <= toleranceUs } }

    /** Drops keyframes within [toleranceUs] of [t]; tracks left empty are removed. */
    fun removeKeyframesNear(t: Long, toleranceUs: Long = 40_000): Clip =
        copy(
            keyframes = keyframes
                .mapValues { (_, track) -> track.filter { abs(it.t - t) > toleranceUs } }
                .filterValues { it.isNotEmpty() }
        )

    /** Moves every keyframe back by [deltaUs]; keyframes that end up before -1 are dropped. */
    fun shiftKeyframes(deltaUs: Long): Clip {
        if (keyframes.isEmpty()) return this
        return copy(
            keyframes = keyframes.mapValues { (_, track) ->
                track.map { it.copy(t = it.t - deltaUs) }.filter { it.t >= -1L }
            }
        )
    }

    /** Retimes a sourceless clip by moving its out point; clips with a source are left unchanged. */
    fun withDurationUs(targetUs: Long): Clip {
        // The ratio keeps the current speed. At speed 2 with a 4 s span, a 3 s target sets a 6 s
        // span, which plays back in 3 s.
        if (hasSource) return this
        // Targets under 100 ms are raised to 100 ms before scaling.
        val ratio = srcSpanUs.toDouble() / durUs.coerceAtLeast(1L)
        return copy(
            outUs = inUs + (maxOf(100_000L, targetUs) * ratio).roundToLong().coerceAtLeast(1L),
            curve = null,
            curveName = null,
        )
    }

    /** Sets a keyframe, replacing any on the same track within 20 ms. */
    fun withKeyframe(prop: String, t: Long, v: Float): Clip {
        // This replacement window is 20 ms, narrower than the 40 ms default used by
        // hasKeyframeNear and removeKeyframesNear.
        val kept = keyframes[prop].orEmpty().filter { abs(it.t - t) > 20_000L }
        // Sorting by time keeps the order that prop's neighbour search depends on.
        val track = (kept + Keyframe(t, v)).sortedBy { it.t }
        return copy(keyframes = keyframes + (prop to track))
    }

    companion object {
        /**
         * Maps a linear fraction in 0..1 to an eased one. Every curve except Hold returns 0 at 0
         * and 1 at 1.
         */
        fun ease(e: Easing, t: Float): Float = when (e) {
            Easing.Linear -> t
            Easing.EaseIn -> t * t
            Easing.EaseOut -> { val u = 1f - t; 1f - u * u }
            // Smoothstep: at 0.5 it gives 0.5, and its slope is zero at both ends.
            Easing.EaseInOut -> t * t * (3f - 2f * t)
            // Always 0, so prop keeps the earlier key's value until the next key is reached.
            Easing.Hold -> 0f
        }
    }
}
