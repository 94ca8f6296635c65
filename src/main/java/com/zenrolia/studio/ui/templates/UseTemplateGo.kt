/*
 * Builds a project from a template and the picked items on the IO dispatcher, then clears the busy
 * flag. On failure it shows a toast; otherwise it pops picker screens and opens the new project's
 * editor.
 */
package com.zenrolia.studio.ui.templates

import android.content.Context
import android.widget.Toast
import com.zenrolia.studio.data.Template
import com.zenrolia.studio.data.Templates
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Instantiate the template off the main thread, then open the new project
 * in the editor, or show a toast if it could not be created.
 */
internal suspend fun useTemplateGo(
    setBusy: (Boolean) -> Unit,
    ctx: Context,
    t: Template,
    picked: List<Picked>,
) {
    // runCatching turns any exception into null, so failures reach the toast branch.
    val project = runCatching {
        withContext(Dispatchers.IO) { Templates.instantiate(ctx.applicationContext, t, picked) }
    }.getOrNull()
    // Busy is cleared on both outcomes.
    setBusy(false)
    if (project == null) {
        Toast.makeText(ctx, "Couldn't create the project", Toast.LENGTH_SHORT).show()
        return
    }
    // Pops only while the top screen is a picker.
    Nav.popWhile { it is Screen.Picker }
    Nav.push(Screen.Editor(project.id))
}
