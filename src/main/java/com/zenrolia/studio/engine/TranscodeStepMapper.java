/*
 * Turns a transcoding progress value into a progress report for one clip, choosing the proxy step
 * or the first or second reverse pass by mode.
 */
package com.zenrolia.studio.engine;

import R2.c_2;

import com.zenrolia.studio.data.Clip;

public final class TranscodeStepMapper implements c_2 {
    public final int mode;
    public final Clip clip;

    public TranscodeStepMapper(int mode, Clip clip) {
        this.mode = mode;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object value) {
        // The value is unboxed before the switch, so every mode needs a non-null Float.
        float progress = (Float) value;
        switch (this.mode) {
            case 0:
                return Transcoder$proxy$1.reportProxyProgress(progress, this.clip);
            case 1:
                return Transcoder$reverse$1.reportFirstPassProgress(progress, this.clip);
            default:
                return Transcoder$reverse$1.reportSecondPassProgress(progress, this.clip);
        }
    }
}
