/*
 * Stand-in (Robolectric shadow) for AudioTrack's 16-bit PCM output, which Robolectric's own
 * ShadowAudioTrack leaves unimplemented (a short write returns 0 and the playback head never
 * moves). A short write is handed on as bytes, so the track counts it and its playback head
 * advances by the frames written; a blocking write takes as long as its samples last at the
 * track's rate, as a full output buffer would make it. Used by engine/AudioPlayer (the preview's
 * audio clock). It extends the float stand-in, so one registered shadow serves both write forms.
 */
package com.zenrolia.studio.stubs;

import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowFloatAudioTrack {
    @RealObject private AudioTrack track;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean isBlocking) {
        ByteBuffer bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(data, offset, size);
        int n = native_write_byte(bytes.array(), 0, size * 2, format, false);
        if (n < 0) return n;
        if (isBlocking) {
            try {
                Thread.sleep(size * 1000L / ((long) track.getChannelCount() * track.getSampleRate()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return n / 2;
    }
}
