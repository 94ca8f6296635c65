/*
 * Builds a mixer sheet for one song with three sliders bound to song.master, song.reverbSize and
 * song.delayFeedback. Below the sliders, each track gets a gap, a row with badge, name, mute and
 * solo toggles, and then the track's own mix controls. The companion holds static helpers: the set
 * functions send a keyed edit through session.edit, the with functions return song copies, the
 * flip functions return track copies, and the commit functions call session.commit.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.ValueSlider

/**
 * Holds the song whose values are shown and the session handed to every callback.
 */
class MixerSheet1(
    private val song: Song,
    private val session: MusicMakerSession,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SectionLabel("Master")
        val master = song.master
        // The change and done callbacks of the three sliders differ only in the setting they
        // reach: master, reverb or echo.
        ValueSlider("Master volume", master, { v -> setMaster(session, v) }, default = 0.75f, onCommit = { commitMaster(session) })
        val reverbSize = song.reverbSize
        ValueSlider("Reverb size", reverbSize, { v -> setReverbSize(session, v) }, default = 0.6f, onCommit = { commitReverb(session) })
        val delayFeedback = song.delayFeedback
        // Only the echo slider passes a range, 0..0.8.
        ValueSlider("Echo repeats", delayFeedback, { v -> setDelayFeedback(session, v) }, range = 0.0f..0.8f, default = 0.35f, onCommit = { commitDelay(session) })
        // Each track starts with SheetGap, so a gap also separates the echo slider from the first
        // track; an empty track list leaves only the sliders.
        for (element in song.tracks) {
            SheetGap()
            Row(Modifier.fillMaxWidth().padding(horizontal = 16f.dp), verticalAlignment = Alignment.CenterVertically) {
                val instrument = element.instrument
                val color = element.color
                val size = 36f
                // The fourth argument is true exactly for tracks that song.audible rejects.
                InstrumentBadge(instrument, color, size.dp, !song.audible(element))
                Spacer(Modifier.width(10f.dp))
                val name = element.name
                Text(name, Modifier.weight(1.0f), fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = MaterialTheme.typography.titleSmall)
                val mute = element.mute
                // Toggles address the track by id, so they act on the live track.
                RoundToggle("M", mute, { toggleTrackMute(session, element) }, "Mute", Color(4294942474L), size.dp)
                val solo = element.solo
                RoundToggle("S", solo, { toggleTrackSolo(session, element) }, "Solo", size = size.dp)
            }
            // The mix controls come after the row rather than inside it.
            TrackMixControls(session, element)
        }
    }

    companion object {

        @JvmStatic
        fun flipMute(track: SongTrack): SongTrack {
            return track.copy(mute = !track.mute)
        }

        @JvmStatic
        fun commitDelay(session: MusicMakerSession): Unit {
            // commitDelay, commitMaster and commitReverb all just call session.commit() and differ
            // only in name.
            session.commit()
            return Unit
        }

        @JvmStatic
        fun setMaster(session: MusicMakerSession, v: Float): Unit {
            // The edit keys are master, dfb and rsize, in setMaster, setDelayFeedback and
            // setReverbSize.
            session.edit("master") { withMaster(v, it) }
            return Unit
        }

        @JvmStatic
        fun setDelayFeedback(session: MusicMakerSession, v: Float): Unit {
            session.edit("dfb") { withDelayFeedback(v, it) }
            return Unit
        }

        @JvmStatic
        fun flipSolo(track: SongTrack): SongTrack {
            return track.copy(solo = !track.solo)
        }

        @JvmStatic
        fun toggleTrackMute(session: MusicMakerSession, track: SongTrack): Unit {
            // Mute and solo toggles differ only in the flag they flip, and both address the track
            // by its id.
            session.editTrack(track.id) { flipMute(it) }
            return Unit
        }

        @JvmStatic
        fun withMaster(v: Float, song: Song): Song {
            return song.copy(master = v)
        }

        @JvmStatic
        fun commitMaster(session: MusicMakerSession): Unit {
            session.commit()
            return Unit
        }

        @JvmStatic
        fun withDelayFeedback(v: Float, song: Song): Song {
            return song.copy(delayFeedback = v)
        }

        @JvmStatic
        fun commitReverb(session: MusicMakerSession): Unit {
            session.commit()
            return Unit
        }

        @JvmStatic
        fun withReverbSize(v: Float, song: Song): Song {
            return song.copy(reverbSize = v)
        }

        @JvmStatic
        fun toggleTrackSolo(session: MusicMakerSession, track: SongTrack): Unit {
            session.editTrack(track.id) { flipSolo(it) }
            return Unit
        }

        @JvmStatic
        fun setReverbSize(session: MusicMakerSession, v: Float): Unit {
            session.edit("rsize") { withReverbSize(v, it) }
            return Unit
        }
    }
}
