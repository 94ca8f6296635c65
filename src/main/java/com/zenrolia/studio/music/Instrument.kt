/*
 * Serializable instruments of the music maker, grouped by kind in picker order. Each carries its
 * display label, its family, the octave its chords start in and a one-line blurb; the drum kits
 * are the Drums kind.
 */
package com.zenrolia.studio.music

import kotlinx.serialization.Serializable

@Serializable
enum class Instrument(val label: String, val kind: InstrumentKind, val octave: Int, val blurb: String) {
    DrumStudio("Studio kit", InstrumentKind.Drums, 4, "Punchy, natural drums"),
    Drum808("808 kit", InstrumentKind.Drums, 4, "Long kick, bright snare and hats"),
    DrumElectronic("Electronic kit", InstrumentKind.Drums, 4, "Hard, tight and crisp"),
    DrumLofi("Lo-fi kit", InstrumentKind.Drums, 4, "Dusty, crushed and warm"),
    SubBass("Sub bass", InstrumentKind.Bass, 2, "Deep, round low end"),
    SynthBass("Synth bass", InstrumentKind.Bass, 2, "Gritty filtered bass"),
    PluckBass("Pluck bass", InstrumentKind.Bass, 2, "Short, plucky bass notes"),
    Piano("Piano", InstrumentKind.Keys, 4, "Acoustic grand"),
    EPiano("Electric piano", InstrumentKind.Keys, 4, "Soft, bell-like keys"),
    Organ("Organ", InstrumentKind.Keys, 4, "Drawbar organ"),
    Lead("Lead", InstrumentKind.Synth, 5, "Bright synth lead"),
    ChipLead("Chip lead", InstrumentKind.Synth, 5, "8-bit pulse wave"),
    Pad("Pad", InstrumentKind.Synth, 4, "Slow, warm wash"),
    Pluck("Pluck", InstrumentKind.Synth, 5, "Short synth pluck"),
    Strings("Strings", InstrumentKind.Strings, 4, "String ensemble"),
    Guitar("Guitar", InstrumentKind.Guitar, 3, "Plucked acoustic guitar"),
    Marimba("Marimba", InstrumentKind.Mallets, 5, "Wooden mallets"),
    Bells("Bells", InstrumentKind.Mallets, 5, "Glassy FM bells");

    val isDrum: Boolean get() = kind == InstrumentKind.Drums
}
