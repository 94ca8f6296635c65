/*
 * Builds the app's video templates: a fixed library defined in code, plus user templates saved as
 * JSON files under the app's files directory and published through a StateFlow. The private
 * factories turn seconds into microsecond clips, and build puts slot clips on a Main track and
 * each extra clip on its own lane. find resolves a template id, with an optional "@WxH" suffix,
 * through adapt. instantiate makes a new project from a template, and spliceInto adds a template
 * to an existing one; both fill slots from picked media through merge. User templates show up only
 * after load has run once, and saveFromProject calls load itself.
 */
package com.zenrolia.studio.data

import android.content.Context
import com.zenrolia.studio.WakeApp
import com.zenrolia.studio.ui.Picked
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

/**
 * Templates: reusable project skeletons with placeholder slots, planned cuts, text,
 * stickers, a music suggestion and a caption style.
 * Built-in templates are built in code; user templates persist as JSON.
 */
object Templates {
    /**
     * Each entry pairs a display name with the width and height parts of an aspect ratio, in the
     * same width-then-height order that build, adapt and find use.
     */
    val formats = listOf(
        Triple("Vertical", 9, 16),
        Triple("Landscape", 16, 9),
        Triple("Square", 1, 1),
        Triple("Portrait", 4, 5),
    )

    /**
     * These are the same strings passed as the category argument of each built-in build call
     * below; user templates take whatever category saveFromProject is given.
     */
    val categories = listOf("Intro", "Outro", "Vlog", "Montage", "Tutorial", "Lyric", "Countdown", "Before/After", "Slideshow")

    /**
     * Only this object writes the flow. load, saveFromProject and delete each replace the whole
     * list instead of changing it in place, so collectors of user always see a complete snapshot.
     */
    private val _user = MutableStateFlow<List<Template>>(emptyList())
    val user: StateFlow<List<Template>> = _user.asStateFlow()
    /**
     * load sets this before it reads the directory, so a later call returns at once, even if the
     * first read found no files or could not decode them.
     */
    private var loaded = false

    // Placeholder colour pairs, picked by slot index.
    private val slotColors: List<Pair<Int, Int>> = listOf(
        0xFF16324AL to 0xFF1F6F72L,
        0xFF2A2A55L to 0xFF4B3A7AL,
        0xFF3D2440L to 0xFF7A3A5AL,
        0xFF183D35L to 0xFF2F7A5FL,
        0xFF40331AL to 0xFF8A6A2AL,
        0xFF1C2E52L to 0xFF3A62A0L,
        0xFF3A1F1FL to 0xFF8A3B3BL,
        0xFF223344L to 0xFF557799L,
    ).map { (a, b) -> a.toInt() to b.toInt() }

    /**
     * Width-to-height pairs passed as build's ratio argument; the two templates using 4:5 pass `4
     * to 5` inline instead.
     */
    private val S916 = 9 to 16
    private val S169 = 16 to 9
    private val S11 = 1 to 1

    /**
     * Creates the folder on every call. mkdirs returns false without throwing when the folder
     * already exists, so callers never need to check first.
     */
    private fun dir(ctx: Context) = File(ctx.filesDir, "templates").apply { mkdirs() }

    // ---- bundled -----------------------------------------------------------------------------

    val builtIn: List<Template> by lazy { buildBuiltIn() }

    /**
     * Wraps the slots in a one-track Main project with zero timestamps, so each built-in comes out
     * the same on every launch. It then adds each extra clip to its lane and labels the result
     * built-in.
     */
    private fun build(
        id: String, name: String, category: String, ratio: Pair<Int, Int>,
        slots: List<Clip>,
        extras: List<Pair<TrackType, Clip>> = emptyList(),
        blurb: String = "",
        beats: List<Long> = emptyList(),
        captions: List<Caption> = emptyList(),
        captionStyle: CaptionStyle = CaptionStyle(),
        bg: Background = Background(),
    ): Template {
        // addToLane returns a new Project, which is why p is a var and is reassigned once per
        // extra clip, in list order.
        var p = Project(
            id = "tpl_$id", name = name, createdAt = 0, editedAt = 0,
            ratioW = ratio.first, ratioH = ratio.second, background = bg,
            tracks = listOf(Track(type = TrackType.Main, clips = slots)),
            beats = beats, captions = captions, captionStyle = captionStyle,
        ).normalized()
        // Extras go onto their own lanes.
        for ((track, clip) in extras) p = p.addToLane(track, clip)
        // The "b_" prefix keeps built-in ids apart from the "u_" ids that saveFromProject creates;
        // find searches both lists with this exact id.
        return Template("b_$id", name, category, p, builtIn = true, description = blurb)
    }

    /** Beat times in µs for [bpm] over [count] beats. */
    private fun beatGrid(bpm: Int, count: Int): List<Long> {
        // Beat i lands at i × 60,000,000 / bpm µs, multiplying before dividing so rounding never
        // builds up across beats. At 118 bpm, beat 1 is 508,474 µs and beat 8 is 4,067,796 µs. bpm
        // must not be zero, or the integer division throws ArithmeticException.
        return (0 until count).map { it * 60_000_000L / bpm }
    }

    /**
     * toLong truncates toward zero, so 1.5f becomes 1,500,000 µs; a float product that falls just
     * below a whole number loses one microsecond.
     */
    private fun us(secs: Float) = (secs * 1_000_000).toLong()

    // ---- factories ---------------------------------------------------------------------------

