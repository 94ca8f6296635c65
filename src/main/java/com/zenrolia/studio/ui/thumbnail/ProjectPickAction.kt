/*
 * Dismisses the picker and then tells the session to use the chosen project's id, as a no-argument
 * callback.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.data.ProjectMeta

internal class ProjectPickAction(
  private val onDismiss: () -> Unit,
  private val session: ThumbSession,
  private val meta: ProjectMeta,
) : () -> Unit {
  override fun invoke() {
    onDismiss()
    session.useProject(meta.id)
  }
}
