/*
 * Holds song-wide limits, plus helpers that give a new track a fresh id and a colour based on its
 * instrument kind.
 */
package com.zenrolia.studio.music

const val STEPS_PER_BAR = 16
const val MAX_BARS = 64
const val MAX_TEMPO = 200
const val MIN_TEMPO = 50
const val MAX_TRACKS = 20

fun Instrument.defaultColor(): Int = when (kind) {
    // Hex literals above the Int range are Long, so toInt keeps the ARGB bits with full alpha.
    InstrumentKind.Drums -> 0xFFFF9F0A.toInt()
    InstrumentKind.Bass -> 0xFF5B6CFF.toInt()
    InstrumentKind.Keys -> 0xFF20D3B5.toInt()
    InstrumentKind.Synth -> 0xFFFF4FA3.toInt()
    InstrumentKind.Strings -> 0xFFFF6B5B.toInt()
    InstrumentKind.Guitar -> 0xFFFFD60A.toInt()
    InstrumentKind.Mallets -> 0xFF4FA8FF.toInt()
}

fun newTrack(inst: Instrument, name: String = inst.label, notes: List<Note> = emptyList(), volume: Float = 0.8f, reverb: Float = 0.15f, delay: Float = 0f, pan: Float = 0f): SongTrack =
    SongTrack(Ids.new(), name, inst, volume, pan, false, false, reverb, delay, notes, inst.defaultColor())
