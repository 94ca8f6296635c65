/*
 * Captures a graphic, a String, a no-argument action and an int. When invoked with a composer and
 * an Integer, it passes all six values to showDoneRow for selector 0 or to
 * StickerPickerKt.stickerRow for any other, so one class serves both rows.
 */
package com.zenrolia.studio.ui.export;

import com.zenrolia.studio.ui.photo.StickerPickerKt;

import s0.f_2;

public final class ExportStickerAction implements R2.Function2 {
    public final String text;
    public final R2.Function0 action;
    public final int number;
    public final f_2 graphic;
    public final int switching_field;

    /**
     * Only i2 selects the branch; i is stored as number and forwarded unchanged.
     */
    public ExportStickerAction(f_2 graphic, String str, R2.Function0 function0, int i, int i2) {
        this.switching_field = i2;
        this.graphic = graphic;
        this.text = str;
        this.action = function0;
        this.number = i;
    }

    @Override // R2.Function2
    public final Object invoke(Object obj, Object other) {
        U.Composer composer = (U.Composer) obj;
        // Unboxing means a null second argument throws NullPointerException before either row is
        // called.
        int intValue = ((Integer) other).intValue();
        int i = this.switching_field;
        String str = this.text;
        R2.Function0 function0 = this.action;
        int i2 = this.number;
        f_2 graphic = this.graphic;
        switch (i) {
            case 0:
                return ExportScreenKt.showDoneRow(graphic, str, function0, i2, composer, intValue);
            default:
                return StickerPickerKt.stickerRow(graphic, str, function0, i2, composer, intValue);
        }
    }
}
