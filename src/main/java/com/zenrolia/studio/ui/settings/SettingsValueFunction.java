/*
 * Holds only an integer selector and turns one-argument calls into calls on settings helpers that
 * produce labels or handle changes. invoke switches on the selector, casts the single argument to
 * the type that branch needs (an enum such as EncoderChoice or ThemeMode, a Float, a Boolean or a
 * String), and returns the helper's result as an Object. Label branches and change branches for
 * the same setting use separate selectors, so a caller builds one instance per role, and instances
 * share nothing beyond the static helpers.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.AnimSpeed;
import com.zenrolia.studio.data.AppFont;
import com.zenrolia.studio.data.Density;
import com.zenrolia.studio.data.EncoderChoice;
import com.zenrolia.studio.data.StartScreen;
import com.zenrolia.studio.ui.theme.ColorSource;
import com.zenrolia.studio.ui.theme.Contrast;
import com.zenrolia.studio.ui.theme.PaletteStyle;
import com.zenrolia.studio.ui.theme.ThemeMode;

import kotlin.jvm.functions.Function1;

// Merged settings value lambdas, selected by index.
public final class SettingsValueFunction implements Function1 {
    /**
     * Values 0 to 28 pick a named branch; 29 and every other value reach the default, which treats
     * the argument as a Float music volume.
     */
    public final int opcode;

    /**
     * No range check is done, and the selector is stored as given.
     */
    public SettingsValueFunction(int i) {
        this.opcode = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.opcode) {
            case 0:
                // Casts happen before the call, so passing, for example, a Float to selector 0
                // throws ClassCastException in this method.
                return SettingsSectionsKt$AdvancedSection$1.encoderLabel((EncoderChoice) obj);
            case 1:
                return SettingsSectionsKt$AdvancedSection$1.onEncoderChange((EncoderChoice) obj);
            case 2:
                // Slider-style values arrive boxed as Float, and the cast does not unbox, so a
                // null argument is passed through to the helper.
                return SettingsSectionsKt$AdvancedSection$1.formatDecoders((Float) obj);
            case 3:
                return SettingsSectionsKt$AdvancedSection$1.onMaxDecodersChange((Float) obj);
            case 4:
                // Boolean toggles here take the new value as the argument, unlike
                // BooleanSettingsFunction, which captures the flag and receives the settings
                // object instead.
                return SettingsSectionsKt$AdvancedSection$1.onGpuOverlayChange((Boolean) obj);
            case 5:
                return SettingsSectionsKt$AdvancedSection$2.onLoggingChange((Boolean) obj);
            case 6:
                return SettingsSectionsKt$AppearanceSection$1.selectMode((ThemeMode) obj);
            case 7:
                return SettingsSectionsKt$AppearanceSection$1.contrastLabel((Contrast) obj);
            case 8:
                return SettingsSectionsKt$AppearanceSection$1.selectContrast((Contrast) obj);
            case 9:
                return SettingsSectionsKt$AppearanceSection$1.paletteStyleLabel((PaletteStyle) obj);
            case 10:
                return SettingsSectionsKt$AppearanceSection$1.selectPaletteStyle((PaletteStyle) obj);
            case 11:
                return SettingsSectionsKt$AppearanceSection$1.colorSourceLabel((ColorSource) obj);
            case 12:
                return SettingsSectionsKt$AppearanceSection$1.themeModeLabel((ThemeMode) obj);
            case 13:
                return SettingsSectionsKt$AppearanceSection$2.onNavLabelsChanged((Boolean) obj);
            case 14:
                return SettingsSectionsKt$AppearanceSection$2.fontLabel((AppFont) obj);
            case 15:
                return SettingsSectionsKt$AppearanceSection$2.onFontChanged((AppFont) obj);
            case 16:
                // Pairs are not always adjacent: 16 is the text-scale label but 19 is its change
                // handler, while 17 changes the corners and 18 labels them, so match label and
                // handler by name, not by neighbouring number.
                return SettingsSectionsKt$AppearanceSection$2.textScaleLabel((Float) obj);
            case 17:
                return SettingsSectionsKt$AppearanceSection$2.onCornersChanged((Float) obj);
            case 18:
                return SettingsSectionsKt$AppearanceSection$2.cornersLabel((Float) obj);
            case 19:
                return SettingsSectionsKt$AppearanceSection$2.onTextScaleChanged((Float) obj);
            case 20:
                return SettingsSectionsKt$AppearanceSection$2.densityLabel((Density) obj);
            case 21:
                return SettingsSectionsKt$AppearanceSection$2.onDensityChanged((Density) obj);
            case 22:
                return SettingsSectionsKt$AppearanceSection$3.iconLabel((String) obj);
            case 23:
                return SettingsSectionsKt$AppearanceSection$3.startLabel((StartScreen) obj);
            case 24:
                return SettingsSectionsKt$AppearanceSection$3.onStartChanged((StartScreen) obj);
            case 25:
                return SettingsSectionsKt$AppearanceSection$3.animSpeedLabel((AnimSpeed) obj);
            case 26:
                return SettingsSectionsKt$AppearanceSection$3.onAnimSpeedChanged((AnimSpeed) obj);
            case 27:
                return SettingsSectionsKt$AppearanceSection$3.onReduceMotionChanged((Boolean) obj);
            case 28:
                return SettingsSectionsKt$AudioSection$1.musicVolumeLabel((Float) obj);
            // Any selector not matched above lands here, so an unknown value is treated as a
            // music-volume change rather than rejected.
            default:
                return SettingsSectionsKt$AudioSection$1.onMusicVolumeChanged((Float) obj);
        }
    }
}
