/*
 * Holds two captured objects and a position. On each two-argument invoke it forwards them,
 * together with a U.m_2 and an int, to one of seventeen render functions across the editor,
 * exports, home, photo, settings, templates and tools screens. The captured objects are typed
 * Object, so their meaning changes with kind: owner may be an EditorState, PhotoSession, String or
 * function, and payload a Panel, Clip, List or another callback. The casts happen only in invoke,
 * so an instance built with objects that do not fit its kind fails when invoked, not when built.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Curves;
import com.zenrolia.studio.data.ExportRecord;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.QuickTool;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.editor.Panel;
import com.zenrolia.studio.ui.exports.ExportsListKt;
import com.zenrolia.studio.ui.home.TabsKt;
import com.zenrolia.studio.ui.photo.Layer;
import com.zenrolia.studio.ui.photo.PhotoEditorScreenKt;
import com.zenrolia.studio.ui.photo.PhotoPanelsKt;
import com.zenrolia.studio.ui.photo.PhotoSession;
import com.zenrolia.studio.ui.photo.TextStyleKt;
import com.zenrolia.studio.ui.settings.SettingsScreenKt;
import com.zenrolia.studio.ui.settings.SettingsSectionsKt;
import com.zenrolia.studio.ui.settings.ThemesKt;
import com.zenrolia.studio.ui.templates.TemplatesTabKt;
import com.zenrolia.studio.ui.theme.ResolvedTheme;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

import java.util.List;

public final class EditorStateBinder implements R2.e_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    /**
     * Always passed as the target's first argument; its expected type depends on kind.
     */
    public final Object owner;
    /**
     * Always passed as the target's second argument, right after owner.
     */
    public final Object payload;
    /**
     * Taken from the first constructor argument and passed third, between the captured objects and
     * the invocation arguments.
     */
    public final int position;

    /**
     * The kind is the second argument. new EditorStateBinder(4, 1, editor, clip) stores position 4
     * and kind 1, so invoke later calls renderClipPanel(editor, clip, 4, ...).
     */
    public EditorStateBinder(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.owner = obj;
        this.payload = obj2;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // These casts run before the switch, so every kind needs a U.m_2 first and a non-null
        // Integer second. A null second argument throws NullPointerException on intValue.
        U.m_2 composer = (U.m_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return CanvasPanelsKt.renderCanvasPanel((EditorState) this.owner, (Panel) this.payload, this.position, composer, intValue);
            case 1:
                return ClipPanelsKt.renderClipPanel((EditorState) this.owner, (Clip) this.payload, this.position, composer, intValue);
            case 2:
                return LookPanelsKt.renderLookList((EditorState) this.owner, (List) this.payload, this.position, composer, intValue);
            case 3:
                return LookPanelsKt.renderCurves((EditorState) this.owner, (Curves) this.payload, this.position, composer, intValue);
            case 4:
                return ExportsListKt.renderExportRecord((ExportRecord) this.owner, (R2.c_2) this.payload, this.position, composer, intValue);
            case 5:
                return TabsKt.renderQuickToolTab((QuickTool) this.owner, (R2.a_2) this.payload, this.position, composer, intValue);
            case 6:
                return PhotoEditorScreenKt.renderLayer((PhotoSession) this.owner, (Layer) this.payload, this.position, composer, intValue);
            case 7:
                return PhotoPanelsKt.renderPhotoPanel((PhotoSession) this.owner, (R2.a_2) this.payload, this.position, composer, intValue);
            case 8:
                return TextStyleKt.renderTextStyle((TextSpec) this.owner, (R2.c_2) this.payload, this.position, composer, intValue);
            case 9:
                return SettingsScreenKt.renderSettingsRow((String) this.owner, (R2.f_2) this.payload, this.position, composer, intValue);
            case 10:
                return SettingsScreenKt.renderSettingsEntry((String) this.owner, (R2.c_2) this.payload, this.position, composer, intValue);
            case 11:
                return SettingsSectionsKt.renderSettingsSection((R2.a_2) this.owner, (R2.c_2) this.payload, this.position, composer, intValue);
            case 12:
                return ThemesKt.renderTheme((ResolvedTheme) this.owner, (g0.q_2) this.payload, this.position, composer, intValue);
            case 13:
                return TemplatesTabKt.renderTemplate((Project) this.owner, (R2.a_2) this.payload, this.position, composer, intValue);
            case 14:
                return QuickToolsKt.renderQuickToolList((QuickTool) this.owner, (List) this.payload, this.position, composer, intValue);
            case 15:
                return QuickToolsKt.renderClipTools((Clip) this.owner, (R2.e_2) this.payload, this.position, composer, intValue);
            // Kind 16 and any unlisted value reach renderPreviewTools, which expects a
            // PreviewEngine owner and a Project payload.
            default:
                return QuickToolsKt.renderPreviewTools((PreviewEngine) this.owner, (Project) this.payload, this.position, composer, intValue);
        }
    }
}
