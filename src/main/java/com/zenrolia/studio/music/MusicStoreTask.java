/*
 * Defers a call on a stored string key: mode 0 runs MusicStore.deleteFiles with it and any other
 * mode runs ExportScreenKt.handleName, returning that call's result.
 */
package com.zenrolia.studio.music;

import com.zenrolia.studio.ui.export.ExportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MusicStoreTask implements Function0<Object> {
    public final int mode;
    public final String key;

    public MusicStoreTask(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MusicStore.deleteFiles(this.key);
                return Unit.INSTANCE;
            default:
                return ExportScreenKt.handleName(this.key);
        }
    }
}
