/*
 * Always calls openQueueScreen. It holds no state, so every instance behaves the same.
 */
package com.zenrolia.studio.ui.exports;

import R2.Function0;

public final class ExportsListThunk implements Function0 {
    @Override
    public final Object invoke() {
        return ExportsListKt$ExportsList$2$1$1.openQueueScreen();
    }
}
