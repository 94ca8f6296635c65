/*
 * Builds the starting arrangement for a new song from a fixed set of style templates. Each
 * StarterStyle in `all` holds a tempo, key, scale, bar count and a `build` lambda. create makes
 * the Song from those settings first and then hands it to `build`, so every track builder reads
 * bars, key and scale from the song itself. Builders mix three note sources: chord patterns from
 * smartChords through `chords`, step-sequenced drum rows through `drums`/`drumRow`, and two bass
 * generators that place progression roots on fixed steps of a 16-step bar.
 */
package com.zenrolia.studio.music

import com.zenrolia.studio.music.Theory.Pattern
import com.zenrolia.studio.music.Theory.degreePitch
import com.zenrolia.studio.music.Theory.progressions
import com.zenrolia.studio.music.Theory.smartChords

// ──────────────────────────────────────────────────────────────────────────────
// Starter styles
//
// Templates that build a full arrangement for a new song.
// ──────────────────────────────────────────────────────────────────────────────
object Styles {

    /**
     * Templates in display order. Only lofi and hiphop set swing; the rest take StarterStyle's
     * default. "empty" builds no tracks and is the only style whose tempo create lets a caller
     * override.
     */
    val all: List<StarterStyle> = listOf(
        StarterStyle(
            id = "lofi", label = "Lo-fi chill",
            blurb = "Dusty drums, jazzy keys",
            tempo = 80, key = 5, scale = Scale.Major, bars = 4, swing = 0.45f,
            color = 0xFFB98CFF,
            build = { s -> lofiTracks(s) },
        ),
        StarterStyle(
            id = "pop", label = "Pop",
            blurb = "Bright, upbeat and catchy",
            tempo = 112, key = 0, scale = Scale.Major, bars = 4,
            color = 0xFFFF4FA3,
            build = { s -> popTracks(s) },
        ),
        StarterStyle(
            id = "hiphop", label = "Hip-hop",
            blurb = "Booming 808s and bells",
            tempo = 88, key = 0, scale = Scale.Minor, bars = 4, swing = 0.20f,
            color = 0xFFFF9F0A,
            build = { s -> hiphopTracks(s) },
        ),
        StarterStyle(
            id = "edm", label = "EDM",
            blurb = "Four on the floor, big synths",
            tempo = 124, key = 9, scale = Scale.Minor, bars = 4,
            color = 0xFF4FA8FF,
            build = { s -> edmTracks(s) },
        ),
        StarterStyle(
            id = "cinematic", label = "Cinematic",
            blurb = "Sweeping strings, epic drums",
            tempo = 72, key = 2, scale = Scale.Minor, bars = 8,
            color = 0xFFFF6B5B,
            build = { s -> cinematicTracks(s) },
        ),
        StarterStyle(
            id = "acoustic", label = "Acoustic",
            blurb = "Strummed guitar, easy groove",
            tempo = 96, key = 7, scale = Scale.Major, bars = 4,
            color = 0xFFFFD60A,
            build = { s -> guitarTracks(s) },
        ),
        StarterStyle(
            id = "chip", label = "Chiptune",
            blurb = "8-bit video game vibes",
            tempo = 140, key = 0, scale = Scale.Major, bars = 4,
            color = 0xFF34C759,
            build = { s -> chiptuneTracks(s) },
        ),
        StarterStyle(
            id = "empty", label = "Empty",
            blurb = "Start from scratch",
            tempo = 100, key = 0, scale = Scale.Major, bars = 4,
            color = 0xFF8E8E93,
            build = { _ -> emptyList() },
        ),
    )

    // ── lofi ──────────────────────────────────────────────────────────────
    private fun lofiTracks(s: Song): List<SongTrack> {
        // Each 16-character row covers one bar and repeats for every bar. For example, the kick
        // row hits steps 0, 6 and 10 at velocity 0.8.
        val drums = newTrack(
            Instrument.DrumLofi, "Lo-fi drums", drums(
                s.bars,
                DrumPiece.Kick to "x.....x...x.....",
                DrumPiece.Snare to "....x.......x..o",
                DrumPiece.ClosedHat to "x.o.x.o.x.o.x.ox",
                DrumPiece.Shaker to "..o...o...o...o.",
            ), volume = 0.85f, reverb = 0.12f,
        )
        val keys = newTrack(
            Instrument.EPiano, "Keys", chords(s, "lofi", Pattern.Block, 4, velocity = 0.62f),
            volume = 0.75f, reverb = 0.35f,
        )
        val bass = newTrack(
            Instrument.SubBass, "Bass", chords(s, "lofi", Pattern.Bass, 3, velocity = 0.8f),
            volume = 0.8f, reverb = 0f,
        )
        // Keeps only notes with pitch above 60, so the octave-5 broken chords lose any tones at or
        // below it.
        val bells = newTrack(
            Instrument.Marimba, "Mallets",
            chords(s, "lofi", Pattern.Broken, 5, velocity = 0.45f).filter { it.pitch > 60 },
            volume = 0.55f, reverb = 0.4f, delay = 0.2f, pan = 0.3f,
        )
        return listOf(drums, keys, bass, bells)
    }

