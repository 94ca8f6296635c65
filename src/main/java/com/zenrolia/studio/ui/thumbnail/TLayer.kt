package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.newId

/** 썸네일 에디터 레이어 상태(불변 모델). */
private data class TLayer(
    val id: String = newId(),
    val kind: LKind,
    val name: String,
    val x: Float, val y: Float,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val locked: Boolean = false,
    val hidden: Boolean = false,
    // text
    val text: TextSpec? = null,
    // sticker
    val sticker: String? = null,
    // image (가공된 비트맵)와 그 원본.
    val image: Bitmap? = null,
    val original: Bitmap? = null,
    // image edits
    val keyColor: Int? = null,
    val keyTolerance: Float = 0.25f,   // keyColor 기준 허용 오차
    val frameStyle: Int = 0,
    val frameColor: Int = 0xFFFFFFFF.toInt(),
    val version: Int = 0,
)
