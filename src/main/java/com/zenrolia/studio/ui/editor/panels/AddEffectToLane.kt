/*
 * Wraps Project.addToLane as a project transform so an effect clip can be passed to state.edit.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.TrackType

/**
 * Adds the given clip to the effect lane of the project.
 */
internal class AddEffectToLane(
    private val clip: Clip
) : Function1<Project, Project> {
    override fun invoke(p: Project): Project {
        return p.addToLane(TrackType.Effect, clip)
    }
}
