/*
 * Converts absolute pitches to names, key membership and scale degrees, builds chords and Roman
 * numerals from those degrees, and expands a named progression into timed Note lists. degreePitch
 * is the base of the chord code: chord stacks every other degree through it, roman measures the
 * intervals of the resulting triad, and smartChords voices each chord with voiceLead and derives a
 * bass pitch before laying out one of the Pattern rhythms. Nothing here holds mutable state; the
 * only shared data are the fixed keyNames and progressions lists.
 */
package com.zenrolia.studio.music

// ═══════════════════════════════════════════════════════════════════════════════════════════
// Music theory. Pure, no Android deps.
// Pitches are absolute MIDI-ish numbers (60 = C4, 69 = A4). Scale degrees index the scale's
// chord notes; `chord()` harmonises any degree with the scale's own notes.
// ═══════════════════════════════════════════════════════════════════════════════════════════

object Theory {

    /**
     * Indexed by pitch class 0–11; keyLabel indexes it directly with key, so key must already lie
     * in 0..11.
     */
    val keyNames = listOf("C", "C♯", "D", "E♭", "E", "F", "F♯", "G", "A♭", "A", "B♭", "B")

    /** Absolute pitch -> name, e.g. 60 -> "C4". */
    fun noteName(midi: Int): String {
        // The double modulo keeps the class in 0..11 for negative input (-1 gives 11), while the
        // octave uses plain division: 60 / 12 - 1 = 4 gives "C4", and 69 gives "A4".
        val pc = ((midi % 12) + 12) % 12
        return keyNames[pc] + (midi / 12 - 1)
    }

    /** Key name plus lowercase scale label, e.g. "C major". */
    fun keyLabel(key: Int, scale: Scale): String = keyNames[key] + " " + scale.label.lowercase()

    /** Is this pitch's pitch-class in the scale (relative to [root])? */
    fun inScale(midi: Int, root: Int, scale: Scale): Boolean {
        // Interval above the root folded into 0..11, e.g. midi 62 with root 2 gives 0; membership
        // is then a lookup in scale.steps.
        val pc = (((midi - root) % 12) + 12) % 12
        return pc in scale.steps
    }

    /**
     * Uses the same fold as inScale, so any octave of the root matches.
     */
    fun isRoot(midi: Int, root: Int): Boolean = (((midi - root) % 12) + 12) % 12 == 0

    /**
     * Classes 1, 3, 6, 8 and 10 are the black keys; midi % 12 is not folded, so this expects a
     * non-negative pitch.
     */
    fun isBlack(midi: Int): Boolean = (midi % 12) in intArrayOf(1, 3, 6, 8, 10)

    /** All in-scale pitches from [lo] to [hi], inclusive. */
    fun scalePitches(lo: Int, hi: Int, root: Int, scale: Scale): List<Int> =
        (lo..hi).filter { inScale(it, root, scale) }

    /** Nearest in-scale pitch, trying below before above at each distance. */
    fun snapToScale(midi: Int, root: Int, scale: Scale): Int {
        // Distance 0 tests midi itself first, and at each distance the lower candidate wins: if
        // midi-1 and midi+1 are both in the scale, midi-1 is returned; with no match within 6
        // semitones the input comes back unchanged.
        for (d in 0..6) {
            if (inScale(midi - d, root, scale)) return midi - d
            if (inScale(midi + d, root, scale)) return midi + d
        }
        return midi
    }

    /** Pitch of scale-degree [degree] (may be negative or past the end of the scale) counted
     *  up from the key root in [octave]; degrees outside the scale wrap into neighbouring octaves. */
    fun degreePitch(degree: Int, root: Int, scale: Scale, octave: Int): Int {
        val steps = scale.chordScale
        val n = steps.size
        // floorDiv and floorMod wrap negative degrees downward: with a 7-note chordScale, degree
        // -1 gives oct -1 and index 6, the last scale note one octave lower; octave 4, root 0 and
        // a first step of 0 give (4+1)*12 = 60, matching noteName.
        val oct = Math.floorDiv(degree, n)
        return (octave + 1) * 12 + root + oct * 12 + steps[Math.floorMod(degree, n)]
    }

