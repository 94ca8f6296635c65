/*
 * Suspends while MediaRepo.audio loads audio entries for the given context.
 */
package com.zenrolia.studio.ui.picker

import android.content.Context
import com.zenrolia.studio.data.MediaRepo

internal suspend fun audioLoad(ctx: Context) = MediaRepo.audio(ctx)
