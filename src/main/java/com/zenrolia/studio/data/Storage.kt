/*
 * Reports disk use per storage location, deletes cache files older than the configured age, and
 * empties single locations on request. Directory sizes come from summing every file under a root,
 * and a missing root counts as zero. Clearing assets also empties the matching settings lists.
 */
package com.zenrolia.studio.data

import android.content.Context

import com.zenrolia.studio.engine.Art
import com.zenrolia.studio.engine.AudioCache
import com.zenrolia.studio.engine.Outputs
import com.zenrolia.studio.engine.Transcoder

import java.io.File

/** Storage housekeeping: usage figures, age-based auto-clean, per-location clears. */
object Storage {

    // --- sizes ---
    private fun size(f: File): Long =
        if (!f.exists()) 0L
        else f.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /**
     * Exports are summed from the recorded sizes of records whose uri still exists, not measured
     * on disk.
     */
    fun usage(ctx: Context): StorageUsage {
        val projects = ProjectStore.usage()
        val proxies = size(Transcoder.proxyDir(ctx)) + size(Transcoder.reverseDir(ctx))
        val cache = size(ctx.cacheDir)
        val exports = ExportsStore.records.value
            .filter { Outputs.stillExists(ctx, it.uri) }
            .sumOf { it.size }
        val assets = size(File(ctx.filesDir, "fonts")) + size(File(ctx.filesDir, "luts"))
        return StorageUsage(projects, proxies, cache, exports, assets)
    }

    // --- auto-clean policy ---
    fun autoClean(ctx: Context) {
        val days = SettingsStore.value.storage.cacheAge.days
        // A zero or negative age turns auto-clean off.
        if (days <= 0) return
        // Multiplying by a Long literal keeps this in Long arithmetic; 30 days gives a cutoff
        // 2,592,000,000 ms before now.
        val cutoff = System.currentTimeMillis() - days * 86_400_000L
        // Only files are deleted; emptied directories stay.
        ctx.cacheDir.walkBottomUp().forEach { f ->
            if (f.isFile && f.lastModified() < cutoff) f.delete()
        }
    }

    // --- per-location clears ---
    fun clearCache(ctx: Context) {
        AudioCache.clearAll(ctx)
        Art.clear()
        ctx.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun clearProxies(ctx: Context) {
        Transcoder.proxyDir(ctx).deleteRecursively()
        // Projects whose load returns null add nothing to keep.
        val projects = ProjectStore.projects.value.mapNotNull { ProjectStore.load(it.id) }
        // Reversed clips still referenced by a project are kept.
        val keep = projects.flatMap { p ->
            p.tracks.flatMap { t -> t.clips.mapNotNull { it.reversedUri } }
        }.toSet()
        // A file survives only if its absolute path equals a reversedUri string exactly.
        Transcoder.reverseDir(ctx).listFiles()?.forEach { if (it.absolutePath !in keep) it.delete() }
    }

    fun clearAssets(ctx: Context) {
        File(ctx.filesDir, "fonts").deleteRecursively()
        File(ctx.filesDir, "luts").deleteRecursively()
        SettingsStore.update {
            copy(text = text.copy(userFonts = emptyList()), luts = emptyList())
        }
    }
}
