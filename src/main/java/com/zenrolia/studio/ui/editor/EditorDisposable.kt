/*
 * Runs cleanup when the editor leaves composition. It always stops voiceover, then either keeps
 * the session or closes it through EditorSessions, which removes and disposes the state.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.runtime.DisposableEffectResult
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

class EditorDisposable(
    private val state: EditorState,
    private val projectId: String,
) : DisposableEffectResult {
    override fun dispose() {
        state.stopVoiceover()
        // While an Editor entry for this project is still on the back stack, only
        // pause and flush; otherwise the session is closed.
        val stack = Nav.stack
        // Matching on projectId means an editor entry for another project does not keep this
        // session alive.
        val keepAlive = stack.any { it is Screen.Editor && it.projectId == projectId }
        if (keepAlive) {
            state.engine.pause()
            state.flush()
        } else {
            EditorSessions.close(projectId)
        }
    }
}
