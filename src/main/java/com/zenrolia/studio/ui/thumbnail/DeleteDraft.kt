/*
 * Removes a saved draft from thumbDrafts by its id.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.DraftMeta

internal suspend fun deleteDraft(meta: DraftMeta) = thumbDrafts.delete(meta.id)