    private fun slot(i: Int, secs: Float, entrance: String? = null, entranceMs: Int = 400,
                     filter: String? = null, kenBurns: Boolean = false,
                     anim: String? = null, combo: String? = null): Clip {
        // With eight colour pairs, slot index 8 wraps back to the first pair, index 9 to the
        // second, and so on.
        val pal = slotColors[i % slotColors.size]
        // Every slot is a 1080×1920 colour clip whatever the template's ratio, and slot = i
        // links it to picked[i]. entranceMs is converted to microseconds only when an entrance
        // name is given: 300 becomes 300,000. The in and combo animations have fixed lengths of
        // 0.5 s and 2 s.
        return Clip(
            kind = ClipKind.Color, name = "Clip ${i + 1}", srcW = 1080, srcH = 1920,
            inUs = 0, outUs = us(secs),
            filter = filter,
            transition = entrance?.let { Transition(it, (entranceMs * 1000L)) },
            animIn = anim?.let { Anim(it, 500_000L) },
            animCombo = combo?.let { Anim(it, 2_000_000L) },
            kenBurns = kenBurns, color = pal.first, color2 = pal.second, slot = i,
        )
    }

    /**
     * A plain colour background. Unlike slot(), it sets no slot, so the countdown and
     * end-card templates can open with a fixed colour instead of a media slot.
     */
    private fun solid(secs: Float, color: Int, color2: Int? = null) =
        Clip(kind = ClipKind.Color, name = "Colour", srcW = 1080, srcH = 1920,
            inUs = 0, outUs = us(secs), color = color, color2 = color2)

    /**
     * The parameter order is dy then dx, the reverse of sticker(), so in a positional call such as
     * (…, label, 0.32f, -0.12f) dy is 0.32 and dx is -0.12. The shared spec is copied with the new
     * words, so one style serves many titles. Passing null for entrance or exit leaves that
     * animation out, as the countdown digits do with exit = null.
     */
    private fun text(
        t: String, start: Float, dur: Float, spec: TextSpec,
        dy: Float = 0f, dx: Float = 0f,
        entrance: String? = "fade", exit: String? = "fade",
        combo: String? = null, entranceMs: Int = 500,
    ) = Clip(
        kind = ClipKind.Text, name = t, outUs = us(dur), startUs = us(start),
        inUs = 0,
        transform = Transform(x = dx, y = dy),
        text = spec.copy(text = t),
        animIn = entrance?.let { Anim(it, entranceMs * 1000L) },
        animOut = exit?.let { Anim(it, 400_000L) },
        animCombo = combo?.let { Anim(it, 1_600_000L) },
    )

    /**
     * The label is the name Stickers.find gives for the code, or the raw code if no entry matches.
     * The exit is always a 0.3 s fade. Unlike text(), the offsets come as dx then dy.
     */
    private fun sticker(
        code: String, start: Float, dur: Float,
        dx: Float = 0f, dy: Float = 0f, scale: Float = 1f,
        entrance: String? = "pop", combo: String? = null,
    ) = Clip(
        kind = ClipKind.Sticker, name = Stickers.find(code)?.name ?: code,
        outUs = us(dur), startUs = us(start),
        inUs = 0, sticker = code,
        transform = Transform(x = dx, y = dy, scale = scale),
        animIn = entrance?.let { Anim(it, 400_000L) },
        animOut = Anim("fade", 300_000L),
        animCombo = combo?.let { Anim(it, 1_500_000L) },
    )

    /**
     * Like sticker(), the label falls back to the raw id when Effects.find has no entry. mix,
     * shader and tint go into the EffectSpec unchanged.
     */
    private fun effect(
        id: String, start: Float, dur: Float,
        mix: Float = 0.6f, shader: Float = 1f, tint: Int = 0xFF20D3B5.toInt(),
    ) = Clip(
        kind = ClipKind.Effect, name = Effects.find(id)?.name ?: id,
        outUs = us(dur), startUs = us(start),
        inUs = 0,
        effect = EffectSpec(id = id, speed = shader, intensity = mix, color = tint),
    )

    /**
     * The Looks preset is used only for its display name; the clip itself stores the raw id as its
     * filter, with mix as filterStrength.
     */
    private fun look(id: String, start: Float, dur: Float, mix: Float = 0.8f): Clip {
        val preset = Looks.builtIn.find { it.id == id }
        return Clip(
            kind = ClipKind.Filter, name = preset?.name ?: id,
            outUs = us(dur), startUs = us(start),
            inUs = 0, filter = id, filterStrength = mix,
        )
    }

    // [dur] is the length of the music asset in ms.
    private fun music(id: String, name: String, dur: Long, secs: Float, vol: Float = 0.8f): Clip {
        // dur is in milliseconds and the clip works in microseconds. With 38,882 ms and secs =
        // 5.5, srcUs is 38,882,000, outUs is min(38,882,000, 5,500,000) = 5.5 s, and the clip
        // starts at time 0. A request longer than the asset is cut to the asset's length.
        val srcUs = dur * 1000
        return Clip(
            kind = ClipKind.Audio, name = name, uri = "asset:sounds/music/$id.ogg",
            srcDurUs = srcUs, hasAudio = true, inUs = 0, outUs = minOf(srcUs, us(secs)), startUs = 0,
            volume = vol, fadeInUs = 300_000, fadeOutUs = 1_200_000,
        )
    }

    // ---- bundled library ---------------------------------------------------------------------

