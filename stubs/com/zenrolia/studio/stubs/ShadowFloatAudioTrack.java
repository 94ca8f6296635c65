/*
 * Stand-in (Robolectric shadow) for AudioTrack's float PCM output, which Robolectric's own
 * ShadowAudioTrack leaves unimplemented. A float write is accepted in full and counted; a
 * blocking write takes as long as its samples last at the track's rate, as a full output
 * buffer would make it. Used by music/MusicPlayer.
 */
package com.zenrolia.studio.stubs;

import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowFloatAudioTrack extends ShadowAudioTrack {
    private static final AtomicLong floatsWritten = new AtomicLong();

    @RealObject private AudioTrack track;

    /** All floats (samples of every channel) written to any AudioTrack so far. */
    public static long floatsWritten() {
        return floatsWritten.get();
    }

    @Implementation
    protected int native_write_float(float[] data, int offset, int size, int format, boolean isBlocking) {
        floatsWritten.addAndGet(size);
        if (isBlocking) {
            try {
                Thread.sleep(size * 1000L / ((long) track.getChannelCount() * track.getSampleRate()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return size;
    }
}
