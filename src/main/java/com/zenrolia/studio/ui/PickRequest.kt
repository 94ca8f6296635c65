/*
 * Settings for a media pick request, with a callback that receives the chosen Picked items.
 */
package com.zenrolia.studio.ui

data class PickRequest(
    val title: String = "Add media",
    val kind: PickKind = PickKind.Visual,
    val exact: Int? = null,
    val single: Boolean = false,
    val showBlank: Boolean = true,
    val confirm: String = "Add",     // the confirm button's label
    val onResult: (List<Picked>) -> Unit
)
