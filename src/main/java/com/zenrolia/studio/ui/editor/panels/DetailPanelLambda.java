/*
 * A single-argument callback that pairs two stored values, subject and detail, with the invoke
 * input and forwards all three to one of eleven calls. Kind chooses the call and so how each value
 * is cast. Kinds 0, 4, 6, 7 and 8 take a Clip input, 2 takes a Project, 3 an Integer, and 1, 5 and
 * 9 other types. Kind 10 or above takes a Uri for TextPanelsKt.onFontImported. One constructor
 * serves every kind, so only the caller ties kind to the stored types.
 */
package com.zenrolia.studio.ui.editor.panels;

import android.content.Context;
import android.net.Uri;

import com.zenrolia.studio.data.Anim;
import com.zenrolia.studio.data.AnimKind;
import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.HslBand;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.TransitionDef;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.data.Wheel;
import com.zenrolia.studio.ui.editor.EditorState;

import java.util.List;

import C.x_2;
import R2.c_2;
import U.b0_2;
import p0.d_2;
import y0.t_2;

public final class DetailPanelLambda implements c_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Object subject;
    public final Object detail;

    /**
     * Parameter order is subject, kind, detail. For example, kind 5 needs a List subject, a Wheel
     * detail and a d_2 input; a mismatch throws ClassCastException only when invoke runs, not
     * here.
     */
    public DetailPanelLambda(Object subject, int kind, Object detail) {
        this.kind = kind;
        this.subject = subject;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                Clip clip = (Clip) input;
                return ClipPanelsKt$AnimationPanel$2.withAnimForKind((AnimKind) this.subject, (Anim) this.detail, clip);
            }
            case 1: {
                // Written fully qualified because the simple name c_2 already refers to the
                // imported interface this class implements.
                m0.c_2 sample = (m0.c_2) input;
                return ClipPanelsKt$CurveEditor$2$1.editCurve((t_2) this.subject, (EditorState) this.detail, sample);
            }
            case 2: {
                Project project = (Project) input;
                return ClipPanelsKt$TransitionsPanel$3.applyTransitionToClip((Clip) this.subject, (TransitionDef) this.detail, project);
            }
            case 3: {
                // A null input throws NullPointerException on unboxing.
                int index = ((Integer) input).intValue();
                return TextPanelsKt$TextPanel$1.selectTextTab((EditorState) this.subject, (b0_2) this.detail, index);
            }
            case 4: {
                Clip clip = (Clip) input;
                return ClipPanelsKt.withCurveSpec((List) this.subject, (String) this.detail, clip);
            }
            case 5: {
                d_2 point = (d_2) input;
                return ColorPanelsKt.setWheelValue((List) this.subject, (Wheel) this.detail, point);
            }
            case 6: {
                Clip clip = (Clip) input;
                return LookPanelsKt.withHslBand((HslBand) this.subject, (b0_2) this.detail, clip);
            }
            case 7: {
                Clip clip = (Clip) input;
                return LookPanelsKt.withFilterAndName((String) this.subject, (WakeSettings) this.detail, clip);
            }
            case 8: {
                Clip clip = (Clip) input;
                return LookPanelsKt.withCurvePoints((List) this.subject, (b0_2) this.detail, clip);
            }
            case 9: {
                x_2 scope = (x_2) input;
                return TextPanelsKt.textPanelAdapter((EditorState) this.subject, (TextSpec) this.detail, scope);
            }
            default: {
                Uri uri = (Uri) input;
                return TextPanelsKt.onFontImported((Context) this.subject, (EditorState) this.detail, uri);
            }
        }
    }
}
