/*
 * Captures a context, template, name and flag, then hands them with a picked list to
 * TemplatesTabKt.insertPickedClips. The callback receives that list when it is invoked.
 */
package com.zenrolia.studio.ui.templates;

import android.content.Context;

import com.zenrolia.studio.data.Template;

import java.util.List;

import R2.Function1;

public final class TemplateListCallback implements Function1 {
    public final Context context;
    public final String name;
    public final Template template;
    public final boolean flag;

    /**
     * The constructor takes the template before the name, but insertPickedClips receives name
     * before template. Keep the field mapping when changing either order.
     */
    public TemplateListCallback(Context ctx, Template tpl, String name, boolean flag) {
        this.context = ctx;
        this.name = name;
        this.template = tpl;
        this.flag = flag;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // The incoming value must be a List, or the cast throws ClassCastException.
        List picked = (List) value;
        String str = this.name;
        Template template = this.template;
        return TemplatesTabKt.insertPickedClips(this.context, str, template, this.flag, picked);
    }
}
