/*
 * Immutable value record for a font entry: identifier, label, resource int, variable flag and
 * category.
 */
package com.zenrolia.studio.data

data class TextFont( val id: String, val label: String, val res: Int, val variable: Boolean, val category: String )
