/*
 * Stand-in for MediaMuxer writing a real MP4 container. Robolectric's muxer (the parent, kept for
 * opening the output and for the other formats) writes the raw samples one after another. For
 * MUXER_OUTPUT_MPEG_4 this shadow keeps each track's format and samples and, on stop, writes them
 * with mp4parser's builder: avc1/hvc1/mp4v/av01 video entries (avcC from csd-0/csd-1 when the
 * encoder gave them), mp4a audio with its esds (the AudioSpecificConfig from csd-0, or built from
 * the AAC profile, sample rate and channels), sample durations from the presentation times (the last
 * repeats the one before), key frames in stss, and the setLocation tag as udta/©xyz. Samples are
 * stored as written, so ShadowFileExtractor reads back the same tracks, times and bytes.
 */
package com.zenrolia.studio.stubs;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import org.mp4parser.ParsableBox;
import org.mp4parser.boxes.apple.AppleGPSCoordinatesBox;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.AudioSpecificConfig;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.DecoderConfigDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.SLConfigDescriptor;
import org.mp4parser.boxes.iso14496.part12.UserDataBox;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMuxer;

/**
 * Each MediaMuxer native id from the parent's setup gets an Mp4Out only when the output is MPEG-4,
 * and the other calls look that id up: added tracks become MemTrack objects kept in track-index
 * order, and written samples are copied into their track. For ids without an Mp4Out, sample writes
 * go to the parent and a location is dropped. nativeStop removes the output, finishes each track
 * and builds the whole file with a DefaultMp4Builder whose udta holds the location, if one was
 * set. nativeRelease drops an output without writing it.
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer extends ShadowMediaMuxer {
    private static final Map<Long, Mp4Out> outputs = new ConcurrentHashMap<>();
    /** The sample entry written for each mime an MP4 takes. */
    private static final Map<String, String> TYPES = Map.of(MediaFormat.MIMETYPE_VIDEO_AVC, "avc1",
        MediaFormat.MIMETYPE_VIDEO_HEVC, "hvc1", MediaFormat.MIMETYPE_VIDEO_MPEG4, "mp4v",
        MediaFormat.MIMETYPE_VIDEO_AV1, "av01", MediaFormat.MIMETYPE_AUDIO_AAC, "mp4a");

    @Implementation
    protected static long nativeSetup(FileDescriptor fd, int format) throws IOException {
        long id = ShadowMediaMuxer.nativeSetup(fd, format);
        if (format == MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) outputs.put(id, new Mp4Out(fd));
        return id;
    }

    @Implementation
    protected static int nativeAddTrack(long id, String[] keys, Object[] values) {
        int index = ShadowMediaMuxer.nativeAddTrack(id, keys, values);
        Mp4Out out = outputs.get(id);
        if (out != null) {
            MediaFormat f = new MediaFormat();
            for (int i = 0; i < keys.length; i++) {
                Object v = values[i];
                if (v instanceof Integer) f.setInteger(keys[i], (Integer) v);
                else if (v instanceof Long) f.setLong(keys[i], (Long) v);
                else if (v instanceof Float) f.setFloat(keys[i], (Float) v);
                else if (v instanceof String) f.setString(keys[i], (String) v);
                else if (v instanceof ByteBuffer) f.setByteBuffer(keys[i], (ByteBuffer) v);
            }
            out.tracks.put(index, new MemTrack(f, index + 1));
        }
        return index;
    }

    @Implementation
    protected static void nativeWriteSampleData(long id, int track, ByteBuffer buf, int offset, int size, long ptsUs, int flags) {
        Mp4Out out = outputs.get(id);
        if (out == null) { ShadowMediaMuxer.nativeWriteSampleData(id, track, buf, offset, size, ptsUs, flags); return; }
        // The sample bytes are copied and held in memory, and nothing reaches the file until
        // nativeStop, whereas the platform's MP4 writer writes chunks to the file as samples
        // arrive.
        byte[] bytes = new byte[size];
        buf.duplicate().position(offset).get(bytes);
        out.tracks.get(track).add(bytes, ptsUs, (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
    }

    @Implementation
    protected static void nativeSetLocation(long id, int latitudex10000, int longitudex10000) {
        Mp4Out out = outputs.get(id);
        if (out != null) out.location = String.format(Locale.US, "%+08.4f%+09.4f/", latitudex10000 / 1e4, longitudex10000 / 1e4);
    }

    @Implementation
    protected static void nativeStop(long id) {
        Mp4Out out = outputs.remove(id);
        if (out != null) out.write();
        ShadowMediaMuxer.nativeStop(id);
    }

    @Implementation
    protected static void nativeRelease(long id) { outputs.remove(id); }

    private static final class Mp4Out {
        final FileDescriptor fd;
        final Map<Integer, MemTrack> tracks = new TreeMap<>();
        String location;

        Mp4Out(FileDescriptor fd) { this.fd = fd; }

        void write() {
            Movie movie = new Movie();
            for (MemTrack t : tracks.values()) movie.addTrack(t.finish());
            DefaultMp4Builder builder = new DefaultMp4Builder() {
                @Override protected ParsableBox createUdta(Movie m) {
                    if (location == null) return super.createUdta(m);
                    UserDataBox udta = new UserDataBox();
                    AppleGPSCoordinatesBox xyz = new AppleGPSCoordinatesBox();
                    xyz.setValue(location);
                    udta.addBox(xyz);
                    return udta;
                }
            };
            try {
                builder.build(movie).writeContainer(new FileOutputStream(fd).getChannel());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** One track's format and samples, in the microsecond timescale. */
    private static final class MemTrack extends AbstractTrack {
        final MediaFormat format;
        final boolean video;
        final String type;
        final TrackMetaData meta = new TrackMetaData();
        final List<byte[]> data = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final List<Long> keys = new ArrayList<>();
        SampleEntry entry;
        List<Sample> samples;
        long[] durations;

        MemTrack(MediaFormat format, int id) {
            super("track" + id);
            this.format = format;
            String mime = format.getString(MediaFormat.KEY_MIME);
            video = mime.startsWith("video/");
            type = TYPES.get(mime);
            // Any mime not in TYPES is refused when the track is added, though the platform's MP4
            // writer also takes others, such as H.263 video and AMR audio.
            if (type == null) throw new IllegalArgumentException("Unsupported mime " + mime);
            meta.setTrackId(id);
            meta.setTimescale(1_000_000);
            if (video) {
                meta.setWidth(format.getInteger(MediaFormat.KEY_WIDTH));
                meta.setHeight(format.getInteger(MediaFormat.KEY_HEIGHT));
            } else meta.setVolume(1f);
        }

        void add(byte[] bytes, long ptsUs, boolean key) {
            data.add(bytes); times.add(ptsUs);
            if (key) keys.add((long) data.size());
        }

        MemTrack finish() {
            entry = video ? visualEntry() : audioEntry();
            int n = data.size();
            samples = new ArrayList<>(n);
            durations = new long[n];
            for (int i = 0; i < n; i++) {
                samples.add(new SampleImpl(ByteBuffer.wrap(data.get(i)), entry));
                if (i + 1 < n) durations[i] = Math.max(0, times.get(i + 1) - times.get(i));
                else if (i > 0) durations[i] = durations[i - 1];
            }
            return this;
        }

        private SampleEntry visualEntry() {
            VisualSampleEntry v = new VisualSampleEntry(type);
            v.setDataReferenceIndex(1);
            v.setDepth(24);
            v.setFrameCount(1);
            v.setHorizresolution(72);
            v.setVertresolution(72);
            v.setWidth(format.getInteger(MediaFormat.KEY_WIDTH));
            v.setHeight(format.getInteger(MediaFormat.KEY_HEIGHT));
            if (type.equals("avc1") && format.containsKey("csd-0")) {
                List<ByteBuffer> sps = nals(format.getByteBuffer("csd-0")), pps = format.containsKey("csd-1") ? nals(format.getByteBuffer("csd-1")) : List.of();
                AvcConfigurationBox avcC = new AvcConfigurationBox();
                avcC.setConfigurationVersion(1);
                if (!sps.isEmpty() && sps.get(0).remaining() >= 4) {
                    avcC.setAvcProfileIndication(sps.get(0).get(1) & 0xFF);
                    avcC.setProfileCompatibility(sps.get(0).get(2) & 0xFF);
                    avcC.setAvcLevelIndication(sps.get(0).get(3) & 0xFF);
                }
                avcC.setLengthSizeMinusOne(3);
                avcC.setSequenceParameterSets(sps);
                avcC.setPictureParameterSets(pps);
                v.addBox(avcC);
            }
            return v;
        }

        private SampleEntry audioEntry() {
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE), channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            AudioSampleEntry a = new AudioSampleEntry("mp4a");
            a.setDataReferenceIndex(1);
            a.setChannelCount(channels);
            a.setSampleRate(rate);
            a.setSampleSize(16);
            AudioSpecificConfig asc = new AudioSpecificConfig();
            if (format.containsKey("csd-0")) {
                try { asc.parseDetail(format.getByteBuffer("csd-0").duplicate()); } catch (IOException e) { throw new UncheckedIOException(e); }
            } else {
                asc.setOriginalAudioObjectType(format.getInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC));
                int index = AudioSpecificConfig.samplingFrequencyIndexMap.entrySet().stream()
                    .filter(e -> e.getValue() == rate).map(Map.Entry::getKey).findFirst().orElse(15);
                asc.setSamplingFrequencyIndex(index);
                if (index == 15) asc.setSamplingFrequency(rate);
                asc.setChannelConfiguration(channels);
            }
            DecoderConfigDescriptor dc = new DecoderConfigDescriptor();
            dc.setObjectTypeIndication(0x40);
            dc.setStreamType(5);
            dc.setBufferSizeDB(data.stream().mapToInt(b -> b.length).max().orElse(0));
            long bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE, 0);
            dc.setMaxBitRate(bitrate);
            dc.setAvgBitRate(bitrate);
            dc.setAudioSpecificInfo(asc);
            SLConfigDescriptor sl = new SLConfigDescriptor();
            sl.setPredefined(2);
            ESDescriptor es = new ESDescriptor();
            es.setEsId(meta.getTrackId() > 0 ? (int) meta.getTrackId() : 1);
            es.setDecoderConfigDescriptor(dc);
            es.setSlConfigDescriptor(sl);
            ESDescriptorBox esds = new ESDescriptorBox();
            esds.setEsDescriptor(es);
            a.addBox(esds);
            return a;
        }

        /** The NAL units of a start-code-separated csd buffer, without their start codes. */
        private static List<ByteBuffer> nals(ByteBuffer csd) {
            byte[] b = new byte[csd.remaining()];
            csd.duplicate().get(b);
            List<ByteBuffer> out = new ArrayList<>();
            int start = -1;
            for (int i = 0; i + 2 < b.length; i++) {
                if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1) {
                    if (start >= 0) out.add(ByteBuffer.wrap(b, start, (i > 0 && b[i - 1] == 0 ? i - 1 : i) - start).slice());
                    start = i + 3;
                    i += 2;
                }
            }
            if (start < 0) start = 0;
            out.add(ByteBuffer.wrap(b, start, b.length - start).slice());
            return out;
        }

        @Override public List<SampleEntry> getSampleEntries() { return Collections.singletonList(entry); }
        @Override public long[] getSampleDurations() { return durations; }
        @Override public long[] getSyncSamples() { return video ? keys.stream().mapToLong(Long::longValue).toArray() : null; }
        @Override public TrackMetaData getTrackMetaData() { return meta; }
        @Override public String getHandler() { return video ? "vide" : "soun"; }
        @Override public List<Sample> getSamples() { return samples; }
        @Override public void close() {}
    }
}
