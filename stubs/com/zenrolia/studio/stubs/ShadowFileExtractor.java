/*
 * Stand-in for MediaExtractor on real media files. Robolectric's own MediaExtractor serves only
 * tracks that a test registered by hand; this shadow reads the file behind the data source (a file
 * or content uri, a path, or a descriptor range) through MediaFile, so WAV files give their one
 * "audio/raw" track and MP4/M4A files their real video and audio tracks, with the platform's
 * format keys. Samples of the selected tracks come in time order with their real times, sizes and
 * sync flags; seekTo moves each selected track to the sync sample the mode asks for. A buffer too
 * small for a sample is refused as on the platform. Other files have no tracks.
 */
package com.zenrolia.studio.stubs;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class ShadowFileExtractor {
    private MediaFile file = new MediaFile();
    /** Per track, the index of its next sample; -1 while the track is not selected. */
    private int[] next = new int[0];

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected void setDataSource(Context ctx, Uri uri, Map<String, String> headers) throws IOException {
        open(MediaFile.bytes(ctx, uri));
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        open(MediaFile.bytes(path));
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        open(MediaFile.bytes(fd, offset, length));
    }

    private void open(byte[] b) {
        file = MediaFile.read(b);
        next = new int[file.tracks.size()];
        Arrays.fill(next, -1);
    }

    @Implementation
    protected int getTrackCount() { return file.tracks.size(); }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        if (index < 0 || index >= next.length) throw new IllegalArgumentException("No track " + index);
        return new MediaFormat(file.tracks.get(index).format);
    }

    @Implementation
    protected void selectTrack(int index) {
        if (index < 0 || index >= next.length) throw new IllegalArgumentException("No track " + index);
        if (next[index] < 0) next[index] = 0;
    }

    @Implementation
    protected void unselectTrack(int index) {
        if (index >= 0 && index < next.length) next[index] = -1;
    }

    /** The selected track whose next sample comes first in time, or -1 at the end. */
    private int current() {
        int best = -1;
        for (int i = 0; i < next.length; i++) {
            if (next[i] < 0 || next[i] >= file.tracks.get(i).timesUs.length) continue;
            if (best < 0 || file.tracks.get(i).timesUs[next[i]] < file.tracks.get(best).timesUs[next[best]]) best = i;
        }
        return best;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buf, int offset) {
        int t = current();
        if (t < 0) return -1;
        ByteBuffer sample = file.tracks.get(t).sample.apply(next[t]).duplicate();
        int n = sample.remaining();
        if (n > buf.capacity() - offset) throw new IllegalArgumentException("Buffer too small for a sample of " + n + " bytes");
        buf.clear();
        buf.position(offset);
        buf.put(sample);
        buf.limit(offset + n).position(offset);
        return n;
    }

    @Implementation
    protected boolean advance() {
        int t = current();
        if (t < 0) return false;
        next[t]++;
        return current() >= 0;
    }

    @Implementation
    protected long getSampleTime() {
        int t = current();
        return t < 0 ? -1 : file.tracks.get(t).timesUs[next[t]];
    }

    @Implementation
    protected int getSampleTrackIndex() { return current(); }

    @Implementation
    protected int getSampleFlags() {
        int t = current();
        return t >= 0 && file.tracks.get(t).sync[next[t]] ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        for (int i = 0; i < next.length; i++) {
            if (next[i] < 0) continue;
            MediaFile.Track t = file.tracks.get(i);
            int before = -1, after = -1;
            for (int s = 0; s < t.timesUs.length; s++) {
                if (!t.sync[s]) continue;
                if (t.timesUs[s] <= timeUs && (before < 0 || t.timesUs[s] >= t.timesUs[before])) before = s;
                if (t.timesUs[s] >= timeUs && (after < 0 || t.timesUs[s] < t.timesUs[after])) after = s;
            }
            if (before < 0) before = Math.max(0, after);
            if (after < 0) after = before;
            boolean takeAfter = mode == MediaExtractor.SEEK_TO_NEXT_SYNC
                || mode == MediaExtractor.SEEK_TO_CLOSEST_SYNC && t.timesUs.length > 0 && t.timesUs[after] - timeUs < timeUs - t.timesUs[before];
            next[i] = takeAfter ? after : before;
        }
    }

    @Implementation
    protected void release() { file = new MediaFile(); next = new int[0]; }
}