    // ── hip-hop ───────────────────────────────────────────────────────────
    private fun hiphopTracks(s: Song): List<SongTrack> {
        // The kick and closed-hat rows are 32 characters, so they span two bars. drumRow wraps
        // with i % length, so a 4-bar song plays them twice. The 16-character rows repeat every
        // bar. Accented X kicks land on steps 0 and 16 at velocity 1.0.
        val drums = newTrack(
            Instrument.Drum808, "808 drums", drums(
                s.bars,
                DrumPiece.Kick to "X......x..x.....X.........x..x..",
                DrumPiece.Clap to "....x.......x...",
                DrumPiece.ClosedHat to "x.x.x.x.x.xxx.x.x.x.x.x.xoxoxxxx",
                DrumPiece.OpenHat to "..............x.",
            ), volume = 0.85f, reverb = 0.08f,
        )
        // The root is placed on steps 0, 7 and 10 of each bar with lengths 6, 3 and 6. The last
        // note (10 + 6) ends exactly at the bar line.
        val bass = newTrack(
            Instrument.SubBass, "808 bass",
            subFollow(s, "epic", 2, listOf(0 to 6f, 7 to 3f, 10 to 6f)),
            volume = 0.85f, reverb = 0f,
        )
        // Keeps notes at even indices of the whole list (0, 2, 4, …), which thins the up-down
        // arpeggio in the order smartChords returns it.
        val bells = newTrack(
            Instrument.Bells, "Bells",
            chords(s, "epic", Pattern.ArpUpDown, 5, velocity = 0.5f).filterIndexed { i, _ -> i % 2 == 0 },
            volume = 0.55f, reverb = 0.4f, delay = 0.3f,
        )
        val pad = newTrack(
            Instrument.Pad, "Pad", chords(s, "epic", Pattern.Block, 4, velocity = 0.5f),
            volume = 0.55f, reverb = 0.45f,
        )
        return listOf(drums, bass, bells, pad)
    }

    // ── EDM ───────────────────────────────────────────────────────────────
    private fun edmTracks(s: Song): List<SongTrack> {
        val drums = newTrack(
            Instrument.DrumElectronic, "Drums", drums(
                s.bars,
                DrumPiece.Kick to "X...x...x...x...",
                DrumPiece.Clap to "....x.......x...",
                DrumPiece.ClosedHat to "o.o.o.o.o.o.o.oo",
                DrumPiece.OpenHat to "..x...x...x...x.",
            ), volume = 0.85f, reverb = 0.1f,
        )
        // Roots sit on the off-eighths of each beat, between the four-on-the-floor kicks on steps
        // 0, 4, 8 and 12.
        val bass = newTrack(
            Instrument.SynthBass, "Bass", offbeatBass(s, "epic", 2),
            volume = 0.78f, reverb = 0f,
        )
        val pad = newTrack(
            Instrument.Pad, "Pad", chords(s, "epic", Pattern.Block, 4, velocity = 0.55f),
            volume = 0.6f, reverb = 0.4f,
        )
        val lead = newTrack(
            Instrument.Lead, "Lead", chords(s, "epic", Pattern.Arpeggio, 5, velocity = 0.6f),
            volume = 0.5f, reverb = 0.25f, delay = 0.3f, pan = 0.2f,
        )
        return listOf(drums, bass, pad, lead)
    }

    // ── cinematic ─────────────────────────────────────────────────────────
    private fun cinematicTracks(s: Song): List<SongTrack> {
        val strings = newTrack(
            Instrument.Strings, "Strings", chords(s, "epic", Pattern.Block, 4, velocity = 0.7f),
            volume = 0.78f, reverb = 0.5f,
        )
        val piano = newTrack(
            Instrument.Piano, "Piano", chords(s, "epic", Pattern.ArpUpDown, 4, velocity = 0.55f),
            volume = 0.62f, reverb = 0.45f, pan = -0.2f,
        )
        // Keeps indices 0, 3, 6, … of the octave-2 block chords. Which chord tones survive depends
        // on how many notes smartChords emits per chord and in what order.
        val bass = newTrack(
            Instrument.SubBass, "Low end", chords(s, "epic", Pattern.Block, 2, velocity = 0.7f)
                .filterIndexed { i, _ -> i % 3 == 0 },
            volume = 0.65f, reverb = 0.1f,
        )
        // The tom rows span two bars. The 64-character crash row spans four, so in this 8-bar
        // style (128 steps) the crash sounds on steps 0 and 64.
        val perc = newTrack(
            Instrument.DrumStudio, "Percussion", drums(
                s.bars,
                DrumPiece.LowTom to "X.....x.x.......X.....x.x...x.x.",
                DrumPiece.MidTom to "...........x...............xx...",
                DrumPiece.Crash to "X...............................................................", // start
            ), volume = 0.78f, reverb = 0.45f,
        )
        return listOf(strings, piano, bass, perc)
    }

