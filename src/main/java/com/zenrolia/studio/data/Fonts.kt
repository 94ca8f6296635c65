/*
 * Maps font ids to Compose font families and Android typefaces, covering both the bundled resource
 * fonts listed here and user fonts imported into filesDir/fonts. An id is either a bundled id, or
 * "user:" followed by the sanitized file name that import returns; family, typeface and label all
 * accept both forms. Each resolver memoizes its result in a map, so a given key is built only once
 * per process. Unknown ids and files that fail to load fall back to the default family or typeface
 * instead of throwing.
 */
package com.zenrolia.studio.data

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import com.zenrolia.studio.R
import java.io.File

object Fonts {
    // Fonts bundled under res/font; `variable` ones get real wght variation.
    val bundled = listOf(
        // Clean sans
        TextFont("inter", "Inter", R.font.inter, true, "Sans"),
        TextFont("montserrat", "Montserrat", R.font.montserrat, true, "Sans"),
        TextFont("poppins", "Poppins", R.font.poppins, false, "Sans"),
        TextFont("manrope", "Manrope", R.font.manrope, true, "Sans"),
        TextFont("outfit", "Outfit", R.font.outfit, true, "Sans"),
        TextFont("sora", "Sora", R.font.sora, true, "Sans"),
        TextFont("lexend", "Lexend", R.font.lexend, true, "Sans"),
        TextFont("dmsans", "DM Sans", R.font.dmsans, true, "Sans"),
        TextFont("spacegrotesk", "Space Grotesk", R.font.spacegrotesk, true, "Sans"),
        // Rounded / friendly
        TextFont("nunito", "Nunito", R.font.nunito, true, "Rounded"),
        TextFont("quicksand", "Quicksand", R.font.quicksand, true, "Rounded"),
        TextFont("comfortaa", "Comfortaa", R.font.comfortaa, true, "Rounded"),
        TextFont("fredoka", "Fredoka", R.font.fredoka, true, "Rounded"),
        // Display / condensed
        TextFont("anton", "Anton", R.font.anton, false, "Display"),
        TextFont("bebas", "Bebas Neue", R.font.bebasneue, false, "Display"),
        TextFont("oswald", "Oswald", R.font.oswald, true, "Display"),
        TextFont("teko", "Teko", R.font.teko, true, "Display"),
        TextFont("archivoblack", "Archivo Black", R.font.archivoblack, false, "Display"),
        // Expressive display
        TextFont("bangers", "Bangers", R.font.bangers, false, "Display"),
        TextFont("bungee", "Bungee", R.font.bungee, false, "Display"),
        TextFont("righteous", "Righteous", R.font.righteous, false, "Display"),
        TextFont("shrikhand", "Shrikhand", R.font.shrikhand, false, "Display"),
        // Serif
        TextFont("abrilfatface", "Abril Fatface", R.font.abrilfatface, false, "Serif"),
        TextFont("playfair", "Playfair Display", R.font.playfair, true, "Serif"),
        TextFont("lora", "Lora", R.font.lora, true, "Serif"),
        // Script / hand
        TextFont("lobster", "Lobster", R.font.lobster, false, "Script"),
        TextFont("pacifico", "Pacifico", R.font.pacifico, false, "Script"),
        TextFont("dancingscript", "Dancing Script", R.font.dancingscript, true, "Script"),
        TextFont("caveat", "Caveat", R.font.caveat, true, "Script"),
        // Mono
        TextFont("pressstart2p", "Press Start 2P", R.font.pressstart2p, false, "Mono"),
        TextFont("jetbrainsmono", "JetBrains Mono", R.font.jetbrainsmono, true, "Mono"),
    )

    /**
     * Linear scan of the bundled list; returns null for "user:" ids and for unknown ids.
     */
    fun find(id: String): TextFont? = bundled.firstOrNull { it.id == id }