    private fun buildBuiltIn(): List<Template> {
        // Shared text presets for the library below; templates reuse them directly or copy them
        // with a new size, colour or spacing.
        val bold = TextSpec(font = "anton", size = 0.10f, weight = 400,
            shadowBlur = 0.4f, shadowY = 0.06f, uppercase = true)
        val neon = TextSpec(font = "righteous", size = 0.08f, weight = 400, color = 0xFFE6FFFB.toInt(),
            glow = 0xFF20D3B5.toInt(), glowRadius = 0.5f)
        val label = TextSpec(font = "montserrat", size = 0.04f, weight = 700,
            bg = TextBg.Box, bgColor = 0xE60B1B2B.toInt(), align = TextAlign.Left)
        val script = TextSpec(font = "caveat", size = 0.09f, weight = 600, color = 0xFFFFF4C2.toInt(),
            shadowBlur = 0.3f)
        val caption = TextSpec(font = "inter", size = 0.045f, weight = 700, color = 0xFF04201B.toInt(),
            bg = TextBg.Pill, bgColor = 0xFF20D3B5.toInt())
        val quote = TextSpec(font = "playfair", size = 0.09f, weight = 600, italic = true,
            shadowBlur = 0.35f, shadowY = 0.05f)
        // Used whole by the countdown digits and, copied at size 0.16f, for the "#3…#1" labels in
        // Top 3.
        val bigNumber = TextSpec(font = "anton", size = 0.28f, weight = 400,
            stroke = 0xFF000000.toInt(), strokeWidth = 0.05f)
        val hype = TextSpec(font = "bangers", size = 0.10f, weight = 400, color = 0xFFFFE14D.toInt(),
            stroke = 0xFF000000.toInt(), strokeWidth = 0.12f)

        // The slot durations set each template's main-lane length. Beat Rush, for example, has 8
        // slots of 0.508 s, totalling 4.064 s, which sits just under its ninth beat at 4,067,796
        // µs; its effect and music run 4.1 s. The List(n) conditions give an entrance transition
        // to every slot except the last; Beat Rush and Street Cuts use i % 2 to alternate it. In
        // Step by Step, at = i × 4 + 0.2 gives 0.2, 4.2 and 8.2 s, which are 0.2 s into each 4 s
        // slot.
        return listOf(
            build("intro_bold", "Bold Intro", "Intro", S169, slots = listOf(
                slot(0, 1.5f, "zoom_punch", 300),
                slot(1, 1.5f, "zoom_punch", 300),
                slot(2, 2.5f, kenBurns = false),
            ), extras = listOf(
                TrackType.Text to text("Your channel", 0.2f, 4.8f, bold, 0f, 0f, "zoom_in", combo = "pulse"),
                TrackType.Effect to effect("flash", 0f, 0.6f, mix = 0.9f),
                TrackType.Effect to effect("flash", 3.0f, 0.6f, mix = 0.8f),
                TrackType.Audio to music("epic_iron_tide_rising", "Iron Tide Rising", 38882L, 5.5f),
            ), blurb = "Three punchy cuts under a big title"),

            build("intro_neon", "Neon Open", "Intro", S916, slots = listOf(
                slot(0, 2.5f, "glitch"),
                slot(1, 3f, kenBurns = false),
            ), extras = listOf(
                TrackType.Text to text("neon nights", 0.4f, 4.8f, neon, 0f, 0f, "flicker", combo = "breathe"),
                TrackType.Effect to effect("leak_rainbow", 0f, 5.5f, mix = 0.5f),
                TrackType.Filter to look("mood_cyber", 0f, 5.5f, 0.7f),
                TrackType.Audio to music("electronic_voltage_bloom", "Voltage Bloom", 36839L, 5.5f),
            ), blurb = "Glowing title, prism light and a glitch cut"),

            build("vlog_day", "Day in the Life", "Vlog", S916, slots = List(5) { i ->
                slot(i, 2f, if (i < 4) "push_l" else null, 350)
            }, extras = listOf(
                TrackType.Text to text("Day 1 · Morning", 0.3f, 3f, label, 0.32f, -0.12f, "slide_r"),
                TrackType.Filter to look("film_portra", 0f, 10f, 0.8f),
                TrackType.Audio to music("acoustic_porchlight_ramble", "Porchlight Ramble", 37500L, 10f),
            ), blurb = "Five quick moments with a soft film look"),

            build("vlog_weekend", "Weekend Diary", "Vlog", S169, slots = List(4) { i ->
                slot(i, 3f, if (i < 3) "fade" else null, 500, kenBurns = true)
            }, extras = listOf(
                TrackType.Text to text("weekend diary", 0.5f, 3.5f, script, -0.25f, 0f, "type", combo = null, entranceMs = 1200),
                TrackType.Filter to look("film_gold", 0f, 12f, 0.7f),
                TrackType.Audio to music("chill_late_night_keys", "Late Night Keys", 38500L, 12f),
            ), blurb = "Relaxed cross-fades and handwritten notes"),

            build("montage_beat", "Beat Rush", "Montage", S916,
                beats = beatGrid(bpm = 118, count = 9), slots = List(8) { i ->
                slot(i, 0.508f, if (i % 2 == 1 && i < 7) "cut_flash" else null, 150)
            }, extras = listOf(
                TrackType.Effect to effect("rgb_split", 0f, 4.1f, mix = 0.4f, shader = 2f),
                TrackType.Text to text("GO!", 3.0f, 1.1f, hype, 0f, 0f, "pop", combo = "shake"),
                TrackType.Audio to music("upbeat_citrus_sprint", "Citrus Sprint", 38610L, 4.1f),
            ), blurb = "Eight cuts locked to a 118 bpm beat"),

            build("montage_cine", "Cinematic Reel", "Montage", S169, slots = List(5) { i ->
                slot(i, 2.2f, if (i < 4) "blur" else null, 600)
            }, extras = listOf(
                TrackType.Effect to effect("frame_cinema", 0f, 11f, mix = 0.8f),
                TrackType.Filter to look("cine_teal", 0f, 11f, 0.85f),
                TrackType.Text to text("THE JOURNEY", 0.6f, 2.8f, bold.copy(size = 0.07f, letterSpacing = 0.3f), 0f, 0f, "blur", entranceMs = 900),
                TrackType.Audio to music("cinematic_over_the_ridgeline", "Over the Ridgeline", 39286L, 11f),
            ), blurb = "Letterbox bars, teal & orange and slow blurs"),

            build("tut_steps", "Step by Step", "Tutorial", S169, slots = List(3) { i ->
                slot(i, 4f, if (i < 2) "wipe_l" else null, 400)
            }, extras = (0 until 3).flatMap { i ->
                val at = i * 4f + 0.2f
                // Each step adds a label and a number sticker that start at the same time and run
                // the same 3.4 s; the music is appended once, after the flatMap.
                listOf(
                    TrackType.Text to text("Step ${i + 1}", at, 3.4f, caption, -0.36f, -0.6f, "slide_r"),
                    TrackType.Sticker to sticker("call_number", at, 3.4f, 0.72f, -0.34f, 0.5f),
                )
            } + listOf(
                TrackType.Audio to music("corporate_clear_blueprint", "Clear Blueprint", 35600L, 12f, 0.5f),
            ), blurb = "Numbered steps with labels — ideal for how-tos"),

            build("tut_tip", "Quick Tip", "Tutorial", S916, slots = listOf(
                slot(0, 4f, "push_u", 350),
                slot(1, 4f),
            ), extras = listOf(
                TrackType.Sticker to sticker("badge_tip", 0.2f, 7.6f, -0.28f, -0.38f, 0.6f),
                TrackType.Text to text("Did you know?", 0.4f, 3.4f,
                    TextSpec(font = "poppins", size = 0.06f, weight = 800), -0.25f, 0f, "slide_u"),
                TrackType.Sticker to sticker("btn_subscribe", 5.6f, 2.4f, 0f, 0.32f, 0.8f, combo = "pulse"),
                TrackType.Audio to music("corporate_clear_blueprint", "Clear Blueprint", 35600L, 8f, 0.5f),
            ), blurb = "Hook, answer, follow prompt"),

            build("lyric_lines", "Lyric Lines", "Lyric", S916, slots = List(3) { i ->
                slot(i, 4f, if (i < 2) "fade" else null, 800)
            }, extras = listOf(
                TrackType.Filter to look("mood_dream", 0f, 12f, 0.8f),
                TrackType.Audio to music("chill_late_night_keys", "Late Night Keys", 38500L, 12f),
            ), blurb = "Karaoke captions over dreamy footage",
            captions = listOf(
                Caption(startUs = us(0.5f), endUs = us(3.2f), text = "Write your first line here"),
                Caption(startUs = us(3.4f), endUs = us(6.2f), text = "Then the one that follows"),
                Caption(startUs = us(6.4f), endUs = us(9.2f), text = "Words light up as they play"),
                Caption(startUs = us(9.4f), endUs = us(11.8f), text = "Tap captions to edit"),
            ), captionStyle = CaptionStyle(CaptionPreset.Karaoke, y = 0.25f,
                text = CaptionStyles.spec(CaptionPreset.Karaoke))),

            build("countdown_321", "3-2-1 Launch", "Countdown", S916, slots = listOf(
                solid(3f, 0xFF0B1B2B.toInt(), 0xFF14B8A0.toInt()),
                slot(0, 4f),
            ), extras = listOf(
                TrackType.Text to text("3", 0f, 1f, bigNumber, entrance = "zoom_out", exit = null, entranceMs = 400),
                TrackType.Text to text("2", 1f, 1f, bigNumber, entrance = "zoom_out", exit = null, entranceMs = 400),
                TrackType.Text to text("1", 2f, 1f, bigNumber, entrance = "zoom_out", exit = null, entranceMs = 400),
                TrackType.Effect to effect("flash", 3f, 0.7f, mix = 1f),
                TrackType.Effect to effect("heartbeat", 0f, 3f, mix = 0.6f, shader = 1f),
                TrackType.Audio to music("retro_pixel_lantern_quest", "Pixel Lantern Quest", 35786L, 7f, 0.6f),
            ), blurb = "Count down, flash, reveal"),

            build("before_after", "Before / After", "Before/After", S916, slots = listOf(
                slot(0, 6f),
            ), extras = listOf(
                // A second placeholder that wipes in over the first.
                TrackType.Overlay to Clip(
                    kind = ClipKind.Color, name = "Clip 2", srcW = 1080, srcH = 1920,
                    inUs = 0, outUs = us(4.5f), startUs = us(1.5f),
                    animIn = Anim("wipe", 2_000_000L),
                    color = slotColors[1].first, color2 = slotColors[1].second, slot = 1,
                ),
                TrackType.Text to text("BEFORE", 0.2f, 1.6f, caption.copy(color = 0xFFFFFFFF.toInt(), bgColor = 0xE6000000.toInt()), -0.4f, 0f, "slide_d"),
                TrackType.Text to text("AFTER", 3.6f, 2.4f, caption, -0.4f, 0f, "pop"),
            ), blurb = "Wipe from the original to the result"),

            build("slides_memories", "Memories", "Slideshow", S169, slots = List(6) { i ->
                slot(i, 3f, if (i < 5) "fade" else null, 700, kenBurns = true)
            }, extras = listOf(
                TrackType.Text to text("Memories", 0.4f, 3.2f, quote, 0f, 0f, "fade", entranceMs = 900),
                TrackType.Filter to look("retro_70s", 0f, 18f, 0.5f),
                TrackType.Effect to effect("old_film", 0f, 18f, mix = 0.3f),
                TrackType.Audio to music("acoustic_porchlight_ramble", "Porchlight Ramble", 37500L, 18f),
            ), blurb = "Slow zooms and soft cross-fades for photos"),

            build("slides_dump", "Photo Dump", "Slideshow", S11, slots = List(8) { i ->
                slot(i, 1f, if (i < 7) "push_u" else null, 250)
            }, extras = listOf(
                TrackType.Text to text("photo dump", 0.1f, 2.2f, script.copy(size = 0.11f), 0.3f, 0f, "type", entranceMs = 800),
                TrackType.Sticker to sticker("emoji_15", 6.2f, 1.6f, 0.32f, -0.3f, 0.8f, combo = "rock"),
                TrackType.Audio to music("hiphop_brick_stoop_diary", "Brick Stoop Diary", 34000L, 8f),
            ), blurb = "Eight quick shots, one per beat"),

            // ---- more templates ----
            build("intro_ambient", "Calm Opener", "Intro", S169, slots = listOf(
                slot(0, 3.5f, "zoom_blur", 900),
                slot(1, 3.5f, kenBurns = false),
            ), extras = listOf(
                TrackType.Text to text("Welcome", 0.8f, 5.4f, quote.copy(size = 0.08f, italic = false), 0f, 0f, "blur", entranceMs = 1200),
                TrackType.Effect to effect("rays", 0f, 7f, mix = 0.5f),
                TrackType.Audio to music("ambient_glacier_breath", "Glacier Breath", 41000L, 7f),
            ), blurb = "Sun rays and a gentle blur-in title"),

            build("shorts_hook", "Shorts Hook", "Intro", S916, slots = listOf(
                slot(0, 1f, "zoom_punch", 250),
                slot(1, 1f, "zoom_punch", 250),
                slot(2, 2f, kenBurns = false),
            ), extras = listOf(
                TrackType.Text to text("WAIT FOR IT…", 0.1f, 1.9f, hype, -0.3f, 0f, "pop", combo = "shake"),
                TrackType.Effect to effect("flash", 1.9f, 0.5f, mix = 0.9f),
                TrackType.Audio to music("upbeat_citrus_sprint", "Citrus Sprint", 38610L, 4f),
            ), blurb = "A two-second hook that makes people stay"),

            build("outro_subscribe", "Subscribe Outro", "Outro", S916, slots = listOf(
                slot(0, 5f, kenBurns = true),
            ), extras = listOf(
                TrackType.Text to text("Thanks for watching", 0.3f, 4.5f, quote, -0.22f, 0f, "blur", entranceMs = 800),
                TrackType.Sticker to sticker("btn_subscribe", 1.2f, 3.6f, 0f, 0.28f, 0.9f, combo = "pulse"),
                TrackType.Filter to look("film_gold", 0f, 5f, 0.5f),
                TrackType.Audio to music("chill_late_night_keys", "Late Night Keys", 38500L, 5f, 0.6f),
            ), blurb = "Thank-you title and a pulsing subscribe button"),

            build("outro_endcard", "End Card", "Outro", S169, slots = listOf(
                solid(6f, 0xFF0B1B2B.toInt(), 0xFF1F6F72.toInt()),
            ), extras = listOf(
                TrackType.Text to text("See you next time", 0.3f, 5.5f, bold.copy(size = 0.09f), -0.3f, 0f, "zoom_in"),
                TrackType.Sticker to sticker("btn_subscribe", 1f, 5f, 0f, 0.3f, 0.7f, combo = "pulse"),
                TrackType.Effect to effect("rays", 0f, 6f, mix = 0.4f),
                TrackType.Audio to music("cinematic_over_the_ridgeline", "Over the Ridgeline", 39286L, 6f, 0.6f),
            ), blurb = "A clean end screen with room for your next video"),

            build("story_recap", "Story Recap", "Vlog", S916, slots = List(6) { i ->
                slot(i, 1.5f, if (i < 5) "push_l" else null, 300)
            }, extras = listOf(
                TrackType.Text to text("This week", 0.2f, 2.5f, caption, -0.38f, 0f, "slide_r"),
                TrackType.Filter to look("film_portra", 0f, 9f, 0.6f),
                TrackType.Audio to music("acoustic_porchlight_ramble", "Porchlight Ramble", 37500L, 9f),
            ), blurb = "Six quick moments, swipe-style"),

            build("grwm", "Get Ready With Me", "Vlog", S916, slots = List(4) { i ->
                slot(i, 2.5f, if (i < 3) "fade" else null, 400)
            }, extras = listOf(
                TrackType.Text to text("get ready with me", 0.3f, 3.5f, script, -0.3f, 0f, "type", entranceMs = 1100),
                TrackType.Sticker to sticker("emoji_15", 6f, 3.5f, 0.3f, 0.3f, 0.7f),
                TrackType.Filter to look("mood_dream", 0f, 10f, 0.5f),
                TrackType.Audio to music("chill_late_night_keys", "Late Night Keys", 38500L, 10f),
            ), blurb = "Soft, dreamy and handwritten"),

            build("top3", "Top 3", "Countdown", S916, slots = List(3) { i ->
                slot(i, 3f, if (i < 2) "zoom_punch" else null, 300)
            }, extras = List(3) { i ->
                TrackType.Text to text("#${3 - i}", i * 3f + 0.1f, 2.6f, bigNumber.copy(size = 0.16f), -0.32f, 0f, "pop")
            } + listOf(
                TrackType.Audio to music("hiphop_brick_stoop_diary", "Brick Stoop Diary", 34000L, 9f),
            ), blurb = "Count down your three favourites"),

            build("hiphop_cuts", "Street Cuts", "Montage", S916, slots = List(8) { i ->
                slot(i, 0.75f, if (i % 2 == 0 && i < 7) "cut_flash" else null, 120)
            }, extras = listOf(
                TrackType.Effect to effect("heartbeat", 0f, 6f, mix = 0.5f),
                TrackType.Filter to look("cine_teal", 0f, 6f, 0.6f),
                TrackType.Audio to music("hiphop_brick_stoop_diary", "Brick Stoop Diary", 34000L, 6f),
            ), blurb = "Hard cuts with a heartbeat pulse"),

            build("dreamy", "Dreamy Edit", "Montage", S916, slots = List(5) { i ->
                slot(i, 2f, if (i < 4) "blur" else null, 700, kenBurns = true)
            }, extras = listOf(
                TrackType.Effect to effect("leak_rainbow", 0f, 10f, mix = 0.35f),
                TrackType.Filter to look("mood_dream", 0f, 10f, 0.8f),
                TrackType.Audio to music("ambient_glacier_breath", "Glacier Breath", 41000L, 10f),
            ), blurb = "Slow blurs, light leaks and haze"),

            build("product", "Product Spotlight", "Tutorial", 4 to 5, slots = List(3) { i ->
                slot(i, 2.5f, if (i < 2) "wipe_l" else null, 350)
            }, extras = listOf(
                TrackType.Text to text("NEW", 0.2f, 2.3f, caption, -0.38f, -0.55f, "slide_r"),
                TrackType.Effect to effect("rays", 0f, 7.5f, mix = 0.35f),
                TrackType.Audio to music("corporate_clear_blueprint", "Clear Blueprint", 35600L, 7.5f, 0.6f),
            ), blurb = "Show off something new in three shots"),

            build("arcade", "Retro Arcade", "Montage", S11, slots = List(6) { i ->
                slot(i, 1f, if (i < 5) "glitch" else null, 250)
            }, extras = listOf(
                TrackType.Text to text("LEVEL UP", 0.2f, 2f, hype, 0f, 0f, "pop", combo = "shake"),
                TrackType.Effect to effect("rgb_split", 0f, 6f, mix = 0.4f),
                TrackType.Filter to look("retro_70s", 0f, 6f, 0.6f),
                TrackType.Audio to music("retro_pixel_lantern_quest", "Pixel Lantern Quest", 35786L, 6f, 0.7f),
            ), blurb = "Glitchy pixel-game energy"),

            build("postcard", "Travel Postcard", "Slideshow", 4 to 5, slots = List(5) { i ->
                slot(i, 2.6f, if (i < 4) "fade" else null, 600, kenBurns = true)
            }, extras = listOf(
                TrackType.Text to text("Greetings from…", 0.4f, 3.4f, quote, 0.32f, 0f, "blur", entranceMs = 900),
                TrackType.Filter to look("film_gold", 0f, 13f, 0.6f),
                TrackType.Audio to music("cinematic_over_the_ridgeline", "Over the Ridgeline", 39286L, 13f),
            ), blurb = "Warm, slow photo story with a serif title"),
        )
    }

