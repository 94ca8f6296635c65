/*
 * Builds a mixer sheet for one song with three sliders bound to song.master, song.reverbSize and
 * song.delayFeedback. Below the sliders, each track gets a gap, a row with badge, name, mute and
 * solo toggles, and then the track's own mix controls. Callbacks are built once and stored. They
 * are rebuilt only when session changes (for toggles, also the track) or nothing is stored yet.
 * The companion holds static helpers: the set functions send a keyed FloatSettingsHandler through
 * session.edit, the with functions return song copies, the flip functions return track copies, and
 * the commit functions call session.commit.
 */
package com.zenrolia.studio.ui.music

import A.B0
import A.e_2
import A.x0_2

import R.c4
import R.k4
import R.l4

import S0.D_2

import U.d_2

import com.zenrolia.studio.data.ComposerHelpers
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.ui.common.ComponentsKt

import g0.h_2

import kotlin.jvm.functions.Function3

/**
 * Holds the song whose values are shown and the session handed to every callback.
 */
class MixerSheet1(
    private val song: Song,
    private val session: MusicMakerSession,
) : Function3<A.E_2, U.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: A.E_2, composer: U.m_2, changed: Int) {
        if ((changed and 17) == 16 && (composer as U.q_2).B()) {
            composer.O()
            return
        }
        ComponentsKt.SectionLabel("Master", null, composer, 6, 2)
        val master = song.master
        val q = composer as U.q_2
        // Each callback follows one pattern: q.U(key) opens a group, the value from q.K() is
        // replaced via q.e0 when q.h(session) is true or the value equals U.l_2.a, and q.p(false)
        // closes the group.
        q.U(-314953100)
        val masterChanged = q.h(session)
        var masterAction: Any? = q.K()
        val empty = U.l_2.a
        if (masterChanged || masterAction == empty) {
            // The change and done callbacks of the three sliders differ only in the index passed
            // with session: 0 for master, 1 for reverb and 2 for echo.
            masterAction = SongSettingsCallback(session, 0)
            q.e0(masterAction)
        }
        val onMasterChange = masterAction as (Float) -> Unit
        q.p(false)
        q.U(-314950415)
        val masterDoneChanged = q.h(session)
        var masterDoneAction: Any? = q.K()
        if (masterDoneChanged || masterDoneAction == empty) {
            masterDoneAction = MusicMakerSessionAction(session, 0)
            q.e0(masterDoneAction)
        }
        val onMasterDone = masterDoneAction as () -> Unit
        q.p(false)
        // Only the echo slider passes a range; master and reverb leave that argument null and use
        // mask 216 instead of 200.
        ComponentsKt.ValueSlider("Master volume", master, onMasterChange, null, null, 0.75f, null, 0, onMasterDone, q, 196614, 216)
        val reverbSize = song.reverbSize
        q.U(-314948009)
        val reverbChanged = q.h(session)
        var reverbAction: Any? = q.K()
        if (reverbChanged || reverbAction == empty) {
            reverbAction = SongSettingsCallback(session, 1)
            q.e0(reverbAction)
        }
        val onReverbChange = reverbAction as (Float) -> Unit
        q.p(false)
        q.U(-314945263)
        val reverbDoneChanged = q.h(session)
        var reverbDoneAction: Any? = q.K()
        if (reverbDoneChanged || reverbDoneAction == empty) {
            reverbDoneAction = MusicMakerSessionAction(session, 1)
            q.e0(reverbDoneAction)
        }
        val onReverbDone = reverbDoneAction as () -> Unit
        q.p(false)
        ComponentsKt.ValueSlider("Reverb size", reverbSize, onReverbChange, null, null, 0.6f, null, 0, onReverbDone, q, 196614, 216)
        val delayFeedback = song.delayFeedback
        q.U(-314942728)
        val echoChanged = q.h(session)
        var echoAction: Any? = q.K()
        if (echoChanged || echoAction == empty) {
            echoAction = SongSettingsCallback(session, 2)
            q.e0(echoAction)
        }
        val onEchoChange = echoAction as (Float) -> Unit
        // Closes the current group, opens the next one and yields the 0..0.8 slider range.
        val echoRange = ComposerHelpers.rangeInNextGroup(q, false, 0.0f, 0.8f, -314939343)
        val echoDoneChanged = q.h(session)
        var echoDoneAction: Any? = q.K()
        if (echoDoneChanged || echoDoneAction == empty) {
            echoDoneAction = MusicMakerSessionAction(session, 2)
            q.e0(echoDoneAction)
        }
        val onEchoDone = echoDoneAction as () -> Unit
        // This closes the group that rangeInNextGroup opened, which is why no q.U call comes
        // before the echo done action.
        q.p(false)
        ComponentsKt.ValueSlider("Echo repeats", delayFeedback, onEchoChange, null, echoRange, 0.35f, null, 0, onEchoDone, q, 196614, 200)
        // Each track starts with SheetGap, so a gap also separates the echo slider from the first
        // track; an empty track list leaves only the sliders.
        for (element in song.tracks) {
            MusicUiKt.SheetGap(q, 0)
            val modifier = g0.n_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
                0.0f,
                2,
            )
            val center: h_2 = g0.b_2.n
            val rowPolicy = x0_2.b(A.m_2.a, center, q, 48)
            val rowHash = q.P
            val rowLocals = q.m()
            val rowNodeModifier = g0.a_2.d(q, rowModifier)
            val rowConstructor = E0.j.b
            q.Y()
            if (q.O) {
                q.l(rowConstructor)
            } else {
                q.h0()
            }
            d_2.Y(E0.j.f, q, rowPolicy)
            d_2.Y(E0.j.e, q, rowLocals)
            val setHash = E0.j.g
            if (q.O || q.K() != rowHash) {
                ComposerHelpers.setKeyHash(rowHash, q, rowHash, setHash)
            }
            d_2.Y(E0.j.d, q, rowNodeModifier)
            val rowScope = B0.a
            val instrument = element.instrument
            val color = element.color
            val size = 36f
            // The fourth argument is true exactly for tracks that song.audible rejects.
            MusicUiKt.`InstrumentBadge-942rkJo`(instrument, color, size, !song.audible(element), q, 384, 0)
            e_2.b(q, androidx.compose.foundation.layout.c_2.q(modifier, 10f))
            val name = element.name
            val nameStyle = (q.k(l4.a) as k4).i
            val weight = D_2.j
            c4.b(name, rowScope.a(modifier, 1.0f, true), 0L, 0L, null, weight, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                nameStyle, q, 196608, 3120, 55260)
            val mute = element.mute
            q.U(-283910732)
            // Toggle actions depend on both session and element, so a changed track object
            // rebuilds them, while the slider callbacks depend only on session.
            val muteChanged = q.h(session) or q.h(element)
            var muteAction: Any? = q.K()
            if (muteChanged || muteAction == empty) {
                // Mute passes index 1 to TrackToggleAction and solo passes index 0.
                muteAction = TrackToggleAction(session, element, 1)
                q.e0(muteAction)
            }
            val onMute = muteAction as () -> Unit
            q.p(false)
            MusicUiKt.`RoundToggle-ZfqMctQ`("M", mute, onMute, "Mute", n0.N.d(4294942474L), size, null, q, 224262, 64)
            val solo = element.solo
            q.U(-283905932)
            val soloChanged = q.h(session) or q.h(element)
            var soloAction: Any? = q.K()
            if (soloChanged || soloAction == empty) {
                soloAction = TrackToggleAction(session, element, 0)
                q.e0(soloAction)
            }
            val onSolo = soloAction as () -> Unit
            q.p(false)
            MusicUiKt.`RoundToggle-ZfqMctQ`("S", solo, onSolo, "Solo", 0L, size, null, q, 199686, 80)
            // Closes the row node before TrackMixControls, so those controls come after the row
            // rather than inside it.
            q.p(true)
            SongEditorKt.TrackMixControls(session, element, q, 0)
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
            // The edit keys are master, dfb and rsize, paired with FloatSettingsHandler indices 5,
            // 4 and 3 in setMaster, setDelayFeedback and setReverbSize.
            session.edit("master", FloatSettingsHandler(v, 5))
            return Unit
        }

        @JvmStatic
        fun setDelayFeedback(session: MusicMakerSession, v: Float): Unit {
            session.edit("dfb", FloatSettingsHandler(v, 4))
            return Unit
        }

        @JvmStatic
        fun flipSolo(track: SongTrack): SongTrack {
            return track.copy(solo = !track.solo)
        }

        @JvmStatic
        fun toggleTrackMute(session: MusicMakerSession, track: SongTrack): Unit {
            // Mute and solo toggles differ only in the TrackActionSupplier index, 23 here and 24
            // in toggleTrackSolo, and both address the track by its id.
            session.editTrack(track.id, transform = TrackActionSupplier(23))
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
            session.editTrack(track.id, transform = TrackActionSupplier(24))
            return Unit
        }

        @JvmStatic
        fun setReverbSize(session: MusicMakerSession, v: Float): Unit {
            session.edit("rsize", FloatSettingsHandler(v, 3))
            return Unit
        }
    }
}
