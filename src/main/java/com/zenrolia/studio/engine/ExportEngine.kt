/*
 * Turns an edited project into a finished file: a video (MP4 or WebM), an animated GIF, an audio
 * file (WAV or M4A), a single PNG frame or thumbnail, an SRT subtitle file, or a packed project
 * archive. The run method applies the job's resolution, frame rate and ratio to a copy of the
 * project, then dispatches to the path for that output type. Every path opens its destination
 * through Outputs.create, writes to that target's file descriptor, and in a finally block calls
 * finish on success or abort on failure. The video, GIF and audio paths check the cancelled
 * callback between steps and report progress as they go.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.util.Log
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Codec
import com.zenrolia.studio.data.Container
import com.zenrolia.studio.data.EncoderChoice
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.RESOLUTIONS
import com.zenrolia.studio.data.SettingsStore
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Renders a [Project] to the output described by an [ExportJob]; each output type has its own path.
 */
class ExportEngine(private val ctx: Context) {

    private val codecs = Codec.entries

    /** Renders a single frame of the project to a bitmap, for the frame and thumbnail exports. */
    fun renderStill(p: Project, us: Long, w: Int, h: Int): Bitmap {
        val egl = EglCore(); val c = Compositor(ctx, false)
        c.setUseProxies(false); c.setLuts(SettingsStore.value.luts); c.ensureSize(w, h)
        // The timestamp is clamped to the last microsecond of the project, so a time past the end
        // renders the final frame. An empty project clamps to 0. The compositor and EGL context
        // are released even when rendering throws.
        return try { c.render(p, us.coerceIn(0, (p.durationUs - 1).coerceAtLeast(0))).read() }
        finally { c.release(); egl.release() }
    }

    /**
     * @param progress called with the fraction done (0..1) and the estimated milliseconds left (0 when unknown).
     * @param cancelled checked between steps; once it returns true the export throws [ExportCancelled].
     */
    @Throws(ExportCancelled::class, IOException::class)
    fun run(project0: Project, job: ExportJob, progress: (Float, Long) -> Unit, cancelled: () -> Boolean): ExportResult {
        // Apply the chosen export resolution/fps for render-based outputs.
        val project = prepare(project0, job)
        // Every output type except Project gets the prepared copy.
        return when (job.type) {
            OutputType.Video -> video(project, job, progress, cancelled)
            OutputType.Gif -> gif(project, job, progress, cancelled)
            OutputType.Audio -> audio(project, job, progress, cancelled)
            OutputType.Frame, OutputType.Thumbnail -> frame(project, job)
            OutputType.Srt -> srt(project, job)
            // The archive receives the project exactly as the caller passed it, not the copy with
            // export resolution and fps applied, so the saved project keeps its own settings.
            OutputType.Project -> wake(project0, job, progress)
        }
    }

    private fun prepare(project: Project, job: ExportJob): Project =
        project.copy(resolution = job.resolution, fps = job.fps).let {
            // A ratio is only overridden when both parts are positive, so a zero in either keeps
            // the project's own ratio.
            if (job.ratioW > 0 && job.ratioH > 0) it.copy(ratioW = job.ratioW, ratioH = job.ratioH) else it
        }

    // ---- MP4 / WebM ----------------------------------------------------------------

    class Pending(val track: Int, val data: ByteArray, val info: MediaCodec.BufferInfo)

