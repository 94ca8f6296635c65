/*
 * Draws the inside of the trash toggle row: a delete icon, an 8 dp gap, a label with the trash
 * count, and an arrow showing whether the trash is open. It reads showTrash but never writes it.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.TrashToggleContent(trash: State<List<*>>, showTrash: MutableState<Boolean>) {
                        // Both icons have a null content description, so accessibility services
                        // announce only the text.
                        Icon(Icons.Rounded.Delete, null)
                        Spacer(Modifier.width(8.dp))
                        // Counts every list element whatever its type; e.g. three trashed items
                        // show Trash (3).
                        Text("Trash (${trash.value.size})")
                        // ExpandLess while showTrash is true, ExpandMore while it is false.
                        Icon(if (showTrash.value) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore, null)
                    }
