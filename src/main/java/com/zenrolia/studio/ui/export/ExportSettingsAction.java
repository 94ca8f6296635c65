/*
 * Captures three state objects, a WakeSettings, a settings sink and a Context. On invoke it passes
 * all six to one of four export-screen actions chosen by switching_field, always in the order
 * first state, second state, settings, sink, context, third state. Cases 0 and 1 call two separate
 * runAction methods, case 2 calls confirmExport, and any other value calls exportWithSettings.
 */
package com.zenrolia.studio.ui.export;

import U.e0_2;

import android.content.Context;

import c.i_2;

import com.zenrolia.studio.data.WakeSettings;

public final class ExportSettingsAction implements R2.Function0 {
    public final Context context;
    public final e0_2 firstState;
    public final e0_2 secondState;
    public final WakeSettings settings;
    public final i_2 settingsSink;
    public final e0_2 thirdState;
    public final int switching_field;

    /**
     * Both constructors store the same fields and take the selector last. They differ only in
     * whether the Context comes first or fifth, so the call site's argument order picks the
     * constructor without changing behaviour.
     */
    public ExportSettingsAction(e0_2 firstState, e0_2 secondState, WakeSettings wakeSettings, i_2 settingsSink, Context context, e0_2 thirdState, int i) {
        this.switching_field = i;
        this.firstState = firstState;
        this.secondState = secondState;
        this.settings = wakeSettings;
        this.settingsSink = settingsSink;
        this.context = context;
        this.thirdState = thirdState;
    }

    public ExportSettingsAction(Context context, e0_2 firstState, e0_2 secondState, WakeSettings wakeSettings, i_2 settingsSink, e0_2 thirdState, int i) {
        this.switching_field = i;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.settings = wakeSettings;
        this.settingsSink = settingsSink;
        this.thirdState = thirdState;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Every branch receives the same six values in the same order; the selector only decides
        // which target runs, and 3 or any unlisted value reaches exportWithSettings.
        int i = this.switching_field;
        WakeSettings wakeSettings = this.settings;
        i_2 settingsSink = this.settingsSink;
        e0_2 thirdState = this.thirdState;
        Context context = this.context;
        e0_2 firstState = this.firstState;
        e0_2 secondState = this.secondState;
        switch (i) {
            case 0:
                return ExportScreenKt$ExportScreen$8.runAction(firstState, secondState, wakeSettings, settingsSink, context, thirdState);
            case 1:
                return ExportScreenKt$ExportScreen$9.runAction(firstState, secondState, wakeSettings, settingsSink, context, thirdState);
            case 2:
                return ExportScreenKt.confirmExport(firstState, secondState, wakeSettings, this.settingsSink, context, thirdState);
            default:
                return ExportScreenKt.exportWithSettings(firstState, secondState, wakeSettings, this.settingsSink, context, thirdState);
        }
    }
}
