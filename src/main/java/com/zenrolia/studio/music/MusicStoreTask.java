/*
 * Defers a call on a stored string key: mode 0 runs MusicStore.deleteFiles with it and any other
 * mode runs ExportScreenKt.handleName, returning that call's result.
 */
package com.zenrolia.studio.music;

import R2.a_2;

import com.zenrolia.studio.ui.export.ExportScreenKt;

public final class MusicStoreTask implements a_2 {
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
                return MusicStore.deleteFiles(this.key);
            default:
                return ExportScreenKt.handleName(this.key);
        }
    }
}