    // ---- user templates ----------------------------------------------------------------------

    /** Load any saved templates, once. */
    fun load(ctx: Context) {
        // The flag is checked before any file I/O, so repeated calls from saveFromProject or the
        // UI cost nothing.
        if (loaded) return
        loaded = true
        // listFiles returns null when the folder cannot be listed; the code treats that as empty.
        // Non-JSON files are skipped, and any file that fails to decode is dropped silently by
        // runCatching.
        val list = (dir(ctx).listFiles() ?: emptyArray()).filter { it.extension == "json" }
            .mapNotNull { runCatching { SettingsStore.json.decodeFromString(Template.serializer(), it.readText()) }.getOrNull() }
            .sortedByDescending { it.project.createdAt }
        // The newest createdAt comes first, which matches saveFromProject prepending each new
        // template.
        _user.value = list
    }

    /** Save a finished project as a reusable template, marking which clips are "slots". */
    fun saveFromProject(project: Project, slotClipIds: Set<String>, name: String, category: String): Template {
        // This takes the application-wide WakeApp.ctx instead of a parameter. Calling load first
        // means the new template is prepended to the full saved list, not to an empty one that a
        // later load would never refill.
        val ctx = WakeApp.ctx
        load(ctx)
        // Slot clips in timeline order; each becomes a numbered placeholder so new media can fill it.
        val ordered = project.tracks.sortedBy { it.type.ordinal }.flatMap { it.clips.sortedBy { c -> c.startUs } }
            .filter { slotClipIds.contains(it.id) }
        // The selected clips are numbered in this order: lanes by TrackType declaration order,
        // then by startUs within each lane. A selected clip on an earlier-declared lane therefore
        // gets a lower index than one on a later lane, even when it starts later. Ids in
        // slotClipIds that match no clip are ignored.
        val slotIndex = ordered.mapIndexed { i, c -> c.id to i }.toMap()
        // One timestamp is used for both fields; createdAt is what load sorts by.
        val now = System.currentTimeMillis()
        // The copy gets a fresh project id.
        val trimmed = project.copy(
            id = newId(), name = name, createdAt = now, editedAt = now,
            tracks = project.tracks.map { tr ->
                tr.copy(clips = tr.clips.map { c ->
                    val si = slotIndex[c.id]
                    // Selected clips become numbered colour placeholders. Every other clip keeps
                    // its media but has slot cleared, so slot markers left over from the
                    // source template do not survive as extra slots.
                    if (si != null) c.placeholder(si) else c.copy(slot = null)
                })
            },
        ).normalized()
        // A blank name becomes "My template" on the Template; the project inside keeps the name
        // exactly as it was passed in.
        val tpl = Template(
            id = "u_${newId()}", name = name.ifBlank { "My template" },
            category = category, project = trimmed, builtIn = false,
        )
        // The file name is "<id>.json", the same name that delete removes. writeText replaces any
        // existing file and throws an IOException if the write fails, before the in-memory list
        // changes.
        File(dir(ctx), "${tpl.id}.json").writeText(SettingsStore.json.encodeToString(Template.serializer(), tpl))
        // The id is freshly generated, so the filter normally removes nothing; it only keeps the
        // list free of duplicates if an id were ever reused.
        _user.value = listOf(tpl) + _user.value.filterNot { it.id == tpl.id }
        return tpl
    }

