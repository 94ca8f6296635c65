/*
 * Holds three untyped objects and, depending on switching_field, combines them with the single
 * argument. It then calls the resolution picker on the export screen, onProjectsPicked or
 * openProject in the home tabs, or applyTemplate.
 */
package com.zenrolia.studio.ui.export;

import R.e3_2;

import android.content.Context;

import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.ProjectMeta;
import com.zenrolia.studio.data.Template;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.home.TabsKt;
import com.zenrolia.studio.ui.templates.TemplatesTabKt;

import h3.d_2;

import java.util.ArrayList;
import java.util.List;

public final class ExportTabCallback implements R2.Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int switching_field;

    public ExportTabCallback(Object obj, Object obj2, Object obj3, int i) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        // Each case casts the three stored objects in its own order. For example, case 1 expects a
        // Context, a Format and a D2.j, while case 3 expects a callback, a Context and a Template,
        // and a mismatch fails only when invoke runs.
        switch (this.switching_field) {
            case 0:
                // The argument is unboxed from Float here, so null throws NullPointerException.
                return ExportScreenKt.pickResolution((R2.Function1) this.first, (ExportJob) this.second, (ArrayList) this.third, ((Float) obj).floatValue());
            case 1:
                return TabsKt.onProjectsPicked((Context) this.first, (Format) this.second, (D2.j) this.third, (List) obj);
            case 2:
                return TabsKt.openProject((d_2) this.first, (e3_2) this.second, (WakeSettings) this.third, (ProjectMeta) obj);
            default:
                return TemplatesTabKt.applyTemplate((R2.Function1) this.first, (Context) this.second, (Template) this.third, (List) obj);
        }
    }
}
