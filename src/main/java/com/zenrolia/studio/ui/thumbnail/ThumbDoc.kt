package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.data.newId
import com.zenrolia.studio.ui.photo.Layer
import kotlinx.serialization.Serializable

/** Every thumbnail composition field, in one record. Layers reuse the [Layer] model
 *  from the Photo Studio. */
@Serializable
data class ThumbDoc(
    val id: String = newId(),
    val name: String = "Thumbnail",
    val projectId: String? = null,
    val sourceUri: String? = null,
    val frameUs: Long = 0,
    val aspect: ThumbAspect = ThumbAspect.YouTube,
    val bg: BgSpec = BgSpec(),
    val layers: List<Layer> = emptyList(),
    val border: BorderSpec = BorderSpec(),
    val createdAt: Long = System.currentTimeMillis(),
    val editedAt: Long = System.currentTimeMillis(),
)
