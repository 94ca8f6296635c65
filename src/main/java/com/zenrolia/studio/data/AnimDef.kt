/*
 * Non-serializable animation definition holding an id, a name and an AnimKind.
 */
package com.zenrolia.studio.data

data class AnimDef(val id: String, val name: String, val kind: AnimKind)
