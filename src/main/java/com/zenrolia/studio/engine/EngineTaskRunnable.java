/*
 * Wraps one engine call as a Runnable: modes 0 to 2 treat target as a PreviewEngine and release
 * it, render it or request a render, and any other mode runs ExportService.runPosted.
 */
package com.zenrolia.studio.engine;

public final class EngineTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public EngineTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any return value is discarded, and the cast fails with ClassCastException when target
        // does not match the mode.
        switch (this.mode) {
            case 0:
                PreviewEngine.releaseFromHandler((PreviewEngine)this.target);
                break;
            case 1:
                PreviewEngine.renderFromHandler((PreviewEngine)this.target);
                break;
            case 2:
                PreviewEngine.requestRenderFromHandler((PreviewEngine)this.target);
                break;
            default:
                ExportService.runPosted((ExportService)this.target);
                break;
        }

    }
}
