/*
 * Serves two template-save builders. One populates a clip list in a y grid and the other builds a
 * template grid into an s_2. The constructor that runs fixes the kind and therefore the meaning of
 * the folders and name fields.
 */
package com.zenrolia.studio.ui.templates;

import B.y;

import E.s_2;

import U.e0_2;

import java.util.ArrayList;
import java.util.List;

import R2.Function1;

public final class TemplateSaveCallback implements Function1 {
    public final int kind;
    public final List items;
    /**
     * Both folders and name are typed Object. In kind 0 they hold e0_2 states; in kind 1 folders
     * holds an ArrayList and name holds a String.
     */
    public final Object folders;
    public final e0_2 state;
    public final Object name;

    /**
     * This overload sets kind 1. The parameter name is an ArrayList stored in folders, and
     * categoryState is a String stored in name.
     */
    public TemplateSaveCallback(ArrayList clips, ArrayList name, e0_2 state, String categoryState) {
        this.kind = 1;
        this.items = clips;
        this.folders = name;
        this.state = state;
        this.name = categoryState;
    }

    /**
     * This overload sets kind 0. It stores the name and categoryState states in folders and name
     * respectively.
     */
    public TemplateSaveCallback(List creatable, e0_2 state, e0_2 name, e0_2 categoryState) {
        this.kind = 0;
        this.items = creatable;
        this.state = state;
        this.folders = name;
        this.name = categoryState;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // Kind 0 casts the value to y and forwards the list with three states. Every other kind
        // casts the value to s_2 and casts items and folders to ArrayList. A value built for the
        // other constructor throws ClassCastException.
        switch (this.kind) {
            case 0:
                y lazyVerticalGrid = (y) value;
                List list = this.items;
                e0_2 selectedState = this.state;
                e0_2 nameState = (e0_2) this.folders;
                return TemplatesTabKt$SaveAsTemplateDialog$3.populateClipList(list, selectedState, nameState, (e0_2) this.name, lazyVerticalGrid);
            default:
                s_2 coverSlots = (s_2) value;
                return TemplatesTabKt.buildTemplateGrid((ArrayList) this.items, (ArrayList) this.folders, this.state, (String) this.name, coverSlots);
        }
    }
}
