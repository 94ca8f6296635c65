package com.zenrolia.studio.ui.photo

import android.content.Context
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.engine.Art

/** Small "Aa" preview bitmap of a preset style. */
internal suspend fun presetBitmap(ctx: Context, p: TextSpec): android.graphics.Bitmap? =
    Art.text(ctx, p.copy(text = "Aa", size = 0.10f), 64f)
