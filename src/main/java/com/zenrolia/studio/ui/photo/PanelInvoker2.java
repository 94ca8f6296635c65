/*
 * Wraps one session and an int flag value into a Kotlin Function2, so a single class can stand in
 * for nineteen different two-argument calls into PhotoEditorScreenKt and PhotoPanelsKt. The
 * constructor fixes all three fields. Each invoke casts its arguments and forwards them, together
 * with session and changed, to the function chosen by id. Nothing is stored between calls, so one
 * instance can be invoked any number of times with the same captured values.
 */
package com.zenrolia.studio.ui.photo;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Restart lambdas for editor and panel composables; id selects the target.
public final class PanelInvoker2 implements Function2 {
    /**
     * Chooses the branch in invoke and is fixed at construction, so a given instance always routes
     * to the same function.
     */
    public final int id;
    public final PhotoSession session;
    /**
     * Passed unchanged as the second argument of every target; this class never reads or alters
     * it.
     */
    public final int changed;

    public PanelInvoker2(PhotoSession session, int changed, int id) {
        this.id = id;
        this.session = session;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ids 0 through 17 are matched exactly and every other value, including negatives, falls
        // to the default, so a wrong id renders the cutout panel instead of failing.
        switch (this.id) {
            case 0:
                // These branches cast obj to Composer and unbox obj2 as Integer, so a null obj2
                // throws NullPointerException on intValue and a wrong type throws
                // ClassCastException.
                return PhotoEditorScreenKt.renderBottomTools(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return PhotoEditorScreenKt.renderToolArea(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return PhotoEditorScreenKt.renderTopBar(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return PhotoEditorScreenKt.renderPhotoCanvas(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return PhotoEditorScreenKt.renderPhotoCanvasView(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return PhotoPanelsKt.recomposeDrawPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return PhotoPanelsKt.recomposeFiltersPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return PhotoPanelsKt.recomposeFramePanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                return PhotoPanelsKt.recomposeCropPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                // Unlike every other branch, id 9 expects two Float arguments rather than a
                // Composer and an Integer; passing the usual pair throws ClassCastException here.
                return PhotoPanelsKt.updateWheelPosition(this.session, this.changed, ((Float) obj).floatValue(), ((Float) obj2).floatValue());
            case 10:
                return PhotoPanelsKt.recomposeHslPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return PhotoPanelsKt.recomposeCropCanvas(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return PhotoPanelsKt.recomposeCropCanvasOverlay(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return PhotoPanelsKt.recomposeAdjustPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                return PhotoPanelsKt.recomposeCurvesEditor(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return PhotoPanelsKt.recomposeLutTab(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 16:
                return PhotoPanelsKt.recomposeColourPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 17:
                return PhotoPanelsKt.recomposeWheels(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return PhotoPanelsKt.recomposeCutoutPanel(this.session, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
