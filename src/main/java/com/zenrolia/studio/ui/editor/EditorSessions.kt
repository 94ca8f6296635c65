/*
 * Holds at most one EditorState per project id in a single shared map: get creates one on first
 * request, find only looks, and close removes and disposes it.
 */
package com.zenrolia.studio.ui.editor

import android.content.Context
import com.zenrolia.studio.data.Project

object EditorSessions {
    private val open = HashMap<String, EditorState>()

    /** The running session for this project, if any. */
    fun find(id: String): EditorState? = open[id]

    fun close(id: String) {
        // Closing an id with no session does nothing, since remove returns null.
        open.remove(id)?.dispose()
    }

    /** The project's session, created on first request. */
    fun get(ctx: Context, initial: Project): EditorState {
        val id = initial.id
        // For an id already open, initial is ignored and the existing session is returned.
        return open.getOrPut(id) { EditorState(ctx, initial) }
    }
}
