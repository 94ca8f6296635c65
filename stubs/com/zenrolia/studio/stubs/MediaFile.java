/*
 * What the media stand-ins (ShadowFileExtractor, ShadowFileRetriever) read from a real file: its
 * tracks, each with the platform's MediaFormat keys and its samples in decoding order (time, sync
 * flag, bytes), and the MP4 location tag. A RIFF/WAVE file with PCM or float samples gives one
 * "audio/raw" track cut into 4 KiB samples. An MP4/M4A/MOV file is read with isoparser and
 * mp4parser's track reader: sample tables, composition offsets and the first edit give the times,
 * the sample entries give mime, size, rotation (track matrix), frame rate (samples per second),
 * sample rate and channels, and csd from avcC / esds. Samples are the stored bytes. Anything else
 * has no tracks.
 */
package com.zenrolia.studio.stubs;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.apple.AppleGPSCoordinatesBox;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.InMemRandomAccessSourceImpl;
import org.mp4parser.muxer.Mp4TrackImpl;
import org.mp4parser.support.Matrix;
import org.mp4parser.tools.Path;

final class MediaFile {
    private static final int CHUNK = 4096;
    /** Sample entry type → mime, as the platform's MPEG4Extractor names them. */
    private static final Map<String, String> MIMES = Map.ofEntries(
        Map.entry("avc1", MediaFormat.MIMETYPE_VIDEO_AVC), Map.entry("avc3", MediaFormat.MIMETYPE_VIDEO_AVC),
        Map.entry("hvc1", MediaFormat.MIMETYPE_VIDEO_HEVC), Map.entry("hev1", MediaFormat.MIMETYPE_VIDEO_HEVC),
        Map.entry("mp4v", MediaFormat.MIMETYPE_VIDEO_MPEG4), Map.entry("s263", MediaFormat.MIMETYPE_VIDEO_H263),
        Map.entry("av01", MediaFormat.MIMETYPE_VIDEO_AV1), Map.entry("vp09", MediaFormat.MIMETYPE_VIDEO_VP9),
        Map.entry("mp4a", MediaFormat.MIMETYPE_AUDIO_AAC), Map.entry(".mp3", MediaFormat.MIMETYPE_AUDIO_MPEG),
        Map.entry("samr", MediaFormat.MIMETYPE_AUDIO_AMR_NB), Map.entry("sawb", MediaFormat.MIMETYPE_AUDIO_AMR_WB),
        Map.entry("Opus", MediaFormat.MIMETYPE_AUDIO_OPUS), Map.entry("fLaC", MediaFormat.MIMETYPE_AUDIO_FLAC));

    /** One track: its format and, per sample in decoding order, the time, sync flag and bytes. */
    static final class Track {
        final MediaFormat format;
        final long[] timesUs;
        final boolean[] sync;
        final IntFunction<ByteBuffer> sample;

        Track(MediaFormat format, long[] timesUs, boolean[] sync, IntFunction<ByteBuffer> sample) {
            this.format = format; this.timesUs = timesUs; this.sync = sync; this.sample = sample;
        }

        boolean isVideo() { return format.getString(MediaFormat.KEY_MIME).startsWith("video/"); }
    }

    final List<Track> tracks = new ArrayList<>();
    String location;

