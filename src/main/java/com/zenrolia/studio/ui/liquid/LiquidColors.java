/*
 * Holds the palette as long values fixed at class load and builds a 16-entry swatch list in the
 * static block; every getter just returns a stored value.
 */
package com.zenrolia.studio.ui.liquid;

import F2.p_2;
import F2.q_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import n0.T_2;
import n0.v_2;

/**
 * The palette of the liquid-glass look.
 */
public final class LiquidColors {
    public static final LiquidColors INSTANCE = new LiquidColors();

    /**
     * Every named color goes through T_2.d with a long literal, except LabelShadow, DividerLight
     * and DividerDark, which use T_2.c with int literals.
     */
    private static final long Accent = T_2.d(4282219519L);
    private static final long AccentPressed = T_2.d(4281033702L);
    private static final long ActiveTile = T_2.d(4280640511L);
    private static final long Positive = T_2.d(4281389400L);
    private static final long Warning = T_2.d(4294946848L);
    private static final long Destructive = T_2.d(4294919482L);
    /**
     * OnWallpaper, GlassRimHi and CardLight share the same literal, so they are equal, but each is
     * its own constant and an edit must be made to every one.
     */
    private static final long OnWallpaper = T_2.d(4294967295L);
    private static final long OnWallpaperDim = T_2.d(3657433087L);
    private static final long LabelShadow = T_2.c(1711276032);


    /**
     * GlassDark and GlassLight, like the Page, Card, Text, Sub, Divider and Track pairs below,
     * come as Dark and Light twins; nothing in this class chooses between them.
     */
    private static final long GlassDark = T_2.d(4280033060L);
    private static final long GlassLight = T_2.d(4294441210L);

    private static final long GlassRimHi = T_2.d(4294967295L);
    private static final long PageLight = T_2.d(4294243831L);
    private static final long PageDark = T_2.d(4279111699L);
    private static final long CardLight = T_2.d(4294967295L);
    private static final long CardDark = T_2.d(4279967267L);
    private static final long TextLight = T_2.d(4279309078L);
    private static final long TextDark = T_2.d(4294112245L);
    private static final long SubLight = T_2.d(4287270808L);
    private static final long SubDark = T_2.d(4287731874L);
    private static final long DividerLight = T_2.c(335544320);
    private static final long DividerDark = T_2.c(536870911);
    private static final long TrackLight = T_2.d(4293125608L);
    private static final long TrackDark = T_2.d(4281546557L);
    /**
     * Filled once in the static block, and getTintSwatches returns this very list object, so a
     * change made through it is seen by every caller.
     */
    private static final List<v_2> TintSwatches;
    public static final int $stable;

    static {
        // Sixteen literals in list order; the twelfth equals Accent's literal and the first equals
        // OnWallpaper's.
        Iterable swatchValues = p_2.g0(new Long[]{4294967295L, 4287533462L, 4280953904L, 4278190080L, 4293939260L,
                4294089262L, 4294299450L, 4284270695L, 4284270784L, 4284133323L, 4284790510L, 4282219519L, 4284766166L,
                4288961752L, 4293415022L, 4289235554L});
        Collection swatches = new ArrayList(q_2.m0(swatchValues, 10));
        Iterator iterator = swatchValues.iterator();

        while (iterator.hasNext()) {
            // Each literal goes through the same T_2.d conversion as the named colors, so the
            // swatch with Accent's literal matches Accent exactly; it is then wrapped in v_2 for
            // the list.
            long value = T_2.d(((Number) iterator.next()).longValue());
            swatches.add(new v_2(value));
        }

        // Cast from the raw Collection; every element is a v_2 because only v_2 values were added.
        TintSwatches = (List) swatches;
        $stable = 8;
    }

    private LiquidColors() {
    }

    public final long getAccent_0d7_KjU() {
        return Accent;
    }

    public final long getAccentPressed_0d7_KjU() {
        return AccentPressed;
    }

    public final long getActiveTile_0d7_KjU() {
        return ActiveTile;
    }

    public final long getCardDark_0d7_KjU() {
        return CardDark;
    }

    public final long getCardLight_0d7_KjU() {
        return CardLight;
    }

    public final long getDestructive_0d7_KjU() {
        return Destructive;
    }

    public final long getDividerDark_0d7_KjU() {
        return DividerDark;
    }

    public final long getDividerLight_0d7_KjU() {
        return DividerLight;
    }

    public final long getGlassDark_0d7_KjU() {
        return GlassDark;
    }

    public final long getGlassLight_0d7_KjU() {
        return GlassLight;
    }

    public final long getGlassRimHi_0d7_KjU() {
        return GlassRimHi;
    }

    public final long getLabelShadow_0d7_KjU() {
        return LabelShadow;
    }

    public final long getOnWallpaper_0d7_KjU() {
        return OnWallpaper;
    }

    public final long getOnWallpaperDim_0d7_KjU() {
        return OnWallpaperDim;
    }

    public final long getPageDark_0d7_KjU() {
        return PageDark;
    }

    public final long getPageLight_0d7_KjU() {
        return PageLight;
    }

    public final long getPositive_0d7_KjU() {
        return Positive;
    }

    public final long getSubDark_0d7_KjU() {
        return SubDark;
    }

    public final long getSubLight_0d7_KjU() {
        return SubLight;
    }

    public final long getTextDark_0d7_KjU() {
        return TextDark;
    }

    public final long getTextLight_0d7_KjU() {
        return TextLight;
    }

    public final List<v_2> getTintSwatches() {
        return TintSwatches;
    }

    public final long getTrackDark_0d7_KjU() {
        return TrackDark;
    }

    public final long getTrackLight_0d7_KjU() {
        return TrackLight;
    }

    public final long getWarning_0d7_KjU() {
        return Warning;
    }
}
