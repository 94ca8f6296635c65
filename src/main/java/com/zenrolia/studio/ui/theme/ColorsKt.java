/*
 * Holds four standalone long values and two P_2 objects, LightColors and DarkColors, all built
 * once in the static initializer and handed out through plain getters. ThemeEngineKt reads the
 * four Classic values to build its ClassicBrand. Nothing here changes after class initialization,
 * so every getter call returns the same value.
 */
package com.zenrolia.studio.ui.theme;

import R.P_2;
import R.S_2;

import n0.N;
import n0.t_2;

public final class ColorsKt {
    /**
     * Each Classic value is N.d applied to a fixed long literal. ThemeEngineKt passes them into
     * ClassicBrand in deep, blue, sky, ice order, so swapping two literals here swaps their roles
     * there.
     */
    private static final long ClassicDeep = N.d(4278656619L);
    private static final long ClassicBlue = N.d(4280245247L);
    private static final long ClassicSky = N.d(4283410687L);
    private static final long ClassicIce = N.d(4286571519L);
    private static final P_2 LightColors;
    private static final P_2 DarkColors;

    static {
        // This one long fills several argument positions of S_2.f below, so changing it changes
        // all of those slots together.
        long value = t_2.d;
        // LightColors and DarkColors pass argument lists of the same shape with identical trailing
        // values, but through different builders, S_2.f and S_2.c. The arguments are positional,
        // so inserting or moving one value shifts every later slot.
        LightColors = S_2.f(N.d(4280243680L), value, N.d(4292600831L), N.d(4278196043L), N.d(4290037247L), N.d(4283325829L), value, N.d(4292469503L), N.d(4278852157L), N.d(4278216078L), value, N.d(4291291135L), N.d(4278197806L), N.d(4294507007L), N.d(4279835427L), N.d(4294507007L), N.d(4279835427L), N.d(4292862704L), N.d(4282664786L), 0L, 0L, 0L, N.d(4290386458L), value, N.d(4294957782L), N.d(4282449922L), N.d(4285822852L), N.d(4291086036L), 0L, 0L, N.d(4293652217L), N.d(4293257460L), N.d(4292862702L), N.d(4294046717L), N.d(4294967295L), 0L, 808976384, 8);
        DarkColors = S_2.c(N.d(4290037247L), N.d(4278200952L), N.d(4279911618L), N.d(4292600831L), N.d(4280243680L), N.d(4290299634L), N.d(4280365143L), N.d(4281812591L), N.d(4292469503L), N.d(4286894079L), N.d(4278203468L), N.d(4278209644L), N.d(4291291135L), N.d(4279046688L), N.d(4292993774L), N.d(4279046688L), N.d(4292993774L), N.d(4282664786L), N.d(4291086036L), 0L, 0L, 0L, N.d(4294948011L), N.d(4285071365L), N.d(4287823882L), N.d(4294957782L), N.d(4287533214L), N.d(4282664786L), 0L, 0L, N.d(4279836462L), N.d(4280494393L), N.d(4281218116L), N.d(4279573033L), N.d(4278717464L), 0L, 808976384, 8);
    }

    public static final long getClassicBlue() {
        return ClassicBlue;
    }

    public static final long getClassicDeep() {
        return ClassicDeep;
    }

    public static final long getClassicIce() {
        return ClassicIce;
    }

    public static final long getClassicSky() {
        return ClassicSky;
    }

    public static final P_2 getDarkColors() {
        return DarkColors;
    }

    public static final P_2 getLightColors() {
        return LightColors;
    }
}
