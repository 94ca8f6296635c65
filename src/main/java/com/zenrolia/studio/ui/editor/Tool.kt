/*
 * Holds a tool's id, label, icon value and the action it runs.
 */
package com.zenrolia.studio.ui.editor

data class Tool(val id: String, val label: String, val icon: s0.f_2, val action: () -> Unit)
