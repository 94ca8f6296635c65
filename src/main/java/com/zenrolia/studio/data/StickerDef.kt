/*
 * Describes one sticker by id, name, category and optional emoji.
 */
package com.zenrolia.studio.data

data class StickerDef(val id: String, val name: String, val category: String, val emoji: String? = null)
