/*
 * Ends a mic take off the main thread, builds a clip from the file and the audio settings, and
 * applies it in one edit that may also turn on ducking for audio-track clips. Both the short-take
 * and the added-take paths finish by seeking back to the take's start.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.AudioSettings
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.data.ProjectFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** End an active mic recording: drop the take on the Voiceover lane at the
 *  time it began. A take too short to keep is deleted. When no Voiceover lane
 *  existed yet and ducking on voiceover is enabled, audio clips get ducking
 *  turned on in the same edit. */
internal suspend fun EditorState.stopVoiceover(start: Long) {
    // If the recorder returns no file, the function returns at once without a message or a seek.
    val f: File = withContext(Dispatchers.IO) { recorder.stop() } ?: return
    val clip = withContext(Dispatchers.IO) {
        // A file of 4844 bytes or fewer yields no clip, so the take is deleted.
        if (f.length() > 4844L) ProjectFactory.audioClip(ctx, f.absolutePath, "Voiceover", start, 1.0f) else null
    }
    if (clip == null) {
        f.delete()
        say("That take was too short"); seek(start); return
    }
    // The number counts clips on every Voiceover track plus one, so two existing takes make
    // "Voiceover 3".
    val n = p.tracks.filter { it.type == TrackType.Voiceover }.sumOf { it.clips.size } + 1
    val audio: AudioSettings = SettingsStore.value.audio
    val voiceClip = clip.copy(
        name = "Voiceover $n", ducking = clip.ducking.copy(enabled = false),
        denoise = if (audio.denoiseVoiceover) audio.denoise else 0f)
    // This is worked out before the edit, so it sees the tracks as they were before this clip is
    // added.
    val duckMusic = p.tracks.none { it.type == TrackType.Voiceover } &&
        SettingsStore.value.audio.duckOnVoiceover
    edit { pr -> addVoiceoverClip(voiceClip, duckMusic, pr) }
    flush(); lastTake.value = voiceClip.id; seek(start)
    // If no clip with this id is in the project after the edit, the user is told the take began
    // past the video's end.
    say(if (p.clip(voiceClip.id) == null) "The take started past the end of the video"
        else "Voiceover added · ${Fmt.secs(p.clip(voiceClip.id)!!.durUs)}")
}

/** Adds [clip] to the Voiceover lane; with [duck], every clip on audio tracks gets ducking turned on. */
internal fun addVoiceoverClip(clip: Clip, duck: Boolean, pr: Project): Project =
    pr.addToLane(TrackType.Voiceover, clip).let { base ->
        if (!duck) base else base.copy(tracks = base.tracks.map { t ->
            if (t.type != TrackType.Audio) t
            else t.copy(clips = t.clips.map { ac -> ac.copy(ducking = ac.ducking.copy(enabled = true)) })
        })
    }
