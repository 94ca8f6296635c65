/*
 * Routes a single invoke argument to one of two export callbacks: mode 0 forwards a Float progress
 * value with the stored e_2 source, and every other mode applies the stored ExportRecord to an
 * ExportJob.
 */
package com.zenrolia.studio.engine;

import R2.c_2;
import R2.e_2;

import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.ExportRecord;

public final class ExportProgressHandler implements c_2 {
    public final int mode;
    public final Object source;

    public ExportProgressHandler(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                {
                    // The cast unboxes, so a null progress value throws NullPointerException.
                    float progress = (Float) value;
                    return ExportEngine.reportProgress((e_2) this.source, progress);
                }
            default:
                return ExportService.applyRecord((ExportRecord) this.source, (ExportJob) value);
        }
    }
}