    /** Stack-of-thirds (tertian) chord on [degree], built from the scale's OWN notes: a triad,
     *  or a seventh chord when [sevenths] is set. */
    fun chord(degree: Int, root: Int, scale: Scale, octave: Int, sevenths: Boolean = false): List<Int> {
        val count = if (sevenths) 4 else 3
        // Stepping two degrees at a time produces thirds: degree 0 uses degrees 0, 2, 4, plus 6
        // for sevenths, and degrees past the end of the scale move up an octave through
        // degreePitch.
        return (0 until count).map { i -> degreePitch(degree + i * 2, root, scale, octave) }
    }

    /** Roman numeral of a degree in the given scale: uppercase for a major third, lowercase
     *  otherwise, with ° added for a diminished fifth. */
    fun roman(degree: Int, scale: Scale): String {
        // The numeral comes from floorMod 7, independent of how many notes chordScale has.
        val base = listOf("I", "II", "III", "IV", "V", "VI", "VII")[Math.floorMod(degree, 7)]
        // Root 0 in octave 4 is used only to measure intervals; the key does not change them.
        val ch = chord(degree, 0, scale, 4)
        val third = ch[1] - ch[0]
        val fifth = ch[2] - ch[0]
        // Example: a third of 4 gives "V"; a third of 3 with a fifth of 6 gives "vii°"; a third of
        // 3 with a fifth of 7 gives "vi". The ° case is reached only when the third is not 4.
        return when {
            third == 4 -> base                // major third
            fifth == 6 -> base.lowercase() + "°"
            else -> base.lowercase()          // minor triad
        }
    }

    /** A named chord progression: scale degrees, optionally played as seventh chords. */
    data class Progression(val id: String, val label: String, val degrees: List<Int>, val sevenths: Boolean = false)

    /**
     * Degrees are indexes into the scale's chordScale, so 0 is the chord on the key root;
     * progressionLabel recomputes the numerals for whichever scale is chosen.
     */
    val progressions = listOf(
        Progression("pop", "Pop", listOf(0, 4, 5, 3)),          // I–V–vi–IV
        Progression("sad", "Emotional", listOf(5, 3, 0, 4)),              // vi–IV–I–V
        Progression("doowop", "Doo-wop", listOf(0, 5, 3, 4)),             // I–vi–IV–V
        Progression("jazz", "Jazzy", listOf(1, 4, 0, 0), sevenths = true), // ii7–V7–I7–I7
        Progression("rock", "Rock", listOf(0, 3, 4, 3)),                  // I–IV–V–IV
        Progression("epic", "Epic", listOf(0, 5, 2, 6)),                  // I–vi–iii–vii°
        Progression("spanish", "Spanish", listOf(0, 6, 5, 4)),
        Progression("canon", "Canon", listOf(0, 4, 5, 2, 3, 0, 3, 4)),   // I–V–vi–iii–IV–I–IV–V
        Progression("dreamy", "Dreamy", listOf(0, 2, 3, 3), sevenths = true), // I7–iii7–IV7–IV7
        Progression("two", "Two-chord", listOf(0, 3)),                    // I–IV
        Progression("lofi", "Lo-fi", listOf(1, 4, 0, 5), sevenths = true), // ii7–V7–I7–vi7
        Progression("minor", "Moody", listOf(0, 3, 4, 0))
    )

    /**
     * Joins the per-chord numerals with an en dash and appends 7 to each one when the progression
     * uses sevenths.
     */
    fun progressionLabel(p: Progression, scale: Scale): String =
        p.degrees.joinToString("–") { roman(it, scale) + if (p.sevenths) "7" else "" }

    /** Round a beat time to the given grid (grid <= 0 = no snap). */
    fun quantize(beat: Float, grid: Float): Float = if (grid <= 0f) beat else Math.round(beat / grid).toFloat() * grid

    // ── SMART CHORDS: turn a progression into note patterns ──

