/*
 * Forwards an Integer selection and a captured U.b0_2 holder to one of six tab or channel
 * selectors, chosen by kind. The Integer is unboxed before the switch, so a null or non-Integer
 * argument fails for every kind.
 */
package com.zenrolia.studio.ui.editor.panels;

public final class IntPanelDispatcher implements R2.c_2 {
    // Selects which panel's tab handler invoke() forwards to.
    public final int kind;
    public final U.b0_2 ref;

    /**
     * Here kind is the first argument. Kinds 0 to 4 reach the audio, canvas, animation, speed and
     * color tab handlers; any other value reaches the curve channel selector.
     */
    public IntPanelDispatcher(int i, U.b0_2 state) {
        this.kind = i;
        this.ref = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        int intValue = ((Integer) obj).intValue();
        U.b0_2 state = this.ref;
        switch (i) {
            case 0:
                return AudioPanelsKt$AudioPanel$3.onTabSelected(intValue, state);
            case 1:
                return CanvasPanelsKt$CanvasPanel$3.selectCanvasTab(intValue, state);
            case 2:
                return ClipPanelsKt$AnimationPanel$2.selectTab(intValue, state);
            case 3:
                return ClipPanelsKt$SpeedPanel$2.setSpeedTab(intValue, state);
            case 4:
                return ColorPanelsKt$ColorPanel$2.updateColorTab(intValue, state);
            default:
                return LookPanelsKt.selectCurveChannel(intValue, state);
        }
    }
}
