/*
 * Turns picked media into a saved project. Each pick goes through clip, which either builds a
 * colour clip directly or copies the file into the project and probes it with MediaProbe. The
 * clips get the default transition and go into one main track, and the project is normalized and
 * saved to ProjectStore. Settings are read from SettingsStore.value on each call, and only
 * non-quick projects write back to them.
 */
package com.zenrolia.studio.data

import android.content.Context
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.ui.Picked

/**
 * Builds a brand-new project from one or more imported media files:
 * probes each, maps them to clips, sizes the canvas to the chosen format
 * and persists the result into the library.
 */
object ProjectFactory {

    /**
     * Builds a project from [picked] media. The canvas is sized from [size]
     * when supplied, or else from [format]. Unless [quick], the format and
     * the new project's id are stored in the settings.
     */
    fun create(
        ctx: Context, format: Format, picked: List<Picked>,
        name: String? = null, size: Pair<Int, Int>? = null, quick: Boolean = false,
    ): Project {
        val s = SettingsStore.value
        // An explicit size wins over the format, so size (720, 1280) gives a 720 by 1280 canvas
        // whatever the format says.
        val dim = size ?: Pair(format.w, format.h)
        val w = dim.first
        val h = dim.second
        var proj = Project(
            name = name ?: defaultName(),
            ratioW = w, ratioH = h,
            resolution = s.editor.resolution, fps = s.editor.fps,
            quick = quick,
        )
        // The project is built before its clips so its id can be passed on for copying media;
        // picks that can't be read are dropped by mapNotNull.
        val clips = picked.mapNotNull { clip(ctx, it, proj.id) }
            .map { c ->
                val t = s.editor.defaultTransition
                // Times are in microseconds, so a 500 ms setting becomes 500_000.
                if (t != null) c.copy(transition = Transition(t, s.editor.transitionMs * 1_000L)) else c
            }
        proj = proj.copy(
            tracks = listOf(Track(type = TrackType.Main, clips = clips)),
        ).normalized()
        ProjectStore.save(proj)
        if (!quick) {
            SettingsStore.update { copy(lastFormat = format, lastProject = proj.id) }
        }
        counter++
        return proj
    }

    /**
     * Quick projects aren't counted, so three non-quick projects give "Project 4".
     */
    fun defaultName(): String = "Project ${ProjectStore.projects.value.count { !it.quick } + 1}"

    fun audioClip(ctx: Context, uri: String, name: String, startUs: Long,
                   volume: Float = SettingsStore.value.audio.musicVolume): Clip? {
        // Asset URIs get an "audio/ogg" type hint for the probe; other URIs pass no hint.
        val fb = if (uri.startsWith("asset:")) "audio/ogg" else null
        val m = MediaProbe.probe(ctx, uri, fb) ?: return null
        if (!m.hasAudio) return null
        val a = SettingsStore.value.audio
        // outUs is kept at 1 or more, so a zero-length probe still gives a non-empty trim.
        return Clip(
            kind = ClipKind.Audio, name = name, uri = uri,
            srcDurUs = m.durationUs, hasAudio = true,
            keepPitch = a.keepPitch, inUs = 0, outUs = maxOf(1L, m.durationUs),
            startUs = startUs, volume = volume, ducking =
            Ducking(
                a.duckDefault, a.duckDb, a.duckAttack, a.duckRelease
            ),
        )
    }

    private var counter = 0

    /** Turns one picked file into a clip, or null if it can't be read. */
    fun clip(ctx: Context, p: Picked, projectId: String? = null): Clip? {
        val s = SettingsStore.value
        // Blank picks skip probing; with photoSec 3 the clip spans 3_000_000 microseconds, and a
        // transparent pick forces colour 0.
        if (p.blank) {
            return Clip(
                kind = ClipKind.Color, name = if (p.transparent) "Transparent" else "Colour",
                srcW = 1080, srcH = 1920,
                inUs = 0, outUs = (s.editor.photoSec * SEC).toLong(),
                color = if (p.transparent) 0 else p.color, color2 = p.color2,
            )
        }
        // Media is copied only when the setting is on and a project id is given; an empty name is
        // stored as "media".
        val uri = if (s.projects.copyMedia && projectId != null) {
            ProjectStore.copyIntoProject(ctx, projectId, p.uri, p.name.ifEmpty { "media" })
        } else p.uri
        val m = MediaProbe.probe(ctx, uri, p.mime) ?: return null
        // Images are checked before video, and a file with neither yields null.
        return when {
            m.isImage -> Clip(
                kind = ClipKind.Image, name = p.name, uri = uri,
                inUs = 0, outUs = (s.editor.photoSec * SEC).toLong(),
                srcW = m.width, srcH = m.height,
                kenBurns = s.editor.kenBurns,
            )
            m.hasVideo -> Clip(
                kind = ClipKind.Video, name = p.name, uri = uri,
                srcDurUs = m.durationUs,
                inUs = 0, outUs = maxOf(1L, m.durationUs),
                srcW = m.width, srcH = m.height, rotation = m.rotation,
                hasAudio = m.hasAudio,
                keepPitch = s.audio.keepPitch,
            )
            else -> null
        }
    }

}
