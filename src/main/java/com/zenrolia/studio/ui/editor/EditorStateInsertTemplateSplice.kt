package com.zenrolia.studio.ui.editor

import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.ui.Picked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Run [Templates.spliceInto] on the IO dispatcher.
 */
internal suspend fun EditorState.spliceInsertedTemplate(
    before: Project,
    t: Template,
    picked: List<Picked>,
    atStart: Boolean,
) = withContext(Dispatchers.IO) { Templates.spliceInto(ctx, before, t, picked, atStart) }
