/*
 * Defines the colour preset list and two Brand values, all built once when the class initializes.
 * ClassicBrand reuses the Classic values from ColorsKt, so ColorsKt is initialized first.
 * SeafoamBrand uses its own literals.
 */
package com.zenrolia.studio.ui.theme;

import E2.p_2;

import android.annotation.SuppressLint;

import java.util.List;

import n0.N;

@SuppressLint({"RestrictedApi"})
public final class ThemeEngineKt {
    // Equals the int of the Seafoam preset below. Nothing ties the two together, so they must be
    // kept equal by hand.
    public static final int SEAFOAM_SEED = -14625867;
    private static final List<ColorPreset> ColorPresets;
    private static final Brand ClassicBrand;
    private static final Brand SeafoamBrand;

    static {
        // Seafoam comes first. p_2.d0 turns the array into the List that getColorPresets returns,
        // and every caller gets that same instance.
        List<ColorPreset> presets = p_2.d0(new ColorPreset[]{new ColorPreset("Seafoam", -14625867), new ColorPreset("Cobalt", -14722049), new ColorPreset("Ocean", -16746570), new ColorPreset("Sky", -11556609), new ColorPreset("Indigo", -12627531), new ColorPreset("Teal", -16742021), new ColorPreset("Emerald", -13730510), new ColorPreset("Lime", -8604862), new ColorPreset("Amber", -24576), new ColorPreset("Sunset", -765666), new ColorPreset("Crimson", -3790808), new ColorPreset("Rose", -2614432), new ColorPreset("Violet", -8497214), new ColorPreset("Graphite", -10523782)});
        ColorPresets = presets;
        // The trailing null is passed the same way for both brands.
        ClassicBrand = new Brand(ColorsKt.getClassicDeep(), ColorsKt.getClassicBlue(), ColorsKt.getClassicSky(), ColorsKt.getClassicIce(), null);
        SeafoamBrand = new Brand(N.d(4278921802L), N.d(4280341429L), N.d(4285526232L), N.d(4291362803L), null);
    }

    public static final Brand getClassicBrand() {
        return ClassicBrand;
    }

    public static final List<ColorPreset> getColorPresets() {
        return ColorPresets;
    }

    public static final Brand getSeafoamBrand() {
        return SeafoamBrand;
    }
}
