/*
 * A single-argument callback that stores an EditorState and up to three other values, then routes
 * its input to one of five panel calls by kind. Kinds 0, 2 and 3 take an x_2 input and build the
 * animation, effect or sticker grid. Kind 1 unboxes a Float for the speed slider. Kind 4 or above
 * passes a Uri to LookPanelsKt.onFilterImported.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;
import android.net.Uri;

import com.zenrolia.studio.data.Anim;
import com.zenrolia.studio.data.AnimKind;
import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

import java.util.ArrayList;

import C.x_2;
import R2.c_2;
import U.Z0_2;
import U.e0_2;
import h3.d_2;

public final class EffectPanelLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Object first;
    public final EditorState state;
    public final Object second;
    public final Object third;

    /**
     * The caller's kind decides how first, second and third are cast. For example, kind 3 expects
     * an ArrayList, a Z0_2 and a Context, while kind 4 expects a d_2, a Context and an e0_2.
     */
    public EffectPanelLambda(Object first, Object second, EditorState state, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.state = state;
        this.third = third;
    }

    /**
     * Fixes kind 1; invoke later casts first and third to e0_2 and second to Context.
     */
    public EffectPanelLambda(EditorState state, e0_2 first, Context second, e0_2 third) {
        this.kind = 1;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Parameters arrive as third, second, state, first, but each is stored in its named field, so
     * the casts in case 2 line up with the fields and not with the parameter positions.
     */
    public EffectPanelLambda(Clip third, Z0_2 second, EditorState state, e0_2 first) {
        this.kind = 2;
        this.first = first;
        this.third = third;
        this.second = second;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                x_2 scope = (x_2) input;
                return ClipPanelsKt$AnimationPanel$2.buildAnimationGrid((AnimKind) this.first, (Anim) this.second, this.state, (Clip) this.third, scope);
            }
            case 1: {
                float speed = ((Float) input).floatValue();
                Context context = (Context) this.second;
                e0_2 holder = (e0_2) this.third;
                return ClipPanelsKt$SpeedPanel$2.onSpeedSliderChanged(this.state, (e0_2) this.first, context, holder, speed);
            }
            case 2: {
                x_2 scope = (x_2) input;
                Clip clip = (Clip) this.third;
                Z0_2 holder = (Z0_2) this.second;
                return LookPanelsKt$EffectsPanel$2.buildEffectGrid((e0_2) this.first, clip, holder, this.state, scope);
            }
            case 3: {
                x_2 scope = (x_2) input;
                return TextPanelsKt$StickersPanel$2.buildStickerGrid((ArrayList) this.first, (Z0_2) this.second, this.state, (Context) this.third, scope);
            }
            default: {
                Uri uri = (Uri) input;
                return LookPanelsKt.onFilterImported((d_2) this.first, (Context) this.second, this.state, (e0_2) this.third, uri);
            }
        }
    }
}
