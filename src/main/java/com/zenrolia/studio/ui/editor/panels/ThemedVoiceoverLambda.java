/*
 * Wraps one of two calls as a two-argument invoke, storing four arguments at construction and
 * passing them on with the two invoke arguments. The EditorState constructor fixes kind 0 and
 * routes to VoiceoverPanelKt.recomposeLevelMeter; the boolean-first constructor fixes kind 1 and
 * routes to ThemeKt.wakeThemeWithDefaults.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.theme.ThemeKt;

import R2.e_2;
import U.m_2;

public final class ThemedVoiceoverLambda implements e_2 {
    // Selects which call invoke() makes.
    public final int kind;
    /**
     * Typed Object because it holds an EditorState when kind is 0 and an e_2 when kind is 1, and
     * invoke casts it to whatever its branch expects.
     */
    public final Object target;
    public final int value;
    public final boolean flag;
    public final int flags;

    public ThemedVoiceoverLambda(int value, int flags, EditorState target, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.value = value;
        this.flag = flag;
        this.flags = flags;
    }

    public ThemedVoiceoverLambda(boolean flag, e_2 target, int value, int flags) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2)first;
                // Unboxing throws NullPointerException if second is null, and the casts throw
                // ClassCastException for other types, in both branches.
                int intValue = (Integer)second;
                return VoiceoverPanelKt.recomposeLevelMeter((EditorState)this.target, this.value, this.flag, this.flags, composer, intValue);
            }
            default: {
                m_2 composer = (m_2)first;
                int intValue = (Integer)second;
                return ThemeKt.wakeThemeWithDefaults(this.flag, (e_2)this.target, this.value, this.flags, composer, intValue);
            }
        }
    }
}
