/*
 * Lists every SortBy entry as a dropdown item and marks the current choice with a tick. Picking an
 * item writes it into sort and closes the menu by setting sortMenu to false.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.SortMenuItems(sort: MutableState<SortBy>, sortMenu: MutableState<Boolean>) {
                            // Items follow the declaration order of SortBy entries; the tick is
                            // two spaces and a check appended to the label.
                            SortBy.entries.forEach { s ->
                                DropdownMenuItem(text = { Text(s.label + if (s == sort.value) "  ✓" else "") }, onClick = { sort.value = s; sortMenu.value = false })
                            }
                        }