    // ── acoustic ──────────────────────────────────────────────────────────
    private fun guitarTracks(s: Song): List<SongTrack> {
        val guitar = newTrack(
            Instrument.Guitar, "Guitar", chords(s, "pop", Pattern.Strum, 3, velocity = 0.75f),
            volume = 0.8f, reverb = 0.3f,
        )
        val drums = newTrack(
            Instrument.DrumStudio, "Drums", drums(
                s.bars,
                DrumPiece.Kick to "x.......x.x.....",
                DrumPiece.Rim to "....x.......x...",
                DrumPiece.Shaker to "x.o.x.o.x.o.x.o.",
            ), volume = 0.7f, reverb = 0.2f,
        )
        val bass = newTrack(
            Instrument.PluckBass, "Bass", chords(s, "pop", Pattern.Bass, 2, velocity = 0.75f),
            volume = 0.75f, reverb = 0f,
        )
        // Keeps the odd indices (1, 3, 5, …), the complement of the even-index thinning used for
        // the hip-hop bells.
        val mari = newTrack(
            Instrument.Marimba, "Marimba",
            chords(s, "pop", Pattern.Arpeggio, 5, velocity = 0.45f).filterIndexed { i, _ -> i % 2 == 1 },
            volume = 0.5f, reverb = 0.35f, pan = 0.3f,
        )
        return listOf(guitar, drums, bass, mari)
    }

    // ── pop ───────────────────────────────────────────────────────────────
    private fun popTracks(s: Song): List<SongTrack> {
        val drums = newTrack(
            Instrument.DrumStudio, "Drums", drums(
                s.bars,
                DrumPiece.Kick to "x.....x.x.......",
                DrumPiece.Snare to "....x.......x...",
                DrumPiece.Clap to "....x.......x...",
                DrumPiece.ClosedHat to "x.x.x.x.x.x.x.xo",
            ), volume = 0.82f, reverb = 0.12f,
        )
        val keys = newTrack(
            Instrument.Piano, "Piano", chords(s, "pop", Pattern.Stabs, 4, velocity = 0.7f),
            volume = 0.78f, reverb = 0.25f,
        )
        // No velocity is given, so the helper default of 0.72 applies.
        val bass = newTrack(
            Instrument.PluckBass, "Bass", chords(s, "pop", Pattern.Bass, 3),
            volume = 0.8f, reverb = 0f,
        )
        val pluck = newTrack(
            Instrument.Pluck, "Pluck", chords(s, "pop", Pattern.Arpeggio, 5, velocity = 0.6f),
            volume = 0.6f, reverb = 0.3f, delay = 0.25f, pan = -0.25f,
        )
        return listOf(drums, keys, bass, pluck)
    }

    // ── chiptune ──────────────────────────────────────────────────────────
    private fun chiptuneTracks(s: Song): List<SongTrack> {
        val drums = newTrack(
            Instrument.DrumElectronic, "Drums", drums(
                s.bars,
                DrumPiece.Kick to "x.......x.x.....",
                DrumPiece.Snare to "....x.......x...",
                DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.",
            ), volume = 0.75f, reverb = 0.05f,
        )
        val lead = newTrack(
            Instrument.ChipLead, "Arp", chords(s, "doowop", Pattern.Arpeggio, 5, velocity = 0.7f),
            volume = 0.55f, reverb = 0.1f, delay = 0.15f,
        )
        // Reuses the ChipLead instrument for the bass line, with the Octaves pattern an octave
        // lower, at octave 3.
        val bass = newTrack(
            Instrument.ChipLead, "Bass", chords(s, "doowop", Pattern.Octaves, 3, velocity = 0.8f),
            volume = 0.6f, reverb = 0f,
        )
        return listOf(drums, lead, bass)
    }

    // ── helpers ───────────────────────────────────────────────────────────
    private fun chords(
        song: Song,
        progId: String,
        pattern: Pattern,
        octave: Int,
        stepsPerBar: Int = 16,
        velocity: Float = 0.72f,
    ): List<Note> = smartChords(
        prog(progId),
        pattern,
        song.key,
        song.scale,
        octave,
        song.bars,
        stepsPerBar,
        velocity,
    )

