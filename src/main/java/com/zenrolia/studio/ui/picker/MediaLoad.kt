/*
 * Fetches visual media; the first flag is false only for ImageOnly, the second only for VideoOnly.
 */
package com.zenrolia.studio.ui.picker

import android.content.Context
import com.zenrolia.studio.data.MediaRepo
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest

internal suspend fun mediaLoad(
    ctx: Context,
    req: PickRequest,
) = MediaRepo.visual(ctx, req.kind != PickKind.ImageOnly, req.kind != PickKind.VideoOnly)
