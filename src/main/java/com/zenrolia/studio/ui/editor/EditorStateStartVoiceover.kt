/*
 * Runs a voice-over take: a countdown, then recording and timeline playback together, ending the
 * take when playback stops.
 */
package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.AudioSettings
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import java.io.File
import kotlinx.coroutines.delay

/** Timeline-anchored voice-over: count in, open the mic, and roll the playhead from [from]. */
internal suspend fun EditorState.startVoiceover(a: AudioSettings, from: Long) {
    // A countdown of 3 shows 3, 2, 1 a second apart; zero or less skips it.
    for (n in a.countdown downTo 1) { recCountdown.value = n; Haptics.tick(ctx); delay(1000) }
    recCountdown.value = 0
    val file = File(ProjectStore.mediaDir(p.id), "voiceover_${System.currentTimeMillis()}.wav")
    // Returning here leaves recStart unset and playback unstarted.
    if (!startRecording(file, a)) { say("Couldn't start the microphone"); return }
    recStart.value = from; Haptics.tick(ctx, Buzz.Split)
    // The loop setting is kept in loopWas and turned off so playback can end.
    loopWas = engine.loop; engine.loop = false
    // Play the timeline along, optionally muting the preview audio while recording.
    engine.muteAudio = a.mutePreviewRec
    engine.play(from)
    // A zero-length timeline skips the watch loop.
    if (p.durationUs <= 0) return
    // Stop the take once playback ends.
    delay(300)
    // Exits once recStart is cleared, or stops the take itself when playback halts.
    while (recStart.value != null) {
        if (!engine.playing.value) { stopVoiceover(); break }
        delay(80)
    }
}
