/*
 * A two-argument callback over four targets, chosen by kind. Kinds 0, 1 and 2 share the
 * EditorState-and-Clip constructor and call fadeSlidersAdapter, colorSlidersAdapter and
 * colorWheelsAdapter in that order. The String-first constructor leads to AudioPanelsKt.showFxTile
 * with a String subject and an a_2 payload. Every branch passes enabled, index and both invoke
 * arguments along unchanged.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

import R2.a_2;
import R2.e_2;
import U.m_2;

public final class SubjectPayloadLambda implements e_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Object subject;
    public final Object payload;
    public final boolean enabled;
    public final int index;

    /**
     * Here kind must be 0, 1 or 2. Any other value reaches the default branch, which casts the
     * EditorState subject to String and throws ClassCastException.
     */
    public SubjectPayloadLambda(EditorState subject, Clip payload, boolean enabled, int index, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
        this.enabled = enabled;
        this.index = index;
    }

    /**
     * Sets kind 3, which no case label matches, so invoke takes the default branch.
     */
    public SubjectPayloadLambda(String subject, boolean enabled, a_2 payload, int index) {
        this.kind = 3;
        this.subject = subject;
        this.enabled = enabled;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2)first;
                // Unboxing throws NullPointerException if second is null, and the same holds in
                // every branch.
                int intValue = (Integer)second;
                boolean enabled = this.enabled;
                int index = this.index;
                return ClipPanelsKt.fadeSlidersAdapter((EditorState)this.subject, (Clip)this.payload, enabled, index, composer, intValue);
            }
            case 1: {
                m_2 composer = (m_2)first;
                int intValue = (Integer)second;
                boolean enabled = this.enabled;
                int index = this.index;
                return ColorPanelsKt.colorSlidersAdapter((EditorState)this.subject, (Clip)this.payload, enabled, index, composer, intValue);
            }
            case 2: {
                m_2 composer = (m_2)first;
                int intValue = (Integer)second;
                boolean enabled = this.enabled;
                int index = this.index;
                return ColorPanelsKt.colorWheelsAdapter((EditorState)this.subject, (Clip)this.payload, enabled, index, composer, intValue);
            }
            default: {
                m_2 composer = (m_2)first;
                int intValue = (Integer)second;
                a_2 action = (a_2)this.payload;
                int index = this.index;
                return AudioPanelsKt.showFxTile((String)this.subject, this.enabled, action, index, composer, intValue);
            }
        }
    }
}