    /**
     * Rhythm-row → notes. `x` `o` `.` define velocity; upper case accents.
     */
    fun drumRow(piece: DrumPiece, pattern: String, bars: Int): List<Note> {
        // Strips every character except X, x, o and '.', so spacers such as spaces or bar
        // separators can be used in rows. When bars > 0 the pattern must contain at least one of
        // these characters, because the lookup below takes a modulo by clean.length.
        val clean = buildString {
            for (c in pattern) if (c in "Xxo.") append(c)
        }
        val out = mutableListOf<Note>()
        // i is the absolute 16th-note step across the song. The row wraps, so a 16-character row
        // repeats every bar and a 32-character row every two bars.
        for (i in 0 until bars * 16) {
            val ch = clean[i % clean.length]
            // Only these characters map to a velocity. '.' yields 0 and produces no note.
            val vel = when (ch) {
                'X' -> 1.0f
                'o' -> 0.45f
                'x' -> 0.8f
                else -> 0f
            }
            // Each hit is one step long. The DrumPiece ordinal goes in the pitch position, so the
            // stored value depends on the enum's declaration order.
            if (vel > 0f) out += Note(i.toFloat(), 1f, piece.ordinal, vel)
        }
        return out
    }

    /**
     * Merges all rows, then orders the notes by start step. sortedBy is stable, so hits on the
     * same step keep the order in which the rows were passed.
     */
    fun drums(bars: Int, vararg rows: Pair<DrumPiece, String>): List<Note> =
        rows.flatMap { (p, pattern) -> drumRow(p, pattern, bars) }.sortedBy { it.start }

    /**
     * Bass that plays the progression's root on the offbeat of every beat.
     */
    private fun offbeatBass(s: Song, progId: String, octave: Int): List<Note> {
        // Throws if the id is not in the progression list (see prog).
        val p = prog(progId)
        val out = mutableListOf<Note>()
        for (bar in 0 until s.bars) {
            // Picks one degree per bar with bar % degrees.size, so a short progression loops over
            // longer songs.
            val pitch = degreePitch(
                p.degrees[bar % p.degrees.size],
                s.key, s.scale, octave,
            )
            val base = bar * 16
            for (b in 0 until 4) {
                // Steps 2, 6, 10 and 14 of the bar, each 1.5 steps long, with 0.85 on beats 0 and
                // 2 and 0.75 on beats 1 and 3. For example, bar 1 (base 16) gives steps 18, 22, 26
                // and 30.
                out += Note((base + b * 4 + 2).toFloat(), 1.5f, pitch, if (b % 2 == 0) 0.85f else 0.75f) // 8th
            }
        }
        return out
    }

    /** Sub bass following the progression's roots with the given (step, length) rhythm in every bar. */
    private fun subFollow(s: Song, progId: String, octave: Int, accents: List<Pair<Int, Float>>): List<Note> {
        val p = prog(progId)
        val out = mutableListOf<Note>()
        for (bar in 0 until s.bars) {
            // Same per-bar degree cycling as offbeatBass.
            var pitch = degreePitch(p.degrees[bar % p.degrees.size], s.key, s.scale, octave)
            // Keep the root in a low register.
            if (pitch > (octave + 1) * 12 + 5) pitch -= 12
            val base = bar * 16
            // Each (offset, length) pair becomes one note at base + offset with a fixed velocity
            // of 0.85. The same rhythm is used in every bar.
            for ((offset, length) in accents) out += Note((base + offset).toFloat(), length, pitch, 0.85f)
        }
        return out
    }

    /**
     * Kotlin's first throws NoSuchElementException when no progression matches. The builders rely
     * on the ids "lofi", "epic", "pop" and "doowop" being present.
     */
    private fun prog(progId: String) = progressions.first { it.id == progId }

    /**
     * Returns a complete Song with tracks. tempoOverride is ignored unless the style is "empty".
     */
    fun create(style: StarterStyle, name: String, tempoOverride: Int? = null): Song {
        // Reading the clock once makes createdAt and editedAt identical for a new song.
        val now = System.currentTimeMillis()
        // The song is built without tracks first, because the builders need its bars, key and
        // scale to generate notes.
        val base = Song(
            id = Ids.new("s"),
            name = name,
            tempo = if (style.id == "empty" && tempoOverride != null) tempoOverride else style.tempo,
            key = style.key,
            scale = style.scale,
            bars = style.bars,
            swing = style.swing,
            style = style.id,
            createdAt = now,
            editedAt = now,
        )
        // copy keeps every field of base and only replaces tracks, so the builders' output always
        // matches the song's own settings.
        return base.copy(tracks = style.build(base))
    }
}
