/*
 * Forwards an EditorState, an index and one extra object to an EditorScreenKt update helper:
 * panelSlotUpdate for kind 0 and transportRowUpdate otherwise.
 */
package com.zenrolia.studio.ui.editor;

import R2.a_2;
import R2.e_2;

import U.m_2;

public final class PanelContentBinder implements e_2 {

    public final int kind;

    public final EditorState state;

    public final int index;

    /**
     * Holds a Panel for kind 0 and an a_2 for other kinds; it is cast only inside the branch that
     * uses it.
     */
    public final Object panelOrAction;

    public PanelContentBinder(EditorState state, Object panelOrAction, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
        this.panelOrAction = panelOrAction;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kind = this.kind;
        // Both call arguments are cast before the switch, so a wrong type throws whatever kind is
        // set.
        m_2 composer = (m_2) arg0;
        int changed = ((Integer) arg1).intValue();
        switch (kind) {
            case 0:
                return EditorScreenKt.panelSlotUpdate(state, (Panel) panelOrAction, index, composer, changed);
            default:
                return EditorScreenKt.transportRowUpdate(state, (a_2) panelOrAction, index, composer, changed);
        }
    }
}
