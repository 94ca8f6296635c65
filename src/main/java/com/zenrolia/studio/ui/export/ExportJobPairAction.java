/*
 * Captures a String, an ExportJob and an int. When invoked with a composer and an Integer, it
 * passes all five values to exportJobRow for selector 0 and to exportJobDetails otherwise.
 */
package com.zenrolia.studio.ui.export;

import com.zenrolia.studio.data.ExportJob;

public final class ExportJobPairAction implements R2.Function2 {
    public final ExportJob job;
    public final String text;
    public final int number;
    public final int switching_field;

    public ExportJobPairAction(String str, ExportJob exportJob, int i, int i2) {
        this.switching_field = i2;
        this.text = str;
        this.job = exportJob;
        this.number = i;
    }

    @Override // R2.Function2
    public final Object invoke(Object obj, Object other) {
        U.Composer composer = (U.Composer) obj;
        // The second argument is unboxed before any branch, so a null there throws
        // NullPointerException.
        int intValue = ((Integer) other).intValue();
        int i = this.switching_field;
        String str = this.text;
        ExportJob exportJob = this.job;
        int i2 = this.number;
        switch (i) {
            case 0:
                return ExportScreenKt.exportJobRow(str, exportJob, i2, composer, intValue);
            default:
                return ExportScreenKt.exportJobDetails(str, exportJob, i2, composer, intValue);
        }
    }
}
