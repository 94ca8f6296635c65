/*
 * Pairs a callback with an ExportJob and, when invoked, passes both to one of five ExportScreenKt
 * functions chosen by switching_field, such as selectH264, selectHevc or selectWebM.
 */
package com.zenrolia.studio.ui.export;

import com.zenrolia.studio.data.ExportJob;

public final class ExportJobThunk implements R2.Function0 {
    public final R2.Function1 callback;
    public final ExportJob job;
    public final int switching_field;

    public ExportJobThunk(R2.Function1 function1, ExportJob exportJob, int i) {
        this.switching_field = i;
        this.callback = function1;
        this.job = exportJob;
    }

    @Override // R2.Function0
    public final Object invoke() {
        int i = this.switching_field;
        ExportJob exportJob = this.job;
        R2.Function1 function1 = this.callback;
        // Cases 0 to 3 are explicit, and 4 or every other value calls toggleAspectRatio, so an
        // unlisted selector still runs an action instead of failing.
        switch (i) {
            case 0:
                return ExportScreenKt.selectH264(function1, exportJob);
            case 1:
                return ExportScreenKt.selectHevc(function1, exportJob);
            case 2:
                return ExportScreenKt.onVideoOptionClick(function1, exportJob);
            case 3:
                return ExportScreenKt.selectWebM(function1, exportJob);
            default:
                return ExportScreenKt.toggleAspectRatio(function1, exportJob);
        }
    }
}
