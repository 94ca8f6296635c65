/*
 * Turns each export record into its id by passing it to recordIdOf, as a one-argument function.
 */
package com.zenrolia.studio.ui.exports;

import com.zenrolia.studio.data.ExportRecord;

import R2.Function1;

public final class ExportRecordMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ExportsListKt.recordIdOf((ExportRecord) obj);
    }
}
