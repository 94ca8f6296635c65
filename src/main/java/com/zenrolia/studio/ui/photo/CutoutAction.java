/*
 * Captures a session and a PhotoDoc so that cutout background choices, cutout editing and several
 * reset actions can each be passed as a no-argument Function0. invoke forwards the same pair to
 * the target chosen by id and returns its result.
 */
package com.zenrolia.studio.ui.photo;

import kotlin.jvm.functions.Function0;

public final class CutoutAction implements Function0 {
    public final int id;
    public final PhotoSession session;
    public final PhotoDoc doc;

    public CutoutAction(PhotoSession session, PhotoDoc doc, int id) {
        this.id = id;
        this.session = session;
        this.doc = doc;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 3 call into PhotoPanelsKt$CutoutPanel$3 and id 4 into
        // PhotoPanelsKt$FiltersPanel$4. Ids 5 to 7, plus every other id, call PhotoPanelsKt
        // directly, so an unknown id ends in resetCutoutBg.
        switch (this.id) {
            case 0:
                return PhotoPanelsKt$CutoutPanel$3.setTransparentBackground(this.session, this.doc);
            case 1:
                return PhotoPanelsKt$CutoutPanel$3.setBlurBackground(this.session, this.doc);
            case 2:
                return PhotoPanelsKt$CutoutPanel$3.setColorBackground(this.session, this.doc);
            case 3:
                return PhotoPanelsKt$CutoutPanel$3.editCutout(this.session, this.doc);
            case 4:
                return PhotoPanelsKt$FiltersPanel$4.resetDoc(this.session, this.doc);
            case 5:
                return PhotoPanelsKt.resetFilterOpacity(this.session, this.doc);
            case 6:
                return PhotoPanelsKt.resetAdjust(this.session, this.doc);
            case 7:
                return PhotoPanelsKt.resetColourGrading(this.session, this.doc);
            default:
                return PhotoPanelsKt.resetCutoutBg(this.session, this.doc);
        }
    }
}
