/*
 * Holds one quick action: its label, icon, danger flag and callback.
 */
package com.zenrolia.studio.ui.editor

private data class QAction(val label: String, val icon: s0.f_2, val danger: Boolean = false, val run: () -> Unit)
