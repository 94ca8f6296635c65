/*
 * Decodes a project's cover file on the IO dispatcher and publishes the Bitmap as produced state.
 * A project without a cover gives null.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.ProduceStateScope
import com.zenrolia.studio.data.ProjectMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Bitmap?>.ProjectCoverProducer(meta: ProjectMeta) {
  value = withContext(Dispatchers.IO) { meta.cover?.let { BitmapFactory.decodeFile(it.absolutePath) } }
}
