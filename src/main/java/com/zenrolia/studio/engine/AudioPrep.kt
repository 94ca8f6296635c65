/*
 * Fills AudioCache for every clip in a project that has a source URI and carries audio. It first
 * decodes each distinct URI once, then produces processed audio for the clips that need it.
 * prepare runs both passes on a shared background coroutine scope, cancels any earlier run and
 * reports activity through busy. prepareBlocking runs the same two passes on the caller's thread.
 * detectBeats runs Beats over clips at the saved sensitivity.
 */
package com.zenrolia.studio.engine

import android.content.Context

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SettingsStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Pre-decodes audio sources into AudioCache and processes the clips that need it,
 * on a background coroutine.
 */
object AudioPrep {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null
    val busy = MutableStateFlow(false)

    /** Cancels any running preparation and starts a new one. */
    fun prepare(ctx: Context, p: Project) {
        job?.cancel()
        job = scope.launch {
            busy.value = true
            // 1) decode every audio-bearing clip with a URI
            val clips = p.tracks.flatMap { it.clips }.filter { it.hasSource && it.uri != null && (it.kind == ClipKind.Audio || it.hasAudio) }
            // Deduplicates by URI, keeping the first clip for each, so a source used by several
            // clips is decoded only once.
            for (u in clips.map { it.uri!! }.toSet().map { uri -> clips.first { it.uri == uri } }) {
                if (!isActive) break
                AudioCache.ensure(ctx, u.uri!!)
            }
            // 2) process every clip that needs it
            for (c in clips) {
                if (!isActive) break
                // Processing failures are swallowed here so one bad clip does not stop the rest;
                // the blocking variant lets them propagate to its caller.
                if (AudioCache.needsProcessing(c)) try { AudioCache.ensureProcessed(ctx, c) } catch (_: Throwable) {}
            }
            if (isActive) busy.value = false
        }
    }

    /** Blocking variant of prepare; checks cancelled before each clip. */
    fun prepareBlocking(ctx: Context, p: Project, cancelled: () -> Boolean = { false }) {
        val clips = p.tracks.flatMap { it.clips }.filter { it.hasSource && it.uri != null && (it.kind == ClipKind.Audio || it.hasAudio) }
        for (u in clips.map { it.uri!! }.toSet().map { uri -> clips.first { it.uri == uri } }) {
            // cancelled is polled before each decode and each processing step, and a true result
            // returns at once.
            if (cancelled()) return
            AudioCache.ensure(ctx, u.uri!!)
        }
        for (c in clips) {
            if (cancelled()) return
            if (AudioCache.needsProcessing(c)) AudioCache.ensureProcessed(ctx, c)
        }
    }

    /** Beat times (timeline µs, sorted) in [clips], at the saved beat-detection sensitivity. */
    fun detectBeats(ctx: Context, clips: List<Clip>): List<Long> =
        Beats.detect(ctx, clips, SettingsStore.value.audio.beatSensitivity)
}
