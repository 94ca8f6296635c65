/*
 * Captures a callback, an ExportJob and an int. With no arguments, it passes all three to setFps
 * when switching_field is 0 and to setAudioKbps otherwise, returning the result.
 */
package com.zenrolia.studio.ui.export;

import com.zenrolia.studio.data.ExportJob;

public final class ExportJobRetryAction implements R2.Function0 {
    public final R2.Function1 callback;
    public final ExportJob job;
    public final int value;
    public final int switching_field;

    /**
     * The int i is the forwarded value and i2 is the selector; swapping them would pick the other
     * setter without any error.
     */
    public ExportJobRetryAction(R2.Function1 function1, ExportJob exportJob, int i, int i2) {
        this.switching_field = i2;
        this.callback = function1;
        this.job = exportJob;
        this.value = i;
    }

    @Override // R2.Function0
    public final Object invoke() {
        int i = this.switching_field;
        ExportJob exportJob = this.job;
        R2.Function1 function1 = this.callback;
        int i2 = this.value;
        switch (i) {
            case 0:
                return ExportScreenKt.setFps(function1, exportJob, i2);
            default:
                return ExportScreenKt.setAudioKbps(function1, exportJob, i2);
        }
    }
}
