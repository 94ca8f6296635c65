/*
 * Captures a clip and a mute flag; invoke casts its argument to Project and returns what
 * addVoiceoverClip gives back for that project.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;

public final class VoiceoverStopAction implements R2.c_2 {
    public final Clip $clip;
    public final boolean $muted;

    /**
     * Takes muted before clip, the reverse of the field order.
     */
    public VoiceoverStopAction(boolean muted, Clip clip) {
        this.$clip = clip;
        this.$muted = muted;
    }

    @Override
    public final Object invoke(Object obj) {
        Project project = (Project) obj;
        return EditorState$stopVoiceover$1.addVoiceoverClip(this.$clip, this.$muted, project);
    }
}
