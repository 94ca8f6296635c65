package com.zenrolia.studio.ui.templates

import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Templates

// ---------------- Save As Template ----------------

private fun saveAsTemplateFromProject(
    project: Project,
    chosen: MutableState<String?>,
    name: MutableState<String>,
    category: MutableState<Int>,
) = Templates.saveFromProject(
    project,
    chosen.value,
    name.value.trim(),
    category.value,
)
