/*
 * Builds the body of a beat-preset sheet: a hint, a switch bound to the keep state, and a
 * two-column grid of presets. Tapping a preset generates drum notes for the song's bar count from
 * that preset's rows. Those notes go to the session as a track edit together with the keep state,
 * then the cursor is rewound, playback starts and the sheet is dismissed. The companion either
 * merges a track's notes with new ones or replaces them, depending on that same keep flag.
 */
package com.zenrolia.studio.ui.music

import A.Arrangement
import A.Column
import A.E_2
import A.Row
import A.Spacer
import H.RoundedCornerShape
import R.P_2
import R.S_2
import R.c4
import R.k4
import R.l4
import T0.clip
import U.Composer
import U.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.Styles
import com.zenrolia.studio.ui.common.ComponentsKt
import g0.Modifier
import n0.RectangleShape
import java.util.ArrayList
import java.util.HashSet

class BeatPresetsSheetLambda(
    private val keep: MutableState<Boolean>, 
    private val song: Song, 
    private val session: MusicMakerSession, 
    private val trackId: String, 
    private val onDismiss: () -> Unit
) : Function3<E_2, Composer, Int, Unit> {
    
    override operator fun invoke(scope: E_2, composer: Composer, flags: Int) {
        // This is the usual Compose skip check: when the flags say no argument changed and the
        // composer may skip, the previous output is reused and nothing below runs.
        if ((flags and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val shapes = composer.consume(l4.a) as k4
        val options = composer.consume(S_2.a) as P_2
        c4.b("Drop in a ready-made groove, then change any step.", Modifier.padding(horizontal = 20.dp), options.s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, shapes.k_2, composer, 0x36, 0, 0xFFF8)
        val keepValue = keep.value
        composer.startReplaceableGroup(-1971565131)
        val keepState = keep
        // This lambda is remembered once with no keys, and it captures only the keep state holder.
        var actionLambda = composer.rememberedValue()
        if (actionLambda == Composer.Empty) {
            actionLambda = { value: Boolean -> setKeepHits(keepState, value) }
            composer.updateRememberedValue(actionLambda)
        }
        @Suppress("UNCHECKED_CAST")
        val onKeepChange = actionLambda as (Boolean) -> Unit
        composer.endReplaceableGroup()
        ComponentsKt.SwitchRow("Keep the hits already there", keepValue, onKeepChange, null, null, composer, 0x186, 0x18)
        
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Presets are paired into rows of two, so five presets give rows of 2, 2 and 1.
            val rows = beats.chunked(2)
            rows.forEach { rowBeats ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    rowBeats.forEach { beat ->
                        val nameText = beat.name
                        val textStyle = (composer.consume(l4.a) as k4).i
                        val paddedModifier = Modifier.weight(1.0f)
                            .clip(RoundedCornerShape(18.dp))
                            .background((composer.consume(S_2.a) as P_2).G, RectangleShape)
                        
                        composer.startReplaceableGroup(490423746)
                        // The click handler is rebuilt whenever song, beat, session, trackId or
                        // onDismiss changes, so it acts on current values; otherwise the
                        // remembered one is reused.
                        val changed = composer.changedInstance(song) or composer.changedInstance(beat) or
                                composer.changedInstance(session) or composer.changed(trackId) or
                                composer.changed(onDismiss)
                        var pickLambda = composer.rememberedValue()
                        if (changed || pickLambda == Composer.Empty) {
                            // Order matters here: the cursor is reset to 0 before play so the new
                            // groove is heard from its start, and the sheet closes last.
                            pickLambda = {
                                val updateBars = song.bars
                                val notes = Styles.drums(updateBars, *beat.rows.toTypedArray())
                                session.editTrack(trackId, action = TrackListAction(notes, keep, 0))
                                session.cursor = 0.0f
                                session.play()
                                onDismiss()
                            }
                            composer.updateRememberedValue(pickLambda)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onPick = pickLambda as () -> Unit
                        composer.endReplaceableGroup()
                        
                        c4.b(nameText, paddedModifier.clickable(onClick = onPick).padding(horizontal = 16.dp, vertical = 20.dp), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 0xFFFC)
                    }
                    // A lone preset in the last row keeps half the width
                    if (rowBeats.size == 1) {
                        Spacer(Modifier.weight(1.0f))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Returns a copy of the track whose notes are either replaced by newNotes or, when keep is
         * on, merged with them.
         */
        fun withBeatNotes(
            newNotes: List<Note>, 
            keep: MutableState<Boolean>, 
            track: SongTrack
        ): SongTrack {
            // With keep off, an empty newNotes leaves the track with no notes at all.
            var updatedNotes: List<Note> = newNotes
            if (keep.value) {
                // Merge with the existing notes, dropping any that share pitch and start
                val combined = track.notes + newNotes
                val seen = HashSet<Pair<Int, Float>>()
                val mergedList = ArrayList<Note>()
                
                for (note in combined) {
                    // Start is compared as an exact Float, so 0.25 and 0.2500001 count as
                    // different hits.
                    val key = Pair(note.pitch, note.start)
                    if (seen.add(key)) {
                        mergedList.add(note)
                    }
                }
                updatedNotes = mergedList
            }
            return track.copy(notes = updatedNotes)
        }

        /**
         * This writes straight to the state, which recomposes readers such as the switch above.
         */
        fun setKeepHits(stateHolder: MutableState<Boolean>, value: Boolean) {
            stateHolder.value = value
        }
    }
}