    private val composeCache = HashMap<String, FontFamily>()
    /**
     * The first result for an id is stored and returned from then on, including a fallback to
     * FontFamily.Default.
     */
    @OptIn(ExperimentalTextApi::class)
    fun family(ctx: Context, id: String): FontFamily {
        composeCache[id]?.let { return it }
        val fam: FontFamily = when {
            find(id) != null -> {
                val f = find(id)!!
                // Variable fonts: one entry per weight step 100..900 with matching wght.
                if (f.variable) FontFamily(
                    (100..900 step 100).map { w ->
                        Font(f.res, weight = FontWeight(w), style = FontStyle.Normal,
                            variationSettings = FontVariation.Settings(FontVariation.weight(w)))
                    }
                ) else FontFamily(Font(f.res))
            }
            // Only reached when the id is not bundled; a file that is missing or fails to parse
            // yields FontFamily.Default, which is then cached under that id.
            id.startsWith("user:") -> runCatching {
                FontFamily(Font(File(userDir(ctx), id.removePrefix("user:"))))
            }.getOrDefault(FontFamily.Default)
            else -> FontFamily.Default
        }
        composeCache[id] = fam
        return fam
    }

    // ── Platform Typeface (Android), with variable wght when supported ───
    private val tfCache = HashMap<String, Typeface>()
    /**
     * Every lookup and build runs under the tfCache lock. Each id/weight/italic combination, for
     * example "inter/700/false", is built at most once.
     */
    fun typeface(ctx: Context, id: String, weight: Int, italic: Boolean): Typeface = synchronized(tfCache) {
        val key = "$id/$weight/$italic"
        tfCache[key]?.let { return it }
        val f = find(id)
        val base: Typeface = runCatching {
            when {
                // A "user:" id is read from the imported file only when it does not also match a
                // bundled id.
                id.startsWith("user:") && f == null ->
                    Typeface.createFromFile(File(userDir(ctx), id.removePrefix("user:")))
                f == null -> Typeface.DEFAULT
                !f.variable -> ctx.resources.getFont(f.res)
                else -> {
                    // Variable TTF: extract the font resource to a cache File so
                    // Typeface.Builder can apply variation settings ('wght N').
                    val dir = File(ctx.cacheDir, "fonts").apply { mkdirs() }
                    val tmp = File(dir, "${f.id}.ttf")
                    // The extracted file is keyed by font id, so it is written once and then
                    // reused for every weight for as long as it exists.
                    if (!tmp.exists()) ctx.resources.openRawResource(f.res).use { input ->
                        java.io.FileOutputStream(tmp).use { input.copyTo(it) }
                    }
                    val b = Typeface.Builder(tmp)
                        .setFontVariationSettings("'wght' $weight")
                        .build()
                    // build() can return null, in which case the plain resource font is used
                    // without any wght variation.
                    b ?: ctx.resources.getFont(f.res)
                }
            }
        }.getOrElse { Typeface.DEFAULT }
        // For variable fonts the weight is already applied through the wght axis, so only the
        // italic style is added here.
        val out = if (f != null && f.variable) {
            if (italic) Typeface.create(base, Typeface.ITALIC) else base
        } else {
            // Static and user fonts get their weight through Typeface.create. The weight is
            // clamped first, so 0 becomes 1 and 1200 becomes 1000.
            Typeface.create(base, weight.coerceIn(1, 1000), italic)
        }
        tfCache[key] = out
        return out
    }

    // ── Import ────────────────────────────────────────────────────────────
    fun userDir(ctx: Context): File = File(ctx.filesDir, "fonts").apply { mkdirs() }

    /**
     * Copies the picked content into the user font folder and returns its id, or null if any step
     * throws. An existing file with the same sanitized name is overwritten.
     */
    fun import(ctx: Context, uri: Uri, name: String): String? = runCatching {
        // Each character outside letters, digits, dot, underscore, space and hyphen becomes "_",
        // so "a/b?.ttf" becomes "a_b_.ttf" and the id becomes "user:a_b_.ttf".
        val safe = name.replace(Regex("[^A-Za-z0-9._ -]"), "_")
        val out = File(userDir(ctx), safe)
        ctx.contentResolver.openInputStream(uri)!!.use { inp -> out.outputStream().use { inp.copyTo(it) } }
        if (Typeface.Builder(out).build() == null) { out.delete(); error("not a font") } // validate it is a real font
        "user:$safe"
    }.getOrNull()

    /**
     * Bundled ids use their display label; other ids drop "user:" and the last extension, so
     * "user:My Font.ttf" becomes "My Font".
     */
    fun label(id: String): String =
        find(id)?.label ?: id.removePrefix("user:").substringBeforeLast('.')
}
