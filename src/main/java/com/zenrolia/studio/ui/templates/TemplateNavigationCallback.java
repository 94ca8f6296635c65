/*
 * Maps one value to a result through nine TemplatesTabKt functions selected by kind. Some of these
 * functions derive an item key from a ProjectMeta, Clip or Template, while others test a Screen.
 * One class therefore serves as several list-key and back-stack predicates.
 */
package com.zenrolia.studio.ui.templates;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.ProjectMeta;
import com.zenrolia.studio.data.Template;
import com.zenrolia.studio.ui.Screen;

import R2.Function1;

public final class TemplateNavigationCallback implements Function1 {

    public final int kind;

    public TemplateNavigationCallback(int kind) {
        this.kind = kind;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // Kinds 0, 1, 4, 6 and 8 take a data item: ProjectMeta for 0, Clip for 1 and 4, and
        // Template for 6 and 8. Kinds 2, 3, 5 and 7 take a Screen. Any kind above 7 or below 0
        // goes to templateItemKey, so a Template is required there. The wrong value type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return TemplatesTabKt$ChooseProjectDialog$3.projectKey((ProjectMeta) value);
            case 1:
                return TemplatesTabKt$SaveAsTemplateDialog$3.clipKey((Clip) value);
            case 2:
                return TemplatesTabKt$useTemplate$go$1.isPicker((Screen) value);
            case 3:
                return TemplatesTabKt.isPickerScreen((Screen) value);
            case 4:
                return TemplatesTabKt.clipKey((Clip) value);
            case 5:
                return TemplatesTabKt.isPickerScreenForUse((Screen) value);
            case 6:
                return TemplatesTabKt.templateKey((Template) value);
            case 7:
                return TemplatesTabKt.isTemplateFlowScreen((Screen) value);
            default:
                return TemplatesTabKt.templateItemKey((Template) value);
        }
    }
}
