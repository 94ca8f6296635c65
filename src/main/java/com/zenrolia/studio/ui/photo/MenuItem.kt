/*
 * One menu entry: label, optional icon, danger flag and its callback.
 */
package com.zenrolia.studio.ui.photo

data class MenuItem(
    val label: String,
    val icon: s0.f_2? = null,
    val danger: Boolean = false,
    val action: () -> Unit,
)
