/*
 * Captures two untyped values and a selector, then on invoke casts them, along with the single
 * argument, to the types the chosen branch needs and calls one settings or theme helper. The types
 * that first and second must have depend entirely on the selector, so whoever builds an instance
 * must match them to its branch, or the cast fails at invocation time rather than at construction.
 */
package com.zenrolia.studio.ui.settings;

import U.e0_2;

import android.content.Context;

import com.zenrolia.studio.data.ExportSettings;
import com.zenrolia.studio.data.ProjectSettings;
import com.zenrolia.studio.data.SaveLocation;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ColorSource;
import com.zenrolia.studio.ui.theme.Contrast;
import com.zenrolia.studio.ui.theme.PaletteStyle;
import com.zenrolia.studio.ui.theme.ThemeConfig;

import java.util.ArrayList;

import B.y;
import C0.u_2;
import c.i_2;

import kotlin.jvm.functions.Function1;

// Merged settings lambdas with two captured values, selected by index.
public final class SettingsActionFunction implements Function1 {
    /**
     * Typed as Object because each branch reads it as a different class, such as ColorSource,
     * ExportSettings, ArrayList or Context.
     */
    public final Object first;
    public final Object second;
    public final int opcode;

    /**
     * The selector sits between the two captured values in the parameter list, and swapping first
     * and second goes unnoticed until invoke casts them.
     */
    public SettingsActionFunction(Object obj, int i, Object obj2) {
        this.opcode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (opcode) {
            case 0:
                return SettingsSectionsKt$AppearanceSection$1.withColorSource((ColorSource) this.first, (String) this.second, (WakeSettings) obj);
            case 1:
                return SettingsSectionsKt$ExportSection$2.saveExportLocation((ExportSettings) this.first, (i_2) this.second, (SaveLocation) obj);
            case 2:
                // The argument is unboxed with booleanValue, so a null Boolean throws
                // NullPointerException here, unlike branches that pass the object through.
                return SettingsSectionsKt$ProjectsSection$2.onAutoBackupToggled((ProjectSettings) this.first, (i_2) this.second, ((Boolean) obj).booleanValue());
            case 3:
                return ThemesKt$ThemesGalleryScreen$2$2$1$1$2.withPaletteStyle((ThemeConfig) this.first, (PaletteStyle) this.second, (WakeSettings) obj);
            case 4:
                return ThemesKt$ThemesGalleryScreen$2$2$1$1$2.withContrast((ThemeConfig) this.first, (Contrast) this.second, (WakeSettings) obj);
            case 5:
                return SettingsScreenKt.searchResultItems((ArrayList) this.first, (e0_2) this.second, (y) obj);
            case 6:
                return SettingsSectionsKt.onPinSet((Context) this.first, (e0_2) this.second, (String) obj);
            // Selector 7 and every unmatched value read both captured values as e0_2 holders.
            default:
                return ThemesKt.storeLayoutSize((e0_2) this.first, (e0_2) this.second, (u_2) obj);
        }
    }
}
