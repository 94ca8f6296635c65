package com.zenrolia.studio.ui.templates

import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Templates

// ---------------- Save As Template ----------------

internal fun saveAsTemplateFromProject(
    project: Project,
    chosen: MutableState<Set<String>>,
    name: MutableState<String>,
    category: MutableState<String>,
) = Templates.saveFromProject(
    project,
    chosen.value,
    name.value.trim(),
    category.value,
)
