/*
 * Renders a song faster than real time by driving a SongEngine at 48000 Hz one block at a time and
 * handing each block to the sink. The main pass covers the song length times the repeat count,
 * with an optional fade-out. Unless fade-out is on, a tail pass then runs until the output goes
 * quiet or four seconds pass.
 */
package com.zenrolia.studio.music

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// ─────────────────────────────────────────────────────────────────────────────
// Offline 렌더 — 곡/루프를 실시간 재생 없이 고속으로 버퍼링해 sink로 넘김.
//  - 페이드아웃을 켜면 테일 감지는 사용하지 않는다. 고정 길이로만 동작.
// ─────────────────────────────────────────────────────────────────────────────
object OfflineRender {

    const val BLOCK = 1024
    private const val MAX_TAIL_SEC = 4      // 테일 최대 길이(초)

    data class Options(
        val repeats: Int = 1,
        val tail: Boolean = true,
        val fadeOut: Boolean = false,       // 켜지면 tail 무시
    )

    /**
     * Repeats below 1 count as one pass, and the tail is not included, so render() can produce
     * more frames than this reports.
     */
    fun durationSec(song: Song, opt: Options): Double =
        song.durationSec * max(1, opt.repeats)

    /**
     * 설정대로 blocksize 청크를 만들어 [sink](좌, 우, 유효 프레임 수)로 전달.
     * 반환: 실제 렌더된 총 프레임 수. [cancelled]이 true면 중단하고 -1L.
     */
    fun render(
        song: Song,
        opt: Options = Options(),
        sink: (FloatArray, FloatArray, Int) -> Unit,
        progress: ((Float) -> Unit)? = null,
        cancelled: () -> Boolean = { false }
    ): Long {
        DrumKits.prewarm(song.tracks.map { it.instrument })
        val eng = SongEngine(48000).apply {
            this.song = song.copy(loop = false)   // 오프라인은 트랙 루프 비활성(반복은 opt가 담당)
            play(0f)
        }
        val bl = FloatArray(BLOCK); val br = FloatArray(BLOCK)
        eng.render(bl, br, 0)
        val sr = 48000
        // Repeats are applied only through this frame count, and zero or negative repeats still
        // give one pass.
        val total = eng.songSamples * max(1, opt.repeats)
        // The fade covers the last third of the output, capped at 192000 frames. For example, a 10
        // s song gives 480000 frames, so fadeLen is 160000.
        val fadeLen = if (opt.fadeOut) min(total / 3, 192000L) else 0L

        var written = 0L
        while (written < total) {
            if (cancelled()) return -1L
            val n = min(BLOCK.toLong(), total - written).toInt()
            eng.render(bl, br, n)
            if (fadeLen > 0) {
                for (i in 0 until n) {
                    val remain = total - (written + i)
                    if (remain < fadeLen) {
                        // The gain is k squared. With remain 80000 of 160000, k is 0.5 and the
                        // gain is 0.25.
                        val k = remain.toFloat() / fadeLen
                        bl[i] *= k * k; br[i] *= k * k
                    }
                }
            }
            // Both arrays are refilled every block, so a sink that keeps samples must copy the
            // first n values.
            sink(bl, br, n)
            written += n
            progress?.invoke(written.toFloat() / total)
        }
        eng.stop()

        // 테일 감지(페이드 미사용 시): 연속 4블록 저레벨 + 하드 4초 상한
        if (opt.tail && !opt.fadeOut) {
            var norm = 0; var extra = 0L
            // Ends after four blocks in a row peak below 2e-4, or after 192000 extra frames. A
            // louder block resets the count.
            while (extra < MAX_TAIL_SEC * sr && norm < 4) {
                eng.render(bl, br, BLOCK)
                var pk = 0f
                for (i in 0 until BLOCK) pk = max(pk, max(abs(bl[i]), abs(br[i])))
                norm = if (pk < 2e-4f) norm + 1 else 0
                // 상한에 닿는 테일의 끝을 부드럽게 감쇠(꼬리 클리핑 클릭 방지)
                val remainSamples = MAX_TAIL_SEC * sr - extra
                val fadeTailLen = sr / 2   // 마지막 0.5초에 페이드
                // The linear fade starts once fewer than 24000 frames remain before the cap.
                if (remainSamples < fadeTailLen) {
                    for (i in 0 until BLOCK) {
                        val k = max(0f, (remainSamples - i).toFloat() / fadeTailLen)
                        bl[i] *= k; br[i] *= k
                    }
                }
                sink(bl, br, BLOCK)
                extra += BLOCK
            }
            written += extra
        }
        return written
    }
}
