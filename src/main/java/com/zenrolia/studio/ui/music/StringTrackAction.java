/*
 * A one-argument callback holding a string; the id picks both the target function and the type the
 * argument is cast to, and the string's position in the call differs by case.
 */
package com.zenrolia.studio.ui.music;

import com.zenrolia.studio.music.Song;
import com.zenrolia.studio.music.SongTrack;

public final class StringTrackAction implements R2.c_2 {
    public final int id;
    public final String text;

    public StringTrackAction(String str, int i) {
        this.id = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        String str = this.text;
        // Case 0 expects an L0.w_2, case 1 a Song, and cases 2 and above a SongTrack; a mismatched
        // argument throws ClassCastException. Case 1 passes the string second, the others first.
        switch (i) {
            case 0:
                return MusicUiKt.onDropWithTag(str, (L0.w_2) obj);
            case 1:
                return SongEditorKt.copySongName((Song) obj, str);
            case 2:
                return SongEditorKt.renameTrack(str, (SongTrack) obj);
            default:
                return TrackEditorKt.setTrackName(str, (SongTrack) obj);
        }
    }
}