    static byte[] bytes(Context ctx, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return bytes(uri.getPath());
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            return in.readAllBytes();
        }
    }

    static byte[] bytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    static byte[] bytes(FileDescriptor fd, long offset, long length) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        in.getChannel().position(offset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[65536];
        for (long left = length; left > 0; ) {
            int r = in.read(b, 0, (int) Math.min(b.length, left));
            if (r < 0) break;
            out.write(b, 0, r); left -= r;
        }
        return out.toByteArray();
    }

    static MediaFile read(byte[] b) {
        MediaFile f = new MediaFile();
        String head = b.length >= 12 ? new String(b, 0, 12, StandardCharsets.ISO_8859_1) : "";
        // Only RIFF/WAVE and ISO-BMFF heads are recognised, so raw MP3, Ogg, Matroska/WebM, AMR
        // and FLAC files, which the platform's MediaExtractor reads, give no tracks here.
        if (head.startsWith("RIFF") && head.endsWith("WAVE")) f.wav(b);
        else if (head.length() == 12 && Arrays.asList("ftyp", "moov", "mdat", "free", "wide", "skip").contains(head.substring(4, 8))) {
            try { f.mp4(b); } catch (Exception e) { f.tracks.clear(); }
        }
        return f;
    }

    /** Finds the fmt and data chunks; anything that is not WAVE PCM leaves no track. */
    private void wav(byte[] b) {
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        int p = 12, fmtTag = 0, channels = 0, bits = 0, rate = 0, dataStart = 0, dataLen = 0;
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
        // 24- and 32-bit integer PCM and mu-law or A-law WAV files give no track here, though the
        // platform's WAV extractor reads them.
        if (encoding == 0 || channels <= 0 || rate <= 0 || dataStart == 0) return;
        int frameBytes = channels * bits / 8, chunk = CHUNK - CHUNK % frameBytes, len = dataLen - dataLen % frameBytes, start = dataStart;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, encoding);
        format.setLong(MediaFormat.KEY_DURATION, (long) (len / frameBytes) * 1_000_000L / rate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, chunk);
        int n = (len + chunk - 1) / chunk;
        long[] times = new long[n];
        boolean[] sync = new boolean[n];
        for (int i = 0; i < n; i++) { times[i] = (long) i * (chunk / frameBytes) * 1_000_000L / rate; sync[i] = true; }
        tracks.add(new Track(format, times, sync, i -> ByteBuffer.wrap(b, start + i * chunk, Math.min(chunk, len - i * chunk)).slice()));
    }

    private void mp4(byte[] b) throws IOException {
        IsoFile iso = new IsoFile(Channels.newChannel(new ByteArrayInputStream(b)));
        MovieBox moov = iso.getMovieBox();
        if (moov == null) return;
        AppleGPSCoordinatesBox xyz = Path.getPath(moov, "udta/©xyz");
        if (xyz != null) location = xyz.getValue();
        for (TrackBox box : moov.getBoxes(TrackBox.class)) {
            Mp4TrackImpl t = new Mp4TrackImpl(box.getTrackHeaderBox().getTrackId(), iso, new InMemRandomAccessSourceImpl(b), "track");
            SampleEntry entry = t.getSampleEntries().get(0);
            String mime = MIMES.get(entry.getType());
            // Sample entries missing from MIMES, such as timed-text tracks, are skipped here,
            // whereas the platform's MPEG4Extractor also exposes timed-text tracks.
            if (mime == null) continue;
            long scale = t.getTrackMetaData().getTimescale();
            long[] durations = t.getSampleDurations();
            int n = durations.length;
            List<CompositionTimeToSample.Entry> ctts = t.getCompositionTimeEntries();
            int[] cts = ctts == null || ctts.isEmpty() ? new int[n] : CompositionTimeToSample.blowupCompositionTimes(ctts);
            long shift = t.getEdits().stream().filter(e -> e.getMediaTime() >= 0).findFirst().map(e -> e.getMediaTime()).orElse(0L);
            long[] times = new long[n];
            long dts = 0;
            for (int i = 0; i < n; i++) { times[i] = Math.max(0, dts + cts[i] - shift) * 1_000_000L / scale; dts += durations[i]; }
            long durationUs = dts * 1_000_000L / scale;
            boolean[] sync = new boolean[n];
            long[] syncs = t.getSyncSamples();
            if (syncs == null || syncs.length == 0) Arrays.fill(sync, true);
            else for (long s : syncs) sync[(int) s - 1] = true;
            MediaFormat format;
            if (entry instanceof VisualSampleEntry) {
                VisualSampleEntry v = (VisualSampleEntry) entry;
                format = MediaFormat.createVideoFormat(mime, v.getWidth(), v.getHeight());
                Matrix m = t.getTrackMetaData().getMatrix();
                int rotation = Matrix.ROTATE_90.equals(m) ? 90 : Matrix.ROTATE_180.equals(m) ? 180 : Matrix.ROTATE_270.equals(m) ? 270 : 0;
                if (rotation != 0) format.setInteger(MediaFormat.KEY_ROTATION, rotation);
                if (durationUs > 0) format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.round(n * 1_000_000f / durationUs));
                // Only an avcC box gives csd here; HEVC tracks get no csd-0, whereas
                // MediaExtractor hands out csd-0 built from the hvcC parameter sets.
                for (AvcConfigurationBox avcC : v.getBoxes(AvcConfigurationBox.class)) {
                    format.setByteBuffer("csd-0", startCodes(avcC.getSequenceParameterSets()));
                    format.setByteBuffer("csd-1", startCodes(avcC.getPictureParameterSets()));
                }
            } else if (entry instanceof AudioSampleEntry) {
                AudioSampleEntry a = (AudioSampleEntry) entry;
                int rate = (int) a.getSampleRate(), channels = a.getChannelCount();
                ESDescriptorBox esds = Path.getPath(a, "esds");
                DecoderConfigDescriptor dc = esds == null ? null : esds.getEsDescriptor().getDecoderConfigDescriptor();
                byte[] csd = null;
                if (dc != null) {
                    int type = dc.getObjectTypeIndication();
                    if (type == 0x69 || type == 0x6B) mime = MediaFormat.MIMETYPE_AUDIO_MPEG;
                    AudioSpecificConfig asc = dc.getAudioSpecificInfo();
                    if (asc != null) {
                        csd = asc.getConfigBytes();
                        if (asc.getSamplingFrequency() > 0) rate = asc.getSamplingFrequency();
                        if (asc.getChannelConfiguration() > 0) channels = asc.getChannelConfiguration();
                    }
                }
                format = MediaFormat.createAudioFormat(mime, rate, channels);
                // Audio csd comes only from an esds box, so Opus and FLAC tracks have no csd
                // buffers here, whereas MediaExtractor gives Opus csd-0 to csd-2 and FLAC csd-0.
                if (csd != null) format.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
            } else continue;
            format.setLong(MediaFormat.KEY_DURATION, durationUs);
            long max = 0;
            for (int i = 0; i < n; i++) max = Math.max(max, t.getSamples().get(i).getSize());
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, (int) max);
            tracks.add(new Track(format, times, sync, i -> t.getSamples().get(i).asByteBuffer()));
        }
    }

    /** NAL units, each behind a 00 00 00 01 start code, as the platform hands out csd. */
    private static ByteBuffer startCodes(List<ByteBuffer> nals) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ByteBuffer nal : nals) {
            out.write(0); out.write(0); out.write(0); out.write(1);
            ByteBuffer d = nal.duplicate().rewind();
            while (d.hasRemaining()) out.write(d.get());
        }
        return ByteBuffer.wrap(out.toByteArray());
    }
}
