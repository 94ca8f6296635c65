/*
 * Reuses three untyped captured slots for four unrelated callbacks, reading them as different
 * types by selector: 0 draws accent swatches, 1 imports a LUT from a Uri, 2 draws a theme preview,
 * and any other value handles a chosen theme Uri. The argument is a graphics.DrawScope for 0 and 2
 * and a Uri otherwise.
 */
package com.zenrolia.studio.ui.settings;

import runtime.BandEditState;
import androidx.compose.runtime.MutableState;
import runtime.TrackSettings;

import android.content.Context;
import android.net.Uri;

import com.zenrolia.studio.ui.theme.ResolvedTheme;
import com.zenrolia.studio.ui.theme.ThemeConfig;
import com.zenrolia.studio.ui.theme.TrackColors;

import java.util.List;

public final class ThemeSelectionAction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    /**
     * All three slots are plain Object, so a mismatch with the selector is not caught at
     * construction and instead throws ClassCastException on the first invoke. For selector 1,
     * value holds a TaskHost and settings holds a Context.
     */
    public final Object value;
    public final Object settings;
    public final Object first;

    public ThemeSelectionAction(Object object, Object object2, Object object3, int selector) {
        this.selector = selector;
        this.value = object;
        this.settings = object2;
        this.first = object3;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.selector) {
            case 0: {
                graphics.DrawScope scope = (graphics.DrawScope) object;
                return ThemesKt$AccentDialog$3.drawSwatches((List) this.value, (TrackSettings) this.settings,
                        (MutableState) this.first, scope);
            }
            case 1: {
                Uri uri = (Uri) object;
                return SettingsSectionsKt.importLutFromUri((tasks.TaskHost) this.value, (Context) this.settings,
                        (BandEditState) this.first, uri);
            }
            case 2: {
                graphics.DrawScope scope = (graphics.DrawScope) object;
                return ThemesKt.drawThemePreview((model.SongOptions) this.value, (ResolvedTheme) this.settings,
                        (TrackColors) this.first, scope);
            }
            default: {
                ThemeConfig themeConfig = (ThemeConfig) this.first;
                Uri uri = (Uri) object;
                return ThemesKt.onThemeUriChosen((tasks.TaskHost) this.value, (Context) this.settings, themeConfig, uri);
            }
        }
    }
}
