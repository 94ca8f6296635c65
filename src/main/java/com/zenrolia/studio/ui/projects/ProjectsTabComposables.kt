/*
 * Defines fixed content slots as top-level lambdas created once: tab labels, toolbar actions,
 * search, sort, import and trash controls. Icons here carry a description string instead of
 * null, so each can stand without a visible label.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.FileOpen
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Queue
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Sort
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val lambda1: @Composable() () -> Unit = { Text("Projects") }

private val lambda2: @Composable() () -> Unit = { Text("Exports") }

/**
 * The second argument is the content description that accessibility services announce, and each
 * one names the action the icon stands for.
 */
private val lambda3: @Composable() () -> Unit = { Icon(Icons.Rounded.Close, "Cancel") }

private val lambda4: @Composable() () -> Unit = { Icon(Icons.Rounded.ContentCopy, "Duplicate") }

private val lambda5: @Composable() () -> Unit = { Icon(Icons.Rounded.Movie, "Export") }

private val lambda6: @Composable() () -> Unit = { Icon(Icons.Rounded.Queue, "Add to queue") }

private val lambda7: @Composable() () -> Unit = { Icon(Icons.Rounded.Delete, "Delete") }

private val lambda8: @Composable() () -> Unit = { Text("Search projects") }

private val lambda9: @Composable() () -> Unit = { Icon(Icons.Rounded.Search, null) }

private val lambda10: @Composable() () -> Unit = { Icon(Icons.Rounded.Sort, "Sort") }

private val lambda11: @Composable() () -> Unit = { Icon(Icons.Rounded.FileOpen, "Import project") }

/**
 * The RowScope receiver means this fits only row-scoped slots such as button content, like Save
 * and Cancel in the card file.
 */
private val lambda12: @Composable RowScope.() -> Unit = { Text("Empty trash") }

private val lambda13: @Composable() () -> Unit = { Icon(Icons.Rounded.Restore, "Restore") }

private val lambda14: @Composable() () -> Unit = { Icon(Icons.Rounded.DeleteForever, "Delete forever") }
