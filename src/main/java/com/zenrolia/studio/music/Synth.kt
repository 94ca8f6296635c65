/*
 * Builds playable voices: voice() clamps velocity and maps each Instrument to a drum sample voice,
 * a SubVoice driven by one of the fixed subtractive patches, an FM voice, an additive voice with
 * per-note partial amplitudes and decays, or a string voice. The presets are built once, when the
 * object initialises, through patch(), which supplies a default for every setting a preset leaves
 * out. The click buffers are generated on first access and then shared.
 */
package com.zenrolia.studio.music

import com.zenrolia.studio.data.ComposeUtils
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object Synth {
    // Oscillator shapes: saw, square, triangle, sine, pulse
    private const val S = 0
    private const val Q = 1
    private const val T = 2
    private const val N = 3
    private const val P = 4

    /**
     * Arguments reach the Patch constructor by position, so their order here must match Patch's
     * parameter order, and presets pass only what differs from these defaults.
     */
    private fun patch(
        waves: IntArray, levels: FloatArray, detune: IntArray, octs: FloatArray,
        vibDepth: Float = 0f, cutoff: Float = 18000f, velToCutoff: Float = 0f, keyTrack: Float = 0f,
        res: Float = 0.5f,
        ampAttack: Float = 0.001f, ampDecay: Float = 0.30f, ampSustain: Float = 1f, ampRelease: Float = 0.30f,
        filterAttack: Float = 0.005f, filterDecay: Float = 0.30f, filterSustain: Float = 0.8f, filterRelease: Float = 0.20f,
        vibRate: Float = 0f, vibDelay: Float = 0f, envAmt: Float = 0f, noise: Float = 0f, drive: Float = 0.3f,
        gain: Float = 0.6f
    ): Patch = Patch(
        waves, levels, detune, octs, vibDepth, cutoff, velToCutoff, keyTrack, res,
        ampAttack, ampDecay, ampSustain, ampRelease, filterAttack, filterDecay, filterSustain, filterRelease,
        vibRate, vibDelay, envAmt, noise, drive, gain
    )

    private val subBass = patch(
        waves = intArrayOf(N, T),
        levels = floatArrayOf(0f, 0f),
        detune = intArrayOf(0, 0),
        octs = floatArrayOf(1f, 0.18f),
        cutoff = 900f, res = 0.3f,
        filterAttack = 0.004f, filterDecay = 0.4f, filterSustain = 0.85f, filterRelease = 0.12f,
        noise = 0.8f, drive = 0.55f, gain = 0.2f
    )

    /**
     * detune is in cents and octs in octaves, as SubVoice reads them.
     */
    private val synthBass = patch(
        waves = intArrayOf(S, Q, N),
        levels = floatArrayOf(0f, 6f, 0f),
        detune = intArrayOf(0, 0, -1),
        octs = floatArrayOf(0.55f, 0.35f, 0.5f),
        cutoff = 220f, velToCutoff = 0.45f, keyTrack = 3.4f, res = 0.4f,
        ampDecay = 0.22f, ampSustain = 0.15f, ampRelease = 0.10f,
        filterAttack = 0.002f, filterDecay = 0.35f, filterSustain = 0.75f, filterRelease = 0.08f,
        noise = 0.9f, drive = 0.42f
    )

    private val pluckBass = patch(
        waves = intArrayOf(S, T),
        levels = floatArrayOf(0f, 0f),
        detune = intArrayOf(0, 0),
        octs = floatArrayOf(0.6f, 0.6f),
        cutoff = 160f, velToCutoff = 0.2f, keyTrack = 4.2f, res = 0.4f,
        ampDecay = 0.16f, ampSustain = 0.0f, ampRelease = 0.10f,
        filterAttack = 0.001f, filterDecay = 0.7f, filterSustain = 0.25f, filterRelease = 0.09f,
        noise = 0.5f, drive = 0.5f
    )

    private val lead = patch(
        waves = intArrayOf(S, S, Q),
        levels = floatArrayOf(-7f, 7f, 0f),
        detune = intArrayOf(0, 0, -1),
        octs = floatArrayOf(0.5f, 0.5f, 0.25f),
        cutoff = 2200f, velToCutoff = 0.25f, keyTrack = 1.3f,
        ampDecay = 0.4f, ampSustain = 0.45f,
        filterAttack = 0.008f, filterDecay = 0.25f, filterSustain = 0.8f, filterRelease = 0.22f,
        vibRate = 5.6f, vibDelay = 0.14f, envAmt = 0.35f, drive = 0.28f
    )

    private val chip = patch(
        waves = intArrayOf(P, Q),
        levels = floatArrayOf(0f, 0f),
        detune = intArrayOf(0, 1),
        octs = floatArrayOf(0.6f, 0.12f),
        filterAttack = 0.002f, filterDecay = 0.15f, filterSustain = 0.65f, filterRelease = 0.05f,
        vibRate = 6.0f, vibDelay = 0.18f, envAmt = 0.25f, drive = 0.2f, gain = 0f
    )

    private val pad = patch(
        waves = intArrayOf(S, S, S, T),
        levels = floatArrayOf(-12f, 0f, 12f, 0f),
        detune = intArrayOf(0, 0, 0, 1),
        octs = floatArrayOf(0.4f, 0.4f, 0.4f, 0.3f),
        cutoff = 700f, velToCutoff = 0.15f, keyTrack = 1.6f, res = 0.3f,
        ampAttack = 0.9f, ampDecay = 2.2f, ampSustain = 0.55f, ampRelease = 1.5f,
        filterAttack = 0.6f, filterDecay = 1.2f, filterSustain = 0.85f, filterRelease = 1.4f,
        vibRate = 0.25f, vibDelay = 0.05f, drive = 0.2f, gain = 0.3f
    )

    private val pluck = patch(
        waves = intArrayOf(S, Q),
        levels = floatArrayOf(0f, 5f),
        detune = intArrayOf(0, 0),
        octs = floatArrayOf(0.6f, 0.4f),
        cutoff = 380f, velToCutoff = 0.3f, keyTrack = 4.3f,
        ampDecay = 0.22f, ampSustain = 0.0f, ampRelease = 0.20f,
        filterAttack = 0.001f, filterDecay = 0.55f, filterSustain = 0.0f, filterRelease = 0.20f,
        drive = 0.34f
    )

    private val strings = patch(
        waves = intArrayOf(S, S, S),
        levels = floatArrayOf(-10f, 0f, 9f),
        detune = intArrayOf(0, 0, 0),
        octs = floatArrayOf(0.45f, 0.45f, 0.45f),
        cutoff = 1900f, velToCutoff = 0.1f, keyTrack = 0.7f, res = 0.6f,
        ampAttack = 0.35f, ampDecay = 0.8f, ampSustain = 0.6f, ampRelease = 0.6f,
        filterAttack = 0.28f, filterDecay = 0.6f, filterSustain = 0.9f, filterRelease = 0.6f,
        vibRate = 5.2f, vibDelay = 0.09f, envAmt = 0.3f, drive = 0.2f, gain = 0.5f
    )

    /**
     * Partial ratios stretch above whole multiples as n*sqrt(1 + 0.00035 n^2), so the first is
     * about 1.000175 and the tenth about 10.17.
     */
    private val pianoRatios = FloatArray(10) { n -> (n + 1) * sqrt(1f + 0.00035f * (n + 1) * (n + 1)) }
    /**
     * organRatios and organAmps pair up by index, so both must keep the same length.
     */
    private val organRatios = floatArrayOf(0.5f, 1f, 1.5f, 2f, 3f, 4f, 6f, 8f)
    private val organAmps = floatArrayOf(0.5f, 0.8f, 0.35f, 0.55f, 0.3f, 0.3f, 0.12f, 0.18f)

    /**
     * Each click is 1440 samples (30 ms at 48000 Hz) of a sine under an exponential decay with a 6
     * ms time constant, scaled by 0.8, and by the last sample the envelope is about exp(-5) ≈
     * 0.0067.
     */
    private fun click(frequency: Float): FloatArray {
        val length = 1440
        return FloatArray(length) { n ->
            val time = n / 48000f
            (exp(-time / 0.006) * sin(frequency * (2.0 * PI) * time)).toFloat() * 0.8f
        }
    }

    /**
     * lazy builds each buffer on first access and returns the same array afterwards, so every
     * caller shares one array and none must write into it.
     */
    val clickHi: FloatArray by lazy { click(1760f) }
    val clickLo: FloatArray by lazy { click(1180f) }

    fun voice(instrument: Instrument, startSample: Int, note: Int, velocity: Float): Voice {
        // Velocity is clamped to 0.05..1 for every voice type, so even a zero velocity still
        // sounds quietly.
        val v = velocity.coerceIn(0.05f, 1f)
        return when (instrument) {
            Instrument.DrumStudio, Instrument.Drum808, Instrument.DrumElectronic, Instrument.DrumLofi -> {
                val kit = DrumKits.kit(instrument)
                // Out-of-range notes are clamped onto the kit, so note 200 plays the last sample
                // and a negative note plays the first.
                val midi = note.coerceIn(0, kit.size - 1)
                SampleVoice(startSample, midi, v, kit[midi], ComposeUtils.mulAddScale(v, 0.75f, 0.25f, DrumKits.level(midi)))
            }
            Instrument.SubBass -> SubVoice(subBass, startSample, note, v)
            Instrument.SynthBass -> SubVoice(synthBass, startSample, note, v)
            Instrument.PluckBass -> SubVoice(pluckBass, startSample, note, v)
            Instrument.Lead -> SubVoice(lead, startSample, note, v)
            Instrument.ChipLead -> SubVoice(chip, startSample, note, v)
            Instrument.Pad -> SubVoice(pad, startSample, note, v)
            Instrument.Pluck -> SubVoice(pluck, startSample, note, v)
            Instrument.Strings -> SubVoice(strings, startSample, note, v)
            Instrument.EPiano -> FmVoice(startSample, note, v, 1f, 1f, 2.4f, 0.35f, 0.9f, 0.002f, 3.2f, 0f, 0.35f, 0.3f, 1f, 14f, 1.6f, 0.06f, 0.22f, 0.12f)
            Instrument.Bells -> FmVoice(startSample, note, v, 1f, 3.5f, 3.8f, 0.5f, 1.6f, 0.002f, 3.6f, 0f, 1.6f, 0.2f, 2.76f, 0f, 0f, level2 = 0.25f)
            Instrument.Piano -> {
                // This decay scale halves every two octaves above MIDI note 36, so note 36 gives
                // 5.5 and note 60 gives 2.75.
                val fund = 5.5f * 2f.pow(-(note - 36) / 24f)
                // Higher partials fall off as 1/(n+1)^1.25 and are dimmed further at low velocity
                // by v^(0.35n); for v = 0.5 and n = 2 this gives 0.253 * 0.616 * 0.9 ≈ 0.140,
                // while the fundamental always keeps amplitude 1.
                val amps = FloatArray(pianoRatios.size) { n ->
                    (1f / (n + 1f).pow(1.25f)) * v.pow(0.35f * n) * (if (n == 0) 1f else 0.9f)
                }
                // Each higher partial gets a smaller decay value, so for note 60 partial 0 gets
                // 2.75 and partial 1 about 1.77.
                val decays = FloatArray(pianoRatios.size) { n -> fund / (1f + 0.55f * n) }
                AdditiveVoice(startSample, note, v, pianoRatios, amps, decays, 0.25f, ComposeUtils.mulAddScale(v, 0.7f, 0.3f, 0.26f), 0.35f * v)
            }
            Instrument.Organ -> {
                // A fresh zero-filled array sized to organRatios is allocated for each voice.
                val phases0 = FloatArray(organRatios.size)
                AdditiveVoice(startSample, note, v, organRatios, organAmps, phases0, 0.07f, 0.14f, 0.08f, 0.006f, 1f, 0.0018f)
            }
            Instrument.Marimba -> {
                // This scale halves every 30 semitones above note 60, so note 90 gives 0.45.
                val fund = 0.9f * 2f.pow(-(note - 60) / 30f)
                // Only the two overtones scale with velocity, and the fundamental amplitude stays
                // at 1.
                val amps = floatArrayOf(1f, 0.32f * v, 0.08f * v)
                // The third partial's decay value is fixed at 0.05 whatever the pitch.
                val decays = floatArrayOf(fund, fund * 0.22f, 0.05f)
                AdditiveVoice(startSample, note, v, floatArrayOf(1f, 3.99f, 10.65f), amps, decays, 0.35f, ComposeUtils.mulAddScale(v, 0.7f, 0.3f, 0.32f), 0.15f, 0.001f)
            }
            Instrument.Guitar -> StringVoice(startSample, note, v, gain = 0.60f, decay = 1.6f, brightness = 0.55f)
        }
    }
}
