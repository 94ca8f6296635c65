/*
 * Serves as a no-argument factory whose kind selects which value to produce. The values include
 * the sticker maker's initial state, serializer descriptors for theme enums, ThemeKt defaults and
 * static fields of q3 classes.
 */
package com.zenrolia.studio.ui.stickers;

import com.zenrolia.studio.ui.theme.ColorSource;
import com.zenrolia.studio.ui.theme.Contrast;
import com.zenrolia.studio.ui.theme.PaletteStyle;
import com.zenrolia.studio.ui.theme.ThemeKt;
import com.zenrolia.studio.ui.theme.ThemeMode;

import q3.A_2;
import q3.D_2;
import q3.g_2;
import q3.t_2;
import q3.w_2;

import R2.Function0;

public final class ThemeValueProvider implements Function0 {

    public final int kind;

    public ThemeValueProvider(int kind) {
        this.kind = kind;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Kind 0 gives the sticker initial state, kinds 1 to 3 give descriptors, 4 to 7 give
        // ThemeKt defaults and 8 gives ThemeMode's lazy serializer. Kinds 9 to 12 return the
        // static field b of the matching q3 class. Any other kind, such as 13 or -1, returns
        // g_2.b.
        switch (this.kind) {
            case 0:  return StickerMakerKt.initialState();
            case 1:  return ColorSource.createDescriptor();
            case 2:  return Contrast.createDescriptor();
            case 3:  return PaletteStyle.createDescriptor();
            case 4:  return ThemeKt.defaultSettings();
            case 5:  return ThemeKt.defaultIsDark();
            case 6:  return ThemeKt.defaultBrand();
            case 7:  return ThemeKt.defaultTrackColors();
            case 8:  return ThemeMode.lazySerializer();
            case 9:  return D_2.b;
            case 10: return w_2.b;
            case 11: return t_2.b;
            case 12: return A_2.b;
            default: return g_2.b;
        }
    }
}