    /**
     * Built-in ids have no file and are not in the user list, so deleting one changes nothing.
     */
    fun delete(id: String) {
        // File.delete returns false for a missing file and the result is ignored; the list below
        // is updated either way.
        File(dir(WakeApp.ctx), "$id.json").delete()
        _user.value = _user.value.filterNot { it.id == id }
    }

    /**
     * Splice a template into an EXISTING project — e.g. drop an intro at the start of your
     * video, or bolt an outro on the end. The template's slots are filled from
     * [picked]; its other lanes, captions and beats are added too. Resizes the template
     * to the project's aspect ratio on the way in. Returns the new project and the time
     * at which the template's own timeline starts.
     */
    fun spliceInto(
        ctx: Context, target: Project, template0: Template, picked: List<Picked>,
        atStart: Boolean,
    ): Pair<Project, Long> {
        // Adapting first means text and sticker sizes already suit the target's frame. If the
        // ratios match, adapt returns the template unchanged.
        val tpl = adapt(template0, target.ratioW, target.ratioH)
        val src = tpl.project.normalized()

        // Slot i takes picked[i], in the order of tpl.slots. A missing pick, or a null from
        // ProjectFactory.clip, leaves that slot out of the map, so it goes in as a placeholder.
        val slotMap = HashMap<String, Clip>() // template slot clip id → its picked media
        tpl.slots.forEachIndexed { i, s ->
            val p = picked.getOrNull(i) ?: return@forEachIndexed
            ProjectFactory.clip(ctx, p, target.id)?.let { slotMap[s.id] = merge(s, it) }
        }
        // Unfilled clips get new ids, so splicing the same template twice, or into a project built
        // from it, never duplicates clip ids.
        fun fresh(clip: Clip): Clip = slotMap[clip.id] ?: clip.copy(id = newId())

        // Only the template's main lane goes into the target's main lane; every other lane is
        // added later through addToLane.
        val insertedSlots = src.main.clips.map { fresh(it) }

        // How far the target's content moves when the template goes first.
        var shift = src.main.clips.lastOrNull()?.endUs ?: 0L
        // The id of the target's first main clip, read before insertion, so its new start can be
        // looked up once the template slots are in front of it.
        val body = target.main.clips.firstOrNull()?.id
        // Put the slots before or after the main lane's clips.
        val combined = if (target.tracks.any { it.type == TrackType.Main }) {
            // Prepends the slots for an intro or appends them for an outro; the other lanes stay
            // as they are for now.
            target.tracks.map { tr ->
                if (tr.type != TrackType.Main) tr
                else {
                    val clips = tr.clips
                    tr.copy(clips = if (atStart) insertedSlots + clips else clips + insertedSlots)
                }
            }
        } else {
            // No main lane yet.
            target.tracks + Track(type = TrackType.Main, clips = insertedSlots)
        }
        // Nothing here sets startUs on the inserted slots. insertAt and shift below read their
        // positions from this normalized project, so that call must come before those lookups.
        var out = target.copy(tracks = combined).normalized()

        // When appending, the template's timeline starts wherever the first inserted slot landed.
        // With an empty template main lane, insertAt stays 0 even when appending, and the
        // template's extras start at time 0.
        val insertAt = if (!atStart && insertedSlots.isNotEmpty()) {
            out.clip(insertedSlots.first().id)?.startUs ?: 0L
        } else 0L

        // Appending leaves the target's other lanes in place. Prepending uses the body clip's new
        // start. Take a template with slots of 1.5 + 1.5 + 2.5 s: if the body then begins at 5.5
        // s, shift is 5,500,000 µs and a target title at 1 s moves to 6.5 s. If the target had no
        // main clips, shift keeps the end of the template's main lane.
        if (!atStart) shift = 0L
        else if (body != null) out.clip(body)?.startUs?.let { shift = it }

        // Move the target's other lanes, captions and beats behind the inserted template.
        if (shift > 0L) {
            // The Main lane is skipped because normalization has already placed it. Clips on other
            // lanes, both ends of each caption, and the beats all move by the same amount, so they
            // stay lined up with the body.
            out = out.copy(tracks = out.tracks.map { tr ->
                if (tr.type == TrackType.Main) tr
                else tr.copy(clips = tr.clips.map { c -> c.copy(startUs = c.startUs + shift) })
            }, captions = out.captions.map {
                it.copy(startUs = it.startUs + shift, endUs = it.endUs + shift)
            }, beats = out.beats.map { it + shift })
        }

        // Templates bring their own overlays/stickers/effects.
        src.tracks.forEach { tr ->
            if (tr.type == TrackType.Main) return@forEach
            // Each template clip gets a new id, or the filled media if it is a slot, and is offset
            // by insertAt. Clips are added one at a time through addToLane, in lane then clip
            // order.
            tr.clips.forEach { c ->
                out = out.addToLane(tr.type, fresh(c).copy(startUs = c.startUs + insertAt))
            }
        }
        // Captions & beats from the template, offset to the insertion point.
        out = out.copy(
            captions = (out.captions + src.captions.map { it.copy(id = newId(), startUs = it.startUs + insertAt, endUs = it.endUs + insertAt) }).sortedBy { it.startUs },
            beats = (out.beats + src.beats.map { it + insertAt }).distinct().sorted(),
        ).normalized()
        // By this point, template captions have new ids and both ends offset by insertAt. Template
        // beats were merged with distinct(), so a beat that lands on an existing one appears once.
        // Returning insertAt tells the caller where the template starts.
        return out to insertAt
    }

