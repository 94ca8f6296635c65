package com.zenrolia.studio.data

/** A transition; [shader] is the numeric id of the effect that renders it. */
data class TransitionDef(val id: String, val name: String, val category: String, val shader: Int)
