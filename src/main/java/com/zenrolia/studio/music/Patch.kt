/*
 * Groups the fixed settings of one synth sound as read-only constructor properties with defaults,
 * so a caller overrides only what differs. The class has no behaviour of its own.
 */
package com.zenrolia.studio.music

class Patch(
    val waves: IntArray,         // 0 SAW 1 SQUARE 2 TRI 3 SINE 4 PULSE
    val detune: FloatArray,
    val octs: IntArray,
    val levels: FloatArray,
    val noise: Float = 0f,
    val cutoff: Float = 18000f,
    val res: Float = 0f,
    val envAmt: Float = 0f,      // 필터 엔벨로프 깊이
    val keyTrack: Float = 0.5f,
    val fA: Float = 0.001f,
    val fD: Float = 0.3f,
    val fS: Float = 1f,
    val fR: Float = 0.3f,
    val a: Float = 0.005f,
    val d: Float = 0.3f,
    val s: Float = 0.8f,
    val r: Float = 0.2f,
    val vibRate: Float = 0f,
    val vibDepth: Float = 0f,
    val vibDelay: Float = 0f,
    val drive: Float = 0f,
    val gain: Float = 0.3f,
    val velToCutoff: Float = 0.6f
) {
    /**
     * Named codes for the values stored in waves, so patches can be built without bare numbers.
     */
    companion object {
        const val SAW = 0; const val SQUARE = 1; const val TRI = 2; const val SINE = 3; const val PULSE = 4
    }
}
