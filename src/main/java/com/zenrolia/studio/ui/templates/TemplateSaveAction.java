/*
 * Captures a Context, a Template and a name, then inserts that template when invoked. The kind
 * picks whether the insertion goes at the start or at the end; both paths pass the same three
 * captured values.
 */
package com.zenrolia.studio.ui.templates;

import android.content.Context;

import com.zenrolia.studio.data.Template;

import R2.Function0;

public final class TemplateSaveAction implements Function0 {

    public final int kind;
    public final Context context;
    public final Template template;
    public final String name;

    /**
     * The str parameter is stored as name and forwarded unchanged as the third argument of the
     * insert call.
     */
    public TemplateSaveAction(Context context, Template template, String str, int kind) {
        this.kind = kind;
        this.context = context;
        this.template = template;
        this.name = str;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Only kind 0 inserts at the start. Every other kind, such as 1, inserts at the end.
        switch (this.kind) {
            case 0:
                Template template = this.template;
                String str = this.name;
                return TemplatesTabKt.insertTemplateAtStart(this.context, template, str);
            default:
                Template otherTemplate = this.template;
                String otherName = this.name;
                return TemplatesTabKt.insertTemplateAtEnd(this.context, otherTemplate, otherName);
        }
    }
}