    /** Encodes the composited picture and the mixed audio into an MP4 or WebM file. */
    private fun video(project0: Project, job: ExportJob, onProgress: (Float, Long) -> Unit, cancelled: () -> Boolean): ExportResult {
        /**
         * WebM is only used when EncoderCaps reports support for it. Otherwise the export quietly
         * becomes an MP4 using the job's codec.
         */
        val webm = job.container == Container.WebM && EncoderCaps.webm
        val mime = if (webm) "video/x-vnd.on2.vp9" else job.codec.mime

        // Step the resolution down until the encoder supports it, but not below 480.
        val size = project0.size
        var w = size.first; var h = size.second; var project = project0
        /**
         * Each pass moves to the largest entry in RESOLUTIONS below the current one, or to 480
         * when none is lower. The loop ends as soon as the encoder accepts the size or the
         * resolution is at or below 480. At 480 it proceeds even if the encoder still does not
         * support the size.
         */
        while (!EncoderCaps.supports(mime, w, h, project.fps) && project.resolution > 480) {
            val next = RESOLUTIONS.lastOrNull { it < project.resolution } ?: 480
            project = project.copy(resolution = next); w = project.size.first; h = project.size.second
        }
        val durationUs = project.durationUs
        /**
         * Checked after any resolution change, so an empty project fails with
         * IllegalArgumentException before any file is created.
         */
        require(durationUs > 0) { "The project is empty" }

        /**
         * Blocks until the project's audio is ready. The cancel check right after it stops the
         * export before the output target is opened.
         */
        AudioPrep.prepareBlocking(ctx, project) { cancelled() }
        if (cancelled()) throw ExportCancelled()

        val target = target(job, if (webm) OutKind.WEBM else OutKind.MP4)
        var encoder: MediaCodec? = null; var audioEncoder: MediaCodec? = null
        var muxer: MediaMuxer? = null; var egl: EglCore? = null; var compositor: Compositor? = null
        var ok = false
        try {
            // Bitrate is computed from the possibly reduced width and height, not from the
            // requested ones.
            val bitrate = EncoderCaps.bitrate(w, h, project.fps, job.quality, job.mbps, job.codec)
            val format = MediaFormat.createVideoFormat(mime, w, h).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate); setInteger(MediaFormat.KEY_FRAME_RATE, project.fps)
                // An I-frame interval of 1 asks the encoder for a key frame roughly every second.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            encoder = createEncoder(mime)
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            // The input surface must be created after configure and before start, because frames
            // reach the encoder through this surface rather than through input buffers.
            val inputSurface = encoder.createInputSurface()
            encoder.start()

            // Opus is the audio codec that goes with WebM and AAC-LC goes with MP4. In both cases
            // the audio is 48 kHz stereo.
            val aMime = if (webm) "audio/opus" else MediaFormat.MIMETYPE_AUDIO_AAC
            val aFormat = MediaFormat.createAudioFormat(aMime, 48000, 2).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, job.audioKbps * 1000)
                if (!webm) setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384)
            }
            audioEncoder = MediaCodec.createEncoderByType(aMime)
            audioEncoder.configure(aFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            audioEncoder.start()

            muxer = MediaMuxer(target.pfd.fileDescriptor,
                if (webm) MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM else MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            if (!job.stripMetadata) copyLocation(project, muxer)

            egl = EglCore(); val eglSurface = egl.createWindow(inputSurface, false)
            compositor = Compositor(ctx, false).also {
                // The number of simultaneous decoders the compositor may use is held between 2 and
                // 8, whatever the settings contain.
                it.setUseProxies(false); it.setMaxDecoders(SettingsStore.value.advanced.maxDecoders.coerceIn(2, 8))
                it.setLuts(SettingsStore.value.luts); it.ensureSize(w, h)
            }

            var videoTrack = -1; var audioTrack = -1; var started = false
            val pending = ArrayList<Pending>()
            val info = MediaCodec.BufferInfo()
            var videoDone = false; var audioDone = false
            val mixer = Mixer(ctx, project)
            // This is the number of stereo sample frames at 48 kHz. For example, a 10 s project
            // gives 480,000.
            val totalAudioSamples = 48000 * durationUs / 1_000_000L
            var audioSamplesWritten = 0L
            var audioInputDone = false
            // Rounded up so a partial last frame still gets rendered. For example, 2.51 s at 30
            // fps gives ceil(75.3) = 76 frames. There is always at least one frame.
            val totalFrames = max(1, ceil(durationUs * project.fps / 1_000_000.0).toInt())
            val t0 = System.currentTimeMillis()

            // The muxer starts once both tracks are known; samples arriving earlier are held back.
            fun maybeStart() {
                // MediaMuxer must have all of its tracks added before start. So the muxer waits
                // until both encoders have reported their output format, then flushes the samples
                // held in pending in arrival order.
                if (!started && videoTrack >= 0 && audioTrack >= 0) {
                    muxer!!.start(); started = true
                    for (p in pending) muxer!!.writeSampleData(p.track, ByteBuffer.wrap(p.data), p.info)
                    pending.clear()
                }
            }

            fun write(track: Int, buf: ByteBuffer, info: MediaCodec.BufferInfo) {
                if (info.size <= 0) return
                // Bytes are copied out because the codec buffer is released right after write
                // returns. The stored BufferInfo has offset 0 because the copy starts at the
                // beginning of its own array.
                if (!started) { val arr = ByteArray(info.size); buf.position(info.offset); buf.get(arr)
                    pending.add(Pending(track, arr, MediaCodec.BufferInfo().apply { set(0, info.size, info.presentationTimeUs, info.flags) })) }
                else { buf.position(info.offset); buf.limit(info.offset + info.size); muxer!!.writeSampleData(track, buf, info) }
            }

            // Empties one encoder's output. It also registers the encoder's track when the format
            // becomes known, and marks that encoder done when it sees end of stream. The single
            // shared info object is overwritten on every dequeue.
            fun drain(codec: MediaCodec, isVideo: Boolean, eos: Boolean) {
                while (true) {
                    val out = codec.dequeueOutputBuffer(info, if (eos) 10000L else 0L)
                    when {
                        // While draining toward end of stream, each dequeue waits up to 10 ms and
                        // the loop keeps polling until EOS arrives. During normal encoding it
                        // returns at once when nothing is ready.
                        out == MediaCodec.INFO_TRY_AGAIN_LATER -> if (eos) continue else return
                        out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            val t = muxer!!.addTrack(codec.outputFormat)
                            if (isVideo) videoTrack = t else audioTrack = t; maybeStart(); continue
                        }
                        out >= 0 -> {
                            val buf = codec.getOutputBuffer(out)!!
                            // Codec-config buffers get size 0, so write drops them instead of
                            // muxing them as samples. The buffer is still released below.
                            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                            write(if (isVideo) videoTrack else audioTrack, buf, info)
                            codec.releaseOutputBuffer(out, false)
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                if (isVideo) videoDone = true else audioDone = true; return
                            }
                        }
                    }
                }
            }

            /** Pushes a slice of mixed audio into the encoder, never further ahead of [videoUs]. */
            fun feedAudio(videoUs: Long) {
                val codec = audioEncoder!!
                while (!audioInputDone) {
                    // This converts the samples already queued into media time. For example,
                    // 48,000 samples equals 1,000,000 µs.
                    val haveUs = audioSamplesWritten * 1_000_000L / 48000
                    if (haveUs >= videoUs) break
                    val ib = codec.dequeueInputBuffer(5000)
                    // When no input buffer is free, draining the output lets the encoder make room
                    // before retrying.
                    if (ib < 0) { drain(codec, isVideo = false, eos = false); continue }
                    val buf = codec.getInputBuffer(ib)!!.order(ByteOrder.nativeOrder()); buf.clear()
                    // Each chunk is at most 1024 sample frames, no more than the buffer holds at 4
                    // bytes per stereo 16-bit frame, and no more than the samples left. For
                    // example, with 700 left the chunk is 700.
                    val n = min(min(1024L, (buf.capacity() / 4).toLong()), totalAudioSamples - audioSamplesWritten).toInt()
                    val us = 1_000_000L * audioSamplesWritten / 48000
                    // Once every sample has been queued, an empty buffer flagged end of stream
                    // closes the audio input. Later calls do nothing because audioInputDone is
                    // set.
                    if (n <= 0) { codec.queueInputBuffer(ib, 0, 0, us, MediaCodec.BUFFER_FLAG_END_OF_STREAM); audioInputDone = true; break }
                    val pcm = mixer.render(audioSamplesWritten, n)
                    val sb = buf.asShortBuffer()
                    // Mixer floats are clipped to -1..1 and scaled to 16-bit signed integers. For
                    // example, 0.5 becomes 16383, and 1.4 is clipped to 1 and becomes 32767.
                    for (v in 0 until n * 2) sb.put((pcm[v].coerceIn(-1f, 1f) * 32767f).toInt().toShort())
                    codec.queueInputBuffer(ib, 0, n * 4, us, 0)
                    audioSamplesWritten += n
                    drain(codec, isVideo = false, eos = false)
                }
            }

            for (i in 0 until totalFrames) {
                if (cancelled()) throw ExportCancelled()
                // Frame time in microseconds. For example, at 30 fps frame 1 is at 33,333 µs.
                val us = i * 1_000_000L / project.fps
                egl.makeCurrent(eglSurface)
                compositor.render(project, us); compositor.output(w, h, 0, 0, w, h, -16777216)
                // The presentation time is scaled by 1000 from microseconds. It must be set before
                // the swap, which submits the frame to the encoder.
                egl.presentationTime(eglSurface, us * 1000); egl.swap(eglSurface)
                drain(encoder, isVideo = true, eos = false)
                // Keep audio in step with the video so neither outruns the other in the muxer.
                feedAudio(us + 1_000_000L / project.fps)

                // Progress is reported every fifth frame only, starting at frame 0.
                if (i % 5 == 0) {
                    val done = (i + 1f) / totalFrames
                    val elapsed = System.currentTimeMillis() - t0
                    // Remaining time is projected from the pace so far. For example, 10,000 ms
                    // elapsed at 25% done gives 40,000 − 10,000 = 30,000 ms left. Below 2% done
                    // the estimate is too unsteady to use, so 0 (unknown) is sent.
                    val remain = if (done > 0.02f) ((elapsed / done) - elapsed).toLong() else 0L
                    onProgress(done * 0.98f, remain) // leave headroom for finalisation
                }
            }
            // Video end of stream is signalled on the surface, since no input buffers are used for
            // video.
            encoder.signalEndOfInputStream()

            // With an unbounded target, this queues all remaining audio and then the audio
            // end-of-stream buffer.
            feedAudio(Long.MAX_VALUE)
            // Video is drained to completion first, then audio. The muxer can only be stopped
            // after both encoders have delivered their end-of-stream buffers.
            while (!videoDone) drain(encoder, isVideo = true, eos = true)
            while (!audioDone) drain(audioEncoder, isVideo = false, eos = true)

            muxer.stop(); ok = true; onProgress(1f, 0)
        } catch (e: IOException) {
            val message = e.message
            // A write failure whose message mentions space or ENOSPC is reported as OutOfSpace.
            // Every other IOException is rethrown unchanged.
            if (message?.contains("space", true) == true || message?.contains("ENOSPC") == true) throw OutOfSpace()
            throw e
        } finally {
            // Each release is wrapped on its own, so one failure does not skip the rest. The
            // output target is then committed only if the muxer stopped cleanly.
            runCatching { compositor?.release() }
            runCatching { egl?.release() }
            runCatching { encoder?.stop() }
            runCatching { encoder?.release() }
            runCatching { audioEncoder?.stop() }
            runCatching { audioEncoder?.release() }
            runCatching { muxer?.release() }
            if (ok) target.finish() else target.abort()
        }
        /**
         * The reported width and height are the ones actually encoded, which may be smaller than
         * requested.
         */
        return ExportResult(target, w, h, Outputs.sizeOf(ctx, target.uri), durationUs)
    }

    @Throws(IOException::class)
    private fun createEncoder(mime: String): MediaCodec {
        val wantSoftware = SettingsStore.value.advanced.encoder == EncoderChoice.Software
        val candidates = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { it.isEncoder && it.supportedTypes.any { t -> t.equals(mime, true) } }
        // sortedBy is stable and ranks first the codecs whose hardware flag differs from
        // wantSoftware. With the default choice, hardware encoders come first. With Software
        // chosen, software encoders come first. If no codec lists the MIME type, the platform
        // picks by type.
        val pick = candidates.sortedBy { if (it.isHardwareAccelerated != wantSoftware) 0 else 1 }.firstOrNull()
        return if (pick != null) MediaCodec.createByCodecName(pick.name) else MediaCodec.createEncoderByType(mime)
    }

    /**
     * Copies the location of the first video clip into the output, if it has one.
     * Failures are returned rather than thrown.
     */
    private fun copyLocation(project: Project, muxer: MediaMuxer) = runCatching {
        // Only the first clip that is a video and has a URI is checked. Without one, nothing is
        // written.
        val clip = project.main.clips.firstOrNull { it.uri != null && it.kind == ClipKind.Video } ?: return@runCatching
        MediaMetadataRetriever().use { r ->
            r.setDataSource(ctx, MediaProbe.uriOf(clip.uri!!))
            val loc = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION) ?: return@use
            // The location string is expected to start with two signed decimals, latitude then
            // longitude. If no such pair is found, no location is set.
            val m = Regex("([+-]\\d+\\.\\d+)([+-]\\d+\\.\\d+)").find(loc) ?: return@use
            muxer.setLocation(m.groupValues[1].toFloat(), m.groupValues[2].toFloat())
        }
    }

    // ---- GIF ------------------------------------------------------------------------

    @Throws(ExportCancelled::class, IOException::class)
    private fun gif(project: Project, job: ExportJob, onProgress: (Float, Long) -> Unit, cancelled: () -> Boolean): ExportResult {
        val durationUs = project.durationUs
        require(durationUs > 0) { "The project is empty" }
        val ratio = project.ratio
        // The GIF width is held between 120 and 1080.
        val w = job.gifWidth.coerceIn(120, 1080)
        // The height follows the project ratio and is forced even, with a minimum of 2. For
        // example, width 500 at 4:3 gives 375, which becomes 374.
        var h = (w / ratio).roundToInt(); h -= h % 2; if (h < 2) h = 2
        val target = target(job, OutKind.GIF)
        var egl: EglCore? = null; var compositor: Compositor? = null
        var ok = false
        try {
            egl = EglCore()
            compositor = Compositor(ctx, false).also {
                // Unlike the video path, the GIF path renders with proxies on.
                it.setUseProxies(true); it.setLuts(SettingsStore.value.luts); it.ensureSize(w, h)
            }
            val encoder = FileOutputStream(target.pfd.fileDescriptor).let {
                GifEncoder(BufferedOutputStream(it, 64 * 1024), w, h, job.gifLoop)
            }
            // The frame count is rounded down, with at least one frame. For example, 2.5 s at 10
            // fps gives 25 frames.
            val frames = max(1, (durationUs * job.gifFps / 1_000_000L).toInt())
            // GIF frame delays are in hundredths of a second. For example, 15 fps gives 6.67,
            // rounded to 7, and the delay is never below 2.
            val delay = (100f / job.gifFps).roundToInt().coerceAtLeast(2)
            for (i in 0 until frames) {
                if (cancelled()) throw ExportCancelled()
                val us = i * 1_000_000L / job.gifFps
                val frame = compositor.render(project, us).read()
                // Each bitmap is recycled right after encoding, so only one frame is held at a
                // time.
                encoder.frame(frame, delay); frame.recycle()
                onProgress((i + 1f) / frames, 0)
            }
            encoder.finish()
            ok = true
        } finally {
            runCatching { compositor?.release() }; runCatching { egl?.release() }
            if (ok) target.finish() else target.abort()
        }
        return ExportResult(target, w, h, Outputs.sizeOf(ctx, target.uri), durationUs)
    }

    // ---- Audio ----------------------------------------------------------------------

    @Throws(ExportCancelled::class, IOException::class)
    private fun audio(project: Project, job: ExportJob, onProgress: (Float, Long) -> Unit, cancelled: () -> Boolean): ExportResult {
        val durationUs = project.durationUs
        require(durationUs > 0) { "The project is empty" }
        // Unlike the video path, the audio path does not check for cancellation right after
        // preparation. The first cancel check happens inside the write loops.
        AudioPrep.prepareBlocking(ctx, project) { cancelled() }
        val mixer = Mixer(ctx, project)
        val totalSamples = durationUs * 48000 / 1_000_000L

        if (job.wav) {
            // Linear PCM stored in a .wav: written directly from the mixer.
            val target = target(job, OutKind.WAV)
            try {
                val channel = FileOutputStream(target.pfd.fileDescriptor).channel
                // Writes 44 zero bytes to reserve room for the WAV header. The header can only be
                // filled in once the data length is known.
                channel.write(ByteBuffer.allocate(44)) // placeholder, rewritten below
                val pcm = ByteBuffer.allocate(4096 * 4).order(ByteOrder.LITTLE_ENDIAN)
                var written = 0L
                while (written < totalSamples) {
                    if (cancelled()) throw ExportCancelled()
                    val n = min(4096L, totalSamples - written).toInt()
                    val chunk = mixer.render(written, n)
                    pcm.clear()
                    for (v in 0 until n * 2) pcm.putShort((chunk[v].coerceIn(-1f, 1f) * 32767f).toInt().toShort())
                    pcm.flip(); channel.write(pcm); written += n
                    onProgress(written.toFloat() / totalSamples, 0)
                }
                channel.position(0)
                // The data length is 4 bytes per stereo 16-bit sample frame. For example, 480,000
                // frames give 1,920,000 bytes.
                channel.write(ByteBuffer.wrap(VoiceRecorder.wavHeader(totalSamples * 4, 48000, 2)))
                channel.close()
            } catch (e: Throwable) {
                // Any failure, including cancellation, discards the partial file before the error
                // propagates.
                target.abort()
                throw e
            }
            target.finish()
            return ExportResult(target, 0, 0, Outputs.sizeOf(ctx, target.uri), durationUs)
        }

        val target = target(job, OutKind.M4A)
        val encoder = try { MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC) }
            catch (e: Throwable) { target.abort(); throw e }
        val muxer = try { MediaMuxer(target.pfd.fileDescriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) }
            catch (e: Throwable) { runCatching { encoder.release() }; target.abort(); throw e }
        var ok = false
        try {
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, job.audioKbps * 1000)
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384)
            }
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE); encoder.start()
            var track = -1; var eos = false; var inDone = false
            var written = 0L
            val info = MediaCodec.BufferInfo()
            // A single loop alternates feeding PCM and collecting AAC output, with 5 ms waits on
            // each side. It ends only when the encoder emits end of stream.
            while (!eos) {
                if (cancelled()) throw ExportCancelled()
                if (!inDone) {
                    val ib = encoder.dequeueInputBuffer(5000)
                    if (ib >= 0) {
                        val buf = encoder.getInputBuffer(ib)!!.order(ByteOrder.nativeOrder()); buf.clear()
                        val n = min(min(1024L, (buf.capacity() / 4).toLong()), totalSamples - written).toInt()
                        val us = written * 1_000_000 / 48000
                        if (n <= 0) { encoder.queueInputBuffer(ib, 0, 0, us, MediaCodec.BUFFER_FLAG_END_OF_STREAM); inDone = true }
                        else {
                            val pcm = mixer.render(written, n)
                            val sb = buf.asShortBuffer()
                            for (v in 0 until n * 2) sb.put((pcm[v].coerceIn(-1f, 1f) * 32767f).toInt().toShort())
                            encoder.queueInputBuffer(ib, 0, n * 4, us, 0)
                            written += n; onProgress(written.toFloat() / totalSamples, 0)
                        }
                    }
                }
                val out = encoder.dequeueOutputBuffer(info, 5000)
                when {
                    // There is only one track, so the muxer starts as soon as that track is added.
                    out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> { track = muxer.addTrack(encoder.outputFormat); muxer.start() }
                    out >= 0 -> {
                        val buf = encoder.getOutputBuffer(out)!!
                        // Config buffers, empty buffers and anything that arrives before the track
                        // exists are not written to the muxer. They are still released.
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0 && track >= 0) {
                            buf.position(info.offset); buf.limit(info.offset + info.size)
                            muxer.writeSampleData(track, buf, info)
                        }
                        encoder.releaseOutputBuffer(out, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) eos = true
                    }
                }
            }
            muxer.stop()
            ok = true
        } finally {
            runCatching { encoder.stop() }; encoder.release(); runCatching { muxer.release() }
            if (ok) target.finish() else target.abort()
        }
        return ExportResult(target, 0, 0, Outputs.sizeOf(ctx, target.uri), durationUs)
    }

    // ---- Single frame ----------------------------------------------------------------

    @Throws(FileNotFoundException::class)
    private fun frame(project: Project, job: ExportJob): ExportResult {
        // A landscape thumbnail is always 1280×720. Every other frame uses the project's export
        // size.
        val size = if (job.type == OutputType.Thumbnail && project.ratio > 1f) Pair(1280, 720) else project.size
        val w = size.first; val h = size.second
        val us = if (job.type == OutputType.Thumbnail) project.coverUs else job.frameUs
        val bitmap = if (job.type == OutputType.Thumbnail && project.coverImage != null) {
            // A set cover image takes precedence over rendering the project. If the image cannot
            // be loaded, an IllegalStateException is thrown.
            MediaProbe.bitmap(ctx, project.coverImage, max(w, h)) ?: error("Cover image is missing")
        } else {
            renderStill(project, us, w, h)
        }
        val target = target(job, OutKind.PNG)
        var ok = false
        // The PNG is written at quality 100. PNG compression is lossless, so this value does not
        // reduce quality.
        try { FileOutputStream(target.pfd.fileDescriptor).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }; ok = true }
        finally { if (ok) target.finish() else target.abort() }
        return ExportResult(target, bitmap.width, bitmap.height, Outputs.sizeOf(ctx, target.uri), 0)
    }

    // ---- Subtitles -------------------------------------------------------------------

    @Throws(IOException::class)
    private fun srt(project: Project, job: ExportJob): ExportResult {
        // An empty caption list fails with IllegalArgumentException before any file is created.
        require(project.captions.isNotEmpty()) { "This project has no captions" }
        val target = target(job, OutKind.SRT)
        var ok = false
        try { FileOutputStream(target.pfd.fileDescriptor).use { it.write(Srt.write(project.captions).toByteArray()) }; ok = true }
        finally { if (ok) target.finish() else target.abort() }
        return ExportResult(target, 0, 0, Outputs.sizeOf(ctx, target.uri), project.durationUs)
    }

    // ---- Project ----------------------------------------------------------------------

    @Throws(FileNotFoundException::class)
    private fun wake(project: Project, job: ExportJob, onProgress: (Float, Long) -> Unit): ExportResult {
        val target = target(job, OutKind.WAKE)
        var ok = false
        try { FileOutputStream(target.pfd.fileDescriptor).use {
            // Packing progress is forwarded as a fraction, with the remaining time always 0
            // (unknown).
            ProjectStore.pack(ctx, project, it, true) { p -> onProgress(p, 0) }
        }; ok = true }
        finally { if (ok) target.finish() else target.abort() }
        return ExportResult(target, 0, 0, Outputs.sizeOf(ctx, target.uri), project.durationUs)
    }

    /**
     * Every output path creates its destination here from the job's file name, location, folder,
     * subfolder and exists setting.
     */
    @Throws(FileNotFoundException::class)
    private fun target(job: ExportJob, kind: OutKind) = Outputs.create(
        ctx, job.fileName, kind, job.location, job.folder, job.subfolder, job.exists)

    private fun log(m: String) = Log.d("Wake", m)
}