    // ---- adapt to the project's ratio --------------------------------------------------------

    /**
     * Fit a template to another aspect ratio (e.g. 1:1 → 9:16). The project takes the new
     * ratio, and text and stickers are scaled down when the new frame is narrower.
     */
    fun adapt(t: Template, ratioW: Int, ratioH: Int): Template {
        val p = t.project
        // Cross-multiplying compares ratios without floating point: 9:16 and 18:32 give 9×32 =
        // 18×16 = 288, so the template comes back as it is, id included, with no "@" suffix.
        if (p.ratioW * ratioH == ratioW * p.ratioH) return t // already the right shape

        // Shrink with the narrowing of the frame (damped by ^0.8), but never below 45%.
        val srcAr = p.ratio
        val dstAr = ratioW.toFloat() / ratioH
        // The scale is (dst/src capped at 1)^0.8, with a floor of 0.45. From 1:1 to 9:16:
        // 0.5625^0.8 ≈ 0.63. From 16:9 to 9:16: 0.3164^0.8 ≈ 0.40, raised to 0.45. Going wider,
        // such as 9:16 to 16:9, caps the ratio at 1, so sizes stay the same.
        val minorScale = Math.pow((dstAr / srcAr).coerceAtMost(1f).toDouble(), 0.8)
            .toFloat().coerceAtLeast(0.45f)

        // Only sticker scale and text size change; positions, durations and every other kind of
        // clip are left alone.
        fun Clip.fit(): Clip = when (kind) {
            ClipKind.Sticker -> copy(transform = transform.copy(scale = transform.scale * minorScale))
            // A text clip without a spec keeps its null spec.
            ClipKind.Text -> copy(text = text?.let { it.copy(size = it.size * minorScale) })
            // Other clips keep their size.
            else -> this
        }

        // Taking the base before "@" stops suffixes from stacking: adapting "b_top3@1x1" to 16:9
        // gives "b_top3@16x9". The project id itself is not changed.
        return t.copy(
            id = "${t.id.substringBefore('@')}@${ratioW}x$ratioH",
            project = p.copy(
                ratioW = ratioW, ratioH = ratioH,
                tracks = p.tracks.map { tr -> tr.copy(clips = tr.clips.map { it.fit() }) },
            ),
        )
    }

