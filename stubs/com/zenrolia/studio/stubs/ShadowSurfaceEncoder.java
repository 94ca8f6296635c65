/*
 * Stand-in for a MediaCodec encoder fed through an input surface. Robolectric's MediaCodec passes
 * input buffers straight to output buffers but has no createInputSurface or
 * signalEndOfInputStream. This shadow keeps that pass-through and adds both: createInputSurface
 * returns a Surface tied to this codec, and each frame presented on it (eglSwapBuffers, see
 * ShadowEglWindows) becomes one output sample at the frame's presentation time, sized by the
 * configured bitrate and frame rate and flagged as a key frame once per I-frame interval. The
 * frames themselves are blank. signalEndOfInputStream ends the stream. Buffers hold 256 KiB.
 * A decoder configured with an output Surface queues a (blank) frame to it for each output buffer
 * released with render, so a SurfaceTexture behind it hears of the frame (ShadowFrameTexture).
 */
package com.zenrolia.studio.stubs;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowSurfaceEncoder extends ShadowMediaCodec {
    private static final Map<Surface, ShadowSurfaceEncoder> inputs = Collections.synchronizedMap(new WeakHashMap<>());
    private static final byte[] BLANK = new byte[256 * 1024];
    private MediaFormat configured;
    private Surface output;
    private long lastPtsUs;
    private int frames;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        CodecConfig config = new CodecConfig(BLANK.length, BLANK.length, new CodecConfig.Codec() {
            @Override public void process(ByteBuffer in, ByteBuffer out) { out.put(in); }
            @Override public void onConfigured(MediaFormat f, Surface s, MediaCrypto c, int flags) { configured = f; output = s; }
        });
        addEncoder(name, config);
        addDecoder(name, config);
        super.__constructor__(name, nameIsType, encoder);
    }

    @Implementation
    protected Surface createInputSurface() {
        Surface s = new Surface(new SurfaceTexture(0));
        inputs.put(s, this);
        return s;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(0, lastPtsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, boolean render) {
        super.releaseOutputBuffer(index, render);
        if (render) rendered();
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        super.releaseOutputBuffer(index, renderTimestampNs);
        rendered();
    }

    private void rendered() {
        if (output != null) ShadowFrameTexture.frameAvailable(output);
    }

    /** A frame swapped onto [surface] at [ptsNs]; ignored unless it is an encoder's input surface. */
    static void present(Surface surface, long ptsNs) {
        ShadowSurfaceEncoder codec = inputs.get(surface);
        if (codec == null) return;
        int fps = get(codec.configured, MediaFormat.KEY_FRAME_RATE, 30);
        int size = Math.max(1, get(codec.configured, MediaFormat.KEY_BIT_RATE, 8_000_000) / 8 / fps);
        int keyEvery = Math.max(1, fps * get(codec.configured, MediaFormat.KEY_I_FRAME_INTERVAL, 1));
        int flags = codec.frames++ % keyEvery == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        codec.lastPtsUs = ptsNs / 1000;
        codec.queue(Math.min(size, BLANK.length), codec.lastPtsUs, flags);
    }

    private static int get(MediaFormat f, String key, int fallback) {
        return f != null && f.containsKey(key) ? f.getInteger(key) : fallback;
    }

    /** Queues [size] blank bytes; waits up to a second for the app to hand back an input buffer. */
    private void queue(int size, long ptsUs, int flags) {
        int index = native_dequeueInputBuffer(1_000_000L);
        if (index < 0) return;
        ByteBuffer b = getBuffer(true, index);
        b.clear();
        b.put(BLANK, 0, size);
        native_queueInputBuffer(index, 0, size, ptsUs, flags);
    }
}
