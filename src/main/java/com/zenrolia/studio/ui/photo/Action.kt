/*
 * Holds one photo-screen action: its icon, label, selected flag and click handler.
 */
package com.zenrolia.studio.ui.photo

import s0.f_2

data class Action(val icon: f_2, val label: String, val selected: Boolean = false, val onClick: () -> Unit)