    // ---- instantiate -------------------------------------------------------------------------

    /**
     * Resolve a template at a requested aspect ratio. The same template renders as vertical,
     * square or landscape. Format ids look like "<base>@<W>x<H>".
     */
    fun find(id: String): Template? {
        // Without an "@", the whole id is the base.
        val base = id.substringBefore('@')
        // Built-ins are searched first, then user templates; their "b_" and "u_" prefixes keep the
        // two id sets apart.
        val t = builtIn.find { it.id == base } ?: _user.value.find { it.id == base } ?: return null
        // substringAfter falls back to "" when there is no "@", and splitting that yields nothing
        // numeric. "b_x@9x16" gives [9, 16].
        val wh = id.substringAfter('@', "").split('x').mapNotNull { it.toIntOrNull() }
        // A malformed suffix such as "@9" or "@axb" does not give exactly two numbers, so the
        // template comes back unadapted instead of failing.
        return if (wh.size == 2) adapt(t, wh[0], wh[1]) else t
    }

    /**
     * User templates come first, then the built-in library.
     */
    fun all(): List<Template> = _user.value + builtIn

    /**
     * Make a project from a template, consuming [picked] for the slots in order.
     * Slots without media keep their placeholder colour so the user can still fill them in
     * the editor. Background, beats, captions and the caption style all carry over.
     */
    fun instantiate(ctx: Context, template: Template, picked: List<Picked>): Project {
        // Resolution and frame rate come from the current editor settings, not from the template.
        val s = SettingsStore.value
        val now = System.currentTimeMillis()
        // templateOf records the id as resolved, including any "@WxH" suffix, so the chosen format
        // is kept.
        var out = template.project.copy(
            id = newId(), name = template.name, createdAt = now,
            editedAt = now,
            resolution = s.editor.resolution, fps = s.editor.fps,
            templateOf = template.id,
        )
        // Fill slots in order with the picked media.
        val map = HashMap<String, Clip>() // template slot clip id -> filled clip
        // Slots are filled by position: slot i takes picked[i]. Extra picks beyond the slot count
        // are ignored, and slots with no pick stay as placeholders.
        template.slots.forEachIndexed { i, slot ->
            val p = picked.getOrNull(i) ?: return@forEachIndexed
            val real = ProjectFactory.clip(ctx, p, out.id) ?: return@forEachIndexed
            // The slot's place, look and animations carry over onto the real media.
            map[slot.id] = merge(slot, real)
        }
        // Every clip that was not filled, including placeholders and extras, gets a new id, so two
        // projects made from one template never share clip ids.
        out = out.copy(tracks = out.tracks.map { tr ->
            tr.copy(clips = tr.clips.map { c -> map[c.id] ?: c.copy(id = newId()) })
        })
        out = out.normalized()
        // The project is saved before it becomes the current project, so the stored projectId
        // always refers to a project that has been written.
        ProjectStore.save(out)
        SettingsStore.update { copy(lastProject = out.id) }
        return out
    }

