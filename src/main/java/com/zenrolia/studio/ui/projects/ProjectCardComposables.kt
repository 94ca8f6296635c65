/*
 * Holds fixed content slots for project actions as top-level values, so each lambda is created
 * once and every caller reuses the same instance. Most actions come as a label lambda followed by
 * its icon lambda; the last two are labels for a save-or-cancel pair.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val lambda1: @Composable() () -> Unit = { Text("Select") }

/**
 * Icons here get a null content description, which marks them as decorative, since the
 * neighbouring label slot carries the meaning.
 */
private val lambda2: @Composable() () -> Unit = { Icon(Icons.Rounded.CheckCircle, null) }

private val lambda3: @Composable() () -> Unit = { Text("Rename") }

private val lambda4: @Composable() () -> Unit = { Icon(Icons.Rounded.Edit, null) }

private val lambda5: @Composable() () -> Unit = { Text("Duplicate") }

private val lambda6: @Composable() () -> Unit = { Icon(Icons.Rounded.ContentCopy, null) }

private val lambda7: @Composable() () -> Unit = { Text("Change cover") }

private val lambda8: @Composable() () -> Unit = { Icon(Icons.Rounded.Image, null) }

private val lambda9: @Composable() () -> Unit = { Text("Export") }

private val lambda10: @Composable() () -> Unit = { Icon(Icons.Rounded.Movie, null) }

private val lambda11: @Composable() () -> Unit = { Text("Share project file") }

private val lambda12: @Composable() () -> Unit = { Icon(Icons.Rounded.IosShare, null) }

private val lambda13: @Composable() () -> Unit = { Text("Delete") }

private val lambda14: @Composable() () -> Unit = { Icon(Icons.Rounded.Delete, null) }

/**
 * The RowScope receiver limits these two to row-scoped slots, such as button content.
 */
private val lambda15: @Composable RowScope.() -> Unit = { Text("Save") }

private val lambda16: @Composable RowScope.() -> Unit = { Text("Cancel") }
