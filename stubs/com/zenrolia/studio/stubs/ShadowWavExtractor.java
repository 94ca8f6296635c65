/*
 * Stand-in for MediaExtractor on WAV files. Robolectric's own MediaExtractor serves only tracks that
 * a test registered by hand; this shadow reads the file behind the data source (a file or content
 * uri, a path, or a descriptor range) and, when it is a RIFF/WAVE file with PCM or float samples,
 * serves its one "audio/raw" track: the real sample rate, channel count, PCM encoding and
 * duration, and the real sample bytes in chunks of at most 4 KiB. Other files have no tracks.
 */
package com.zenrolia.studio.stubs;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class ShadowWavExtractor {
    private static final int CHUNK = 4096;
    private byte[] bytes;
    private int dataStart, dataLen, frameBytes, rate;
    private MediaFormat format;
    private int pos, lastRead;
    private boolean selected;

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected void setDataSource(Context ctx, Uri uri, Map<String, String> headers) throws IOException {
        if ("file".equals(uri.getScheme())) {
            parse(Files.readAllBytes(new File(uri.getPath()).toPath()));
        } else {
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("Cannot open " + uri);
                parse(in.readAllBytes());
            }
        }
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        parse(Files.readAllBytes(new File(path).toPath()));
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        in.getChannel().position(offset);
        byte[] b = new byte[(int) length];
        int n = 0;
        while (n < b.length) { int r = in.read(b, n, b.length - n); if (r < 0) break; n += r; }
        parse(b);
    }

    /** Finds the fmt and data chunks; anything that is not WAVE PCM leaves no track. */
    private void parse(byte[] b) {
        bytes = b;
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (b.length < 12 || !new String(b, 0, 4).equals("RIFF") || !new String(b, 8, 4).equals("WAVE")) return;
        int p = 12, fmtTag = 0, channels = 0, bits = 0;
        while (p + 8 <= b.length) {
            String id = new String(b, p, 4);
            int size = bb.getInt(p + 4);
            if (id.equals("fmt ")) {
                fmtTag = bb.getShort(p + 8) & 0xFFFF;
                channels = bb.getShort(p + 10);
                rate = bb.getInt(p + 12);
                bits = bb.getShort(p + 22);
                if (fmtTag == 0xFFFE) fmtTag = bb.getShort(p + 32) & 0xFFFF; // WAVE_FORMAT_EXTENSIBLE sub-format
            } else if (id.equals("data")) {
                dataStart = p + 8;
                dataLen = Math.min(size, b.length - dataStart);
                break;
            }
            p += 8 + size + (size & 1);
        }
        int encoding = fmtTag == 3 && bits == 32 ? AudioFormat.ENCODING_PCM_FLOAT
            : fmtTag == 1 && bits == 16 ? AudioFormat.ENCODING_PCM_16BIT
            : fmtTag == 1 && bits == 8 ? AudioFormat.ENCODING_PCM_8BIT : 0;
        if (encoding == 0 || channels <= 0 || rate <= 0 || dataStart == 0) return;
        frameBytes = channels * bits / 8;
        dataLen -= dataLen % frameBytes;
        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, encoding);
        format.setLong(MediaFormat.KEY_DURATION, (long) (dataLen / frameBytes) * 1_000_000L / rate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, CHUNK);
    }

    @Implementation
    protected int getTrackCount() { return format == null ? 0 : 1; }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        if (format == null || index != 0) throw new IllegalArgumentException("No track " + index);
        return format;
    }

    @Implementation
    protected void selectTrack(int index) { selected = format != null && index == 0; }

    @Implementation
    protected void unselectTrack(int index) { selected = false; }

    @Implementation
    protected int readSampleData(ByteBuffer buf, int offset) {
        if (!selected || pos >= dataLen) return -1;
        int n = Math.min(Math.min(CHUNK, buf.capacity() - offset), dataLen - pos);
        n -= n % frameBytes;
        buf.clear();
        buf.position(offset);
        buf.put(bytes, dataStart + pos, n);
        buf.limit(offset + n).position(offset);
        lastRead = n;
        return n;
    }

    @Implementation
    protected boolean advance() {
        pos += lastRead > 0 ? lastRead : CHUNK - CHUNK % frameBytes;
        lastRead = 0;
        return pos < dataLen;
    }

    @Implementation
    protected long getSampleTime() {
        return selected && pos < dataLen ? (long) (pos / frameBytes) * 1_000_000L / rate : -1;
    }

    @Implementation
    protected int getSampleTrackIndex() { return selected && pos < dataLen ? 0 : -1; }

    @Implementation
    protected int getSampleFlags() { return selected && pos < dataLen ? MediaExtractor.SAMPLE_FLAG_SYNC : 0; }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        if (format == null) return;
        long frame = Math.max(0, timeUs) * rate / 1_000_000L;
        pos = (int) Math.min(dataLen, frame * frameBytes);
        lastRead = 0;
    }

    @Implementation
    protected void release() { bytes = null; format = null; selected = false; }
}
