/*
 * Bundles three captured arguments and an int with a variant number, so one object can later call
 * one of eight screen or panel functions. The composer and an int flag value are supplied only
 * when invoke runs. The constructor stores everything unchanged, and invoke switches on the
 * variant, casting each stored Object to the parameter type that target function expects. Callers
 * must pair each variant with arguments of the matching types, because a mismatch only fails as a
 * ClassCastException when invoke runs.
 */
package com.zenrolia.studio.ui.captions;

import R2.a_2;
import R2.c_2;
import R2.e_2;

import U.m_2;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.engine.PreviewEngine;
import com.zenrolia.studio.ui.editor.EditorState;
import com.zenrolia.studio.ui.editor.panels.CanvasPanelsKt;
import com.zenrolia.studio.ui.editor.panels.TextPanelsKt;
import com.zenrolia.studio.ui.export.ExportScreenKt;
import com.zenrolia.studio.ui.home.TabsKt;
import com.zenrolia.studio.ui.photo.PhotoEditorScreenKt;
import com.zenrolia.studio.ui.photo.PhotoSession;
import com.zenrolia.studio.ui.settings.SectionDef;
import com.zenrolia.studio.ui.settings.SettingsScreenKt;

public final class ScreenInvoker implements e_2 {
    // Selects which composable invoke() calls.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Passed through unchanged as the int argument that follows the three objects in every target
     * call.
     */
    public final int changed;

    public ScreenInvoker(Object first, Object second, Object third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Variants 0 through 6 each pick a named target. Any other value, including negatives,
        // falls through to the settings category card, so 7 is not the only number that reaches
        // it.
        switch (this.variant) {
            case 0:
                // The flags argument arrives boxed, so it is read through Number.intValue, and a
                // non-Number value throws a ClassCastException.
                return CaptionsScreenKt.waveformContent((Project) this.first, (PreviewEngine) this.second, (R2.f_2) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            case 1:
                return CaptionsScreenKt.autoCaptionsDialogContent((Project) this.first, (a_2) this.second, (e_2) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            case 2:
                return CanvasPanelsKt.recomposeCanvasPanel((Project) this.first, (c_2) this.second, (c_2) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            case 3:
                return TextPanelsKt.recomposeTextPanel((EditorState) this.first, (Clip) this.second, (TextSpec) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            case 4:
                return ExportScreenKt.VideoOptionsPanel((Project) this.first, (ExportJob) this.second, (c_2) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            case 5:
                return TabsKt.callHeroCard((a_2) this.first, (c_2) this.second, (Format) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            case 6:
                return PhotoEditorScreenKt.renderPhotoEditorScreen((String) this.first, (String) this.second, (PhotoSession) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
            default:
                return SettingsScreenKt.categoryCardComposable((SectionDef) this.first, (String) this.second, (a_2) this.third, this.changed, (m_2) composer, ((Number) flags).intValue());
        }
    }
}
