/*
 * Defers one of three export-related calls on a stored argument: modes 0 and 1 treat it as an
 * R2.a_2 for the cancellation checks, and any other mode treats it as an I1.b_2 to delete.
 */
package com.zenrolia.studio.engine;

public final class ExportCallbackTask implements R2.a_2 {
    public final int mode;
    /**
     * Its type is checked only by the casts in invoke, so a mismatch with mode surfaces there as
     * ClassCastException, not at construction.
     */
    public final Object argument;

    public ExportCallbackTask(Object argument, int mode) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ExportEngine.isVideoCancelled((R2.a_2) this.argument);
            case 1:
                return ExportEngine.isAudioCancelled((R2.a_2) this.argument);
            default:
                return Outputs.deleteDocument((I1.b_2) this.argument);
        }
    }
}
