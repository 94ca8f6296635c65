/*
 * Binds a state object into a one-argument callback that casts the argument to String, ExportJob,
 * WakeSettings or Boolean, depending on switching_field, and hands it to the matching
 * ExportScreenKt handler.
 */
package com.zenrolia.studio.ui.export;

import U.e0_2;

import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.WakeSettings;

public final class ExportStateCallback implements R2.Function1 {
    public final e0_2 state;
    public final int switching_field;

    public ExportStateCallback(int i, e0_2 state) {
        this.switching_field = i;
        this.state = state;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return ExportScreenKt.onNameEntered(this.state, (String) obj);
            case 1:
                return ExportScreenKt.handleExportJob(this.state, (ExportJob) obj);
            case 2:
                return ExportScreenKt.resetSettings(this.state, (WakeSettings) obj);
            default:
                // The Boolean is unboxed before the call, so null throws NullPointerException;
                // this branch also takes every selector above 2.
                return ExportScreenKt.onBooleanChanged(this.state, ((Boolean) obj).booleanValue());
        }
    }
}
