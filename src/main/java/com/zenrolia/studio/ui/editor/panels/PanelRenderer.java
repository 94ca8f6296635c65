/*
 * Captures up to four objects and an index. On each two-argument invoke it passes them, plus the
 * received U.m_2 and int, to one of seven screen render functions. The four captured slots are
 * loosely typed, and each kind reads them in its own order with its own casts, so the constructor
 * must put each value in the slot that kind's branch reads. The specialised constructors fix the
 * kind or the slot order for the picker, export, music and text style cases; the general one takes
 * the kind last.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.Wheel;
import com.zenrolia.studio.ui.PickRequest;
import com.zenrolia.studio.ui.export.ExportScreenKt;
import com.zenrolia.studio.ui.music.MusicMakerScreenKt;
import com.zenrolia.studio.ui.photo.PhotoPanelsKt;
import com.zenrolia.studio.ui.photo.TextStyleKt;
import com.zenrolia.studio.ui.picker.PickerScreenKt;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import java.util.List;

public final class PanelRenderer implements R2.e_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    /**
     * Holds a callback for some kinds and a String or PickRequest for others, which is why it is
     * typed Object.
     */
    public final Object action;
    public final D2.e_2 handler;
    public final Object primary;
    public final Object secondary;
    /**
     * Passed to every target just before the two invocation arguments.
     */
    public final int index;

    /**
     * Puts the third argument in handler and the fourth in action, the order that kinds 0, 3 and 6
     * read them.
     */
    public PanelRenderer(Object obj, Object obj2, D2.e_2 handlerCallback, D2.e_2 actionCallback, int i, int i2) {
        this.kind = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.handler = handlerCallback;
        this.action = actionCallback;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                U.m_2 composer = (U.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return TextPanelsKt.renderTextList((List) this.primary, (R2.a_2) this.secondary, (R2.c_2) this.handler, (R2.c_2) this.action, this.index, composer, intValue);
            case 1:
                U.m_2 composer2 = (U.m_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Kind 1 reads action as the String and secondary as the R2.a_2, matching the
                // layout of the String constructor below.
                return ExportScreenKt.renderExportJob((ExportJob) this.primary, (String) this.action, (R2.a_2) this.secondary, (R2.c_2) this.handler, this.index, composer2, intValue2);
            case 2:
                U.m_2 composer3 = (U.m_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return MusicMakerScreenKt.renderMusicMaker((String) this.primary, (String) this.action, (R2.a_2) this.secondary, (R2.c_2) this.handler, this.index, composer3, intValue3);
            case 3:
                U.m_2 composer4 = (U.m_2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                // Kind 3 is the only branch that passes handler as an R2.a_2 and action as an
                // R2.e_2.
                return PhotoPanelsKt.renderWheel((Wheel) this.primary, (R2.a_2) this.secondary, (R2.a_2) this.handler, (R2.e_2) this.action, this.index, composer4, intValue4);
            case 4:
                U.m_2 composer5 = (U.m_2) obj;
                int intValue5 = ((Integer) obj2).intValue();
                // Here handler comes before action and secondary comes last, the order the
                // TextSpec constructor stores them.
                return TextStyleKt.renderTextSpecEditor((TextSpec) this.primary, (R2.c_2) this.handler, (R2.c_2) this.action, (R2.a_2) this.secondary, this.index, composer5, intValue5);
            case 5:
                U.m_2 composer6 = (U.m_2) obj;
                int intValue6 = ((Integer) obj2).intValue();
                return PickerScreenKt.renderPicker((List) this.primary, (PickRequest) this.action, (R2.c_2) this.handler, (R2.a_2) this.secondary, this.index, composer6, intValue6);
            // Kind 6 and any unlisted value end here; secondary is passed without a cast.
            default:
                U.m_2 composer7 = (U.m_2) obj;
                int intValue7 = ((Integer) obj2).intValue();
                return QuickToolsKt.renderToolList((List) this.primary, this.secondary, (R2.c_2) this.handler, (R2.c_2) this.action, this.index, composer7, intValue7);
        }
    }

    /**
     * Always builds kind 5, so the list, request, callback and thunk line up with renderPicker's
     * parameter order.
     */
    public PanelRenderer(List list, PickRequest request, R2.c_2 function1, R2.a_2 function0, int i) {
        this.kind = 5;
        this.primary = list;
        this.action = request;
        this.handler = function1;
        this.secondary = function0;
        this.index = i;
    }

    /**
     * Serves kinds 1 and 2, whose branches read action as a String. Every other branch casts
     * action to a different type, so those kinds throw ClassCastException with this layout.
     */
    public PanelRenderer(Object obj, String str, R2.a_2 function0, R2.c_2 function1, int i, int i2) {
        this.kind = i2;
        this.primary = obj;
        this.action = str;
        this.secondary = function0;
        this.handler = function1;
        this.index = i;
    }

    /**
     * Always builds kind 4 for renderTextSpecEditor.
     */
    public PanelRenderer(TextSpec textSpec, R2.c_2 function1, R2.c_2 function12, R2.a_2 function0, int i) {
        this.kind = 4;
        this.primary = textSpec;
        this.handler = function1;
        this.action = function12;
        this.secondary = function0;
        this.index = i;
    }
}
