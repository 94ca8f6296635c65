/*
 * The filter looks that clips, filter bars and photos can use: a built-in library of FilterSpec
 * grades grouped by category, plus one look per imported .cube LUT ("My LUTs"), whose id is
 * "lut:<id>" and whose spec points at that LUT.
 */
package com.zenrolia.studio.data

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Looks {
    const val MY_LUTS = "My LUTs"

    val categories = listOf("Natural", "Film", "Cinematic", "Mood", "Retro", "B&W", MY_LUTS)

    val builtIn: List<FilterSpec> = listOf(
        FilterSpec("natural_vivid", "Vivid", "Natural", contrast = 0.15f, saturation = 0.25f, vibrance = 0.2f),
        FilterSpec("natural_warm", "Warm", "Natural", warmth = 0.3f, vibrance = 0.1f),
        FilterSpec("natural_cool", "Cool", "Natural", warmth = -0.3f, tint = -0.05f),
        FilterSpec("film_portra", "Portra", "Film", contrast = -0.1f, saturation = -0.1f, warmth = 0.15f,
            fade = 0.15f, grain = 0.2f, split = 0.2f),
        FilterSpec("film_gold", "Gold", "Film", exposure = 0.05f, warmth = 0.35f, saturation = 0.1f,
            fade = 0.1f, grain = 0.25f, highTint = 0xFFFFC870.toInt(), split = 0.3f),
        FilterSpec("cine_teal", "Teal & Orange", "Cinematic", contrast = 0.2f, split = 0.6f,
            shadowTint = 0xFF1C6E7A.toInt(), highTint = 0xFFFFA04A.toInt(), vignette = 0.2f),
        FilterSpec("cine_bleach", "Bleach", "Cinematic", contrast = 0.3f, saturation = -0.45f, highlights = -0.1f),
        FilterSpec("mood_cyber", "Cyber", "Mood", contrast = 0.2f, tint = 0.25f, hue = -0.05f, split = 0.5f,
            shadowTint = 0xFF3A1C8A.toInt(), highTint = 0xFF20D3B5.toInt()),
        FilterSpec("mood_dream", "Dream", "Mood", exposure = 0.1f, contrast = -0.2f, fade = 0.25f,
            saturation = -0.1f, highTint = 0xFFFFC6E0.toInt(), split = 0.25f),
        FilterSpec("mood_moody", "Moody", "Mood", exposure = -0.1f, shadows = -0.2f, saturation = -0.25f, vignette = 0.35f),
        FilterSpec("retro_70s", "70s", "Retro", warmth = 0.25f, saturation = -0.15f, fade = 0.3f, grain = 0.3f,
            sepia = 0.2f, leak = 0.2f),
        FilterSpec("retro_sepia", "Sepia", "Retro", sepia = 0.8f, fade = 0.15f, vignette = 0.25f),
        FilterSpec("bw_classic", "Classic", "B&W", mono = 1f, contrast = 0.15f),
        FilterSpec("bw_noir", "Noir", "B&W", mono = 1f, contrast = 0.45f, shadows = -0.2f, vignette = 0.4f, grain = 0.15f),
    )

    /** The look of one imported LUT. */
    private fun lutLook(ref: LutRef) = FilterSpec("lut:${ref.id}", ref.name, MY_LUTS, lut = ref.id)

    /** Built-ins first, then one look per imported LUT. */
    fun all(luts: List<LutRef>): List<FilterSpec> = builtIn + luts.map { lutLook(it) }

    fun find(id: String?, luts: List<LutRef>): FilterSpec? = all(luts).find { it.id == id }

    /** Imports a .cube file, adds it to the settings and returns its look, or null if it can't be read. */
    suspend fun importLut(ctx: Context, uri: Uri): FilterSpec? {
        val ref = withContext(Dispatchers.IO) {
            Luts.import(ctx, uri, uri.lastPathSegment?.substringAfterLast('/'))
        }.getOrNull() ?: return null
        SettingsStore.update { copy(luts = luts + ref) }
        return lutLook(ref)
    }
}
