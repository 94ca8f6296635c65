/*
 * Stand-in for MediaMetadataRetriever on real media files. Robolectric's own retriever answers only
 * what a test registered by hand; this shadow reads the file behind the data source through
 * MediaFile (the same reading as ShadowFileExtractor) and answers from its tracks: duration (the
 * longest track, in ms), video width, height, rotation and frame count, whether it has video or
 * audio, the track count and the MP4 location tag. Frames come at the video's coded size (or
 * scaled to fit the asked box) and are blank black, as decoding is not done; a file without video
 * gives no frame.
 */
package com.zenrolia.studio.stubs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.FileDescriptor;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class ShadowFileRetriever {
    private MediaFile file;

    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected void setDataSource(Context ctx, Uri uri) {
        try { file = MediaFile.read(MediaFile.bytes(ctx, uri)); } catch (IOException e) { throw new IllegalArgumentException(e); }
    }

    @Implementation
    protected void setDataSource(String path) {
        try { file = MediaFile.read(MediaFile.bytes(path)); } catch (IOException e) { throw new IllegalArgumentException(e); }
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        try { file = MediaFile.read(MediaFile.bytes(fd, offset, length)); } catch (IOException e) { throw new IllegalArgumentException(e); }
    }

    private MediaFile.Track video() {
        if (file == null) throw new IllegalStateException("No data source");
        return file.tracks.stream().filter(MediaFile.Track::isVideo).findFirst().orElse(null);
    }

    @Implementation
    protected String extractMetadata(int key) {
        MediaFile.Track v = video();
        MediaFormat f = v == null ? null : v.format;
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return file.tracks.isEmpty() ? null : String.valueOf(file.tracks.stream().mapToLong(t -> t.format.getLong(MediaFormat.KEY_DURATION)).max().getAsLong() / 1000);
            case MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS: return file.tracks.isEmpty() ? null : String.valueOf(file.tracks.size());
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO: return v != null ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO: return file.tracks.stream().anyMatch(t -> !t.isVideo()) ? "yes" : null;
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return f == null ? null : String.valueOf(f.getInteger(MediaFormat.KEY_WIDTH));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return f == null ? null : String.valueOf(f.getInteger(MediaFormat.KEY_HEIGHT));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION: return f == null ? null : String.valueOf(f.getInteger(MediaFormat.KEY_ROTATION, 0));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT: return v == null ? null : String.valueOf(v.timesUs.length);
            case MediaMetadataRetriever.METADATA_KEY_LOCATION: return file.location;
            default: return null;
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        MediaFile.Track v = video();
        return v == null ? null : blank(v.format.getInteger(MediaFormat.KEY_WIDTH), v.format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        MediaFile.Track v = video();
        if (v == null) return null;
        int w = v.format.getInteger(MediaFormat.KEY_WIDTH), h = v.format.getInteger(MediaFormat.KEY_HEIGHT);
        float s = Math.min((float) dstWidth / w, (float) dstHeight / h);
        return blank(Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)));
    }

    private static Bitmap blank(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        return b;
    }

    @Implementation
    protected void release() { file = null; }
}
