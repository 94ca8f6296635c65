/*
 * Turns three format choices into no-argument Function0 actions over one U.b0_2 value: id 0 calls
 * selectPng, id 1 calls selectJpeg, and any other id calls selectWebp.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function0;

public final class ExportSheetAction implements Function0 {
    public final int id;
    public final U.b0_2 state;

    public ExportSheetAction(int id, U.b0_2 state) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        U.b0_2 state = this.state;
        switch (i) {
            case 0:
                return PhotoPanelsKt$ExportSheet$2.selectPng(state);
            case 1:
                return PhotoPanelsKt$ExportSheet$2.selectJpeg(state);
            default:
                return PhotoPanelsKt$ExportSheet$2.selectWebp(state);
        }
    }
}
