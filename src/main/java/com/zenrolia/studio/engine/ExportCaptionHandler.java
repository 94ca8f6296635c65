/*
 * Pairs a stored flag and payload with the invoke argument: mode 0 hands a Throwable payload and
 * an ExportJob to ExportService.applyResult, and other modes hand a List payload and a Project to
 * CaptionsScreenKt.withMadeCaptions.
 */
package com.zenrolia.studio.engine;

import R2.c_2;

import com.zenrolia.studio.data.ExportJob;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.ui.captions.CaptionsScreenKt;

import java.util.List;

public final class ExportCaptionHandler implements c_2 {
    public final int mode;
    public final boolean flag;
    public final Object payload;

    public ExportCaptionHandler(int mode, Object payload, boolean flag) {
        this.mode = mode;
        this.flag = flag;
        // The payload's expected type depends on mode and is checked only by the casts inside
        // invoke; a null payload passes either cast.
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                return ExportService.applyResult(this.flag, (Throwable) this.payload, (ExportJob) value);
            default:
                return CaptionsScreenKt.withMadeCaptions(this.flag, (List) this.payload, (Project) value);
        }
    }
}
