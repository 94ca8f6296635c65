/*
 * Reuses one class for two one-argument callbacks by storing their captures in shared untyped
 * fields and casting them back according to kind. The ruler branch seeks using a y0.t_2, a width,
 * the session and a context; the editor branch draws pitch labels using the session, an opacity,
 * an N0.K_2 and an N0.M_2.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

import R2.Function1;

// Kind 0 seeks from the song ruler; kind 1 draws the pitch labels of the track editor.
public final class SongRulerCallback implements Function1 {

    public final int kind;
    public final MusicMakerSession session;
    /**
     * Holds the width under kind 0 and the opacity under kind 1.
     */
    public final float amount;
    public final Object first;
    public final Object second;

    public SongRulerCallback(y0.t_2 curve, float width, MusicMakerSession session, Context context) {
        this.kind = 0;
        this.first = curve;
        this.amount = width;
        this.session = session;
        this.second = context;
    }

    /**
     * Kind is set only here and in the other constructor, each paired with matching field types,
     * so the casts in invoke always agree with what was stored.
     */
    public SongRulerCallback(MusicMakerSession session, float opacity, N0.K_2 noteName, N0.M_2 state) {
        this.kind = 1;
        this.session = session;
        this.amount = opacity;
        this.first = noteName;
        this.second = state;
    }

    @Override public final Object invoke(Object cfg) {
        switch (kind) {
            case 0: {
                m0.c_2 _sample = (m0.c_2) cfg;
                float _width = amount;
                MusicMakerSession _session = session;
                // The incoming m0.c_2 is passed last, after all the captured values.
                return SongEditorKt$SongRuler$1$1.seekCursor((y0.t_2) first, _width, _session, (Context) second, _sample);
            }
            default: {
                p0.d_2 _scope = (p0.d_2) cfg;
                float _opacity = amount;
                N0.K_2 _noteName = (N0.K_2) first;
                return TrackEditorKt.drawPitchLabels(session, _opacity, _noteName, (N0.M_2) second, _scope);
            }
        }
    }
}