    // Real media takes over a slot's timing, look and animations; video is cut to the slot's length.
    private fun merge(slot: Clip, picked: Clip): Clip {
        // The slot's duration decides how long the real media plays.
        val durUs = slot.durUs
        // Video is cut to fit the slot: a 1.2 s video in a 2 s slot plays 0–1.2 s, and a 5 s video
        // plays 0–2 s. A source duration of 0 counts as 1 µs. Images and other kinds fill the
        // whole slot.
        val (inUs, outUs) = if (picked.kind == ClipKind.Video) {
            0L to minOf(picked.srcDurUs.coerceAtLeast(1L), durUs)
        } else {
            0L to durUs
        }
        // Speed is reset to 1 and the speed curve dropped, so the trim length is also the clip's
        // time on the timeline. Ken Burns stays only on images, when either the slot or the media
        // asks for it. slot is cleared, so the filled clip no longer counts as a slot.
        return picked.copy(
            id = newId(), inUs = inUs, outUs = outUs, startUs = slot.startUs,
            speed = 1f, curve = null,
            transform = slot.transform, crop = slot.crop, keyframes = slot.keyframes,
            filter = slot.filter, filterStrength = slot.filterStrength, adjust = slot.adjust,
            mask = slot.mask, blend = slot.blend, opacity = slot.opacity,
            transition = slot.transition, animIn = slot.animIn, animOut = slot.animOut, animCombo = slot.animCombo,
            kenBurns = picked.kind == ClipKind.Image && (slot.kenBurns || picked.kenBurns),
            slot = null,
        )
    }

    private fun Clip.placeholder(i: Int): Clip {
        // This wraps the same way slot() does, so a saved template's placeholders get the same
        // colours the built-ins use for the same index.
        val pal = slotColors[i % slotColors.size]
        // This clears the media, audio, proxy, chroma and stabilisation fields and trims to the
        // clip's current duration. Because it is a copy, position, transform, filter and
        // animations carry over to the placeholder.
        return copy(
            kind = ClipKind.Color, name = "Clip ${i + 1}", uri = null, srcDurUs = 0,
            srcW = 1080, srcH = 1920, rotation = 0, hasAudio = false,
            inUs = 0, outUs = durUs, speed = 1f, curve = null, proxyUri = null,
            chroma = Chroma(), stabilize = 0f,
            color = pal.first, color2 = pal.second, slot = i,
        )
    }
}