    /** Folds [src] into the band around octave [octave] (two semitones of margin on each side)
     *  and sorts it, so every chord stays in the same register. */
    private fun voiceLead(src: List<Int>, octave: Int): List<Int> {
        // For octave 4 the band is 58..74, so a chord tone of 76 folds down to 64 and 55 folds up
        // to 67; sorting puts the lowest voice first, which Arpeggio, ArpUpDown and Broken rely
        // on.
        val lo = (octave + 1) * 12 - 2
        val hi = (octave + 2) * 12 + 2
        return src.map { var v = it; while (v > hi) v -= 12; while (v < lo) v += 12; v }.sorted()
    }

    /**
     * label is display text only; smartChords switches on the constant itself.
     */
    enum class Pattern(val label: String) {
        Block("Block"), Stabs("Stabs"), Arpeggio("Arpeggio"),
        ArpUpDown("Arp up & down"), Strum("Strum"), Broken("Broken"),
        Bass("Bass line"), Octaves("Octave bass"), Walking("Walking")
    }

    /** Build a chord arrangement: one chord every [barBeats] steps, cycling the [prog] degrees
     *  across [bars] bars of 16 steps, laid out in [pattern]. Returns notes whose beats are
     *  relative to the start of the arrangement. */
    fun smartChords(
        prog: Progression, pattern: Pattern, root: Int, scale: Scale, octave: Int,
        bars: Int, barBeats: Int = 16, velocity: Float = 0.75f
    ): List<Note> {
        // Length is always 16 steps per bar whatever barBeats is, so barBeats only sets chord
        // duration: bars 2 with barBeats 8 gives four chords over 32 steps, and bars 1 with
        // barBeats 32 gives a single 16-step chord.
        val total = bars * 16
        val out = mutableListOf<Note>()
        var beat = 0
        var bar = 0
        while (beat < total) {
            // bar counts chords rather than 16-step bars, so the degrees advance once per chord.
            val degree = prog.degrees[bar % prog.degrees.size]
            // The last chord is shortened so it ends exactly at total.
            val len = minOf(barBeats, total - beat)
            // only notes starting within the current chord and the arrangement; cut at the chord's end
            fun add(at: Int, length: Float, pitch: Int, vel: Float = velocity) {
                // Drops notes that start at or after the chord's end and trims lengths so nothing
                // rings into the next chord; Strum writes its notes directly instead, to offset
                // each string.
                if (at < beat + len && at < total) out += Note(at.toFloat(), minOf(length, (beat + len - at).toFloat()), pitch, vel)
            }
            val v = voiceLead(chord(degree, root, scale, octave, prog.sevenths), octave)
            // The bass starts one octave below the chord; the limit (octave+1)*12+7 is 67 for
            // octave 4, and a bass above it drops another octave.
            val bass = degreePitch(degree, root, scale, octave - 1).let {       // chord root, an octave down
                if (it > (octave + 1) * 12 + 7) it - 12 else it                 // keep it under the chord
            }
            when (pattern) {
                Pattern.Block -> v.forEach { add(beat, len.toFloat(), it) }
                Pattern.Stabs -> {                        // offbeat stabs, every other one accented
                    // Stabs fall 2, 6, 10 and 14 steps into each 16 steps of the chord; offsets
                    // where (c-beat)%8 is 2 (2 and 10) keep full velocity, the rest get 0.8.
                    var c = beat + 2
                    while (c < beat + len) {
                        v.forEach { add(c, 1.5f, it,
                            velocity * if ((c - beat) % 8 == 2) 1f else 0.8f) }
                        c += 4
                    }
                }
                Pattern.Arpeggio -> {                     // 8ths up the chord, then its lowest note an octave up
                    // A triad gives 4 entries here, so 2-step notes play the figure twice in a
                    // 16-step chord.
                    val seq = v + (v.first() + 12)
                    var c = beat; var i = 0
                    while (c < beat + len) { add(c, 2f, seq[i % seq.size]); c += 2; i++ }
                }
                Pattern.ArpUpDown -> {
                    // Runs up and back without repeating the top: v = [a, b, c] gives a, b, c,
                    // a+12, c, b, and the six-note cycle simply continues across the chord.
                    val seq = v + (v.first() + 12) + v.drop(1).reversed()
                    var c = beat; var i = 0
                    while (c < beat + len) { add(c, 2f, seq[i % seq.size]); c += 2; i++ }
                }
                Pattern.Strum -> {                        // strum pattern per 16 steps — downstrokes louder than upstrokes
                    val hits = listOf(0 to true, 4 to true, 6 to false, 10 to false, 12 to true, 14 to false)
                    // Rounds up, so a partial final chord still gets its opening hits; hits beyond
                    // the chord's end are skipped below.
                    val grids = (len + 15) / 16
                    repeat(grids) { g ->
                        hits.forEach { (sub, down) ->
                            val c = beat + g * 16 + sub
                            if (c < beat + len) {
                                val strummed = if (down) v else v.reversed()
                                // Each string starts 0.12 beats after the previous one, so
                                // downstrokes sound low to high and upstrokes high to low; lengths
                                // are capped at 3 and at the chord's end, and only the start step
                                // is checked against total.
                                strummed.forEachIndexed { i, p ->
                                    if (c < total) out += Note(i * 0.12f + c, minOf(3f, (beat + len - c).toFloat()), p,
                                        (if (down) 0.95f else 0.7f) * velocity)
                                }
                            }
                        }
                    }
                }
                Pattern.Broken -> {                       // broken chord: low, top, middle, top
                    var c = beat; var i = 0
                    val idx = listOf(0, 2, 1, 2)
                    while (c < beat + len) {
                        val n = i % 4
                        // idx never reaches index 3, so the seventh of a seventh chord is left out
                        // of this pattern.
                        val p = v[minOf(idx[n], v.size - 1)]
                        add(c, 2f, p)
                        if (n == 0) add(c, 4f, v[0] - 12, velocity * 0.8f)   // every fourth step: lowest tone an octave below
                        c += 2; i++
                    }
                }
                Pattern.Bass -> {                         // bass line: root, syncopated 5th
                    var c = beat
                    while (c < beat + len) {
                        // Each 8-step cell plays the root for 3 steps, a soft root pickup at +3,
                        // then root+7 (a fixed fifth, not a scale degree) at +6; add drops any hit
                        // past the chord's end.
                        add(c, 3f, bass)
                        add(c + 3, 1f, bass, velocity * 0.6f)
                        add(c + 6, 2f, bass + 7, velocity * 0.8f)
                        c += 8
                    }
                }
                Pattern.Octaves -> {                      // on-and-off octave bass
                    var c = beat; var i = 0
                    while (c < beat + len) {
                        // Even hits play the bass at full velocity and odd hits play it an octave
                        // higher at 0.75.
                        add(c, 1.5f, if (i % 2 == 0) bass else bass + 12,
                            velocity * (if (i % 2 == 0) 1f else 0.75f))
                        c += 2; i++
                    }
                }
                Pattern.Walking -> {                      // approach-note walk INTO the next chord
                    // On the last degree this wraps to the first, so the walk leads back to the
                    // start of the progression.
                    val nextDeg = prog.degrees[(bar + 1) % prog.degrees.size]
                    val pre = degreePitch(nextDeg, root, scale, octave - 1)       // where you want to land
                    // Root, third and fifth of the current chord, then a semitone next to the
                    // following chord's root on the side facing the bass: bass 48 with pre 53
                    // gives 52.
                    val seq = listOf(bass, degreePitch(degree + 2, root, scale, octave - 1),
                        degreePitch(degree + 4, root, scale, octave - 1),
                        if (pre > bass) pre - 1 else pre + 1)                     // a semitone short of the arrival
                    var c = beat; var i = 0
                    // Four-step hits, so a 16-step chord plays each of the four entries once.
                    while (c < beat + len) { add(c, 3.5f, seq[i % 4]); c += 4; i++ }
                }
            }
            // Moves to the next chord; len is never 0 here, so the loop always terminates.
            beat += len
            bar++
        }
        return out
    }
}
