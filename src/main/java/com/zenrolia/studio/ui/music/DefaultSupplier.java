/*
 * Holds no data besides kind, which picks one no-argument helper: a settings reset, noOp,
 * doNothing, back navigation or a scale-keys toggle. Kind 4 and every value outside 0 to 3 reach
 * toggleScaleKeysSetting.
 */
package com.zenrolia.studio.ui.music;

public final class DefaultSupplier implements R2.a_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public DefaultSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MusicMakerScreenKt$MusicSettingsSheet$1.resetMusicSettings();
            case 1:
                return TrackEditorKt$StepGrid$4$2$3$1.noOp();
            case 2:
                return MusicMakerScreenKt.doNothing();
            case 3:
                return MusicMakerScreenKt.navigateBack();
            default:
                return TrackEditorKt.toggleScaleKeysSetting();
        }
    }
}
