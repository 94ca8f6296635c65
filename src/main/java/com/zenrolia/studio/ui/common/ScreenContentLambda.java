/*
 * Holds up to six captured arguments plus two int flag words. When invoked with a composer object
 * and a boxed changed int, it forwards them to one of four composable functions chosen by kind: 0
 * goes to ComponentsKt.updateChipRow, 1 to MusicUiKt.musicRow, 2 to CutoutKt.cutoutPreview, and
 * any other value to SettingsScreenKt.settingsRowComposable. Each branch casts the captured
 * Objects to the parameter types its target expects, so the creator must pair each kind with
 * matching argument types or invoke throws ClassCastException.
 */
package com.zenrolia.studio.ui.common;

import A.s0_2;

import android.graphics.Bitmap;

import com.zenrolia.studio.ui.music.MusicUiKt;
import com.zenrolia.studio.ui.photo.CutoutKt;
import com.zenrolia.studio.ui.settings.SettingsScreenKt;

import g0.q_2;

import java.util.List;

public final class ScreenContentLambda implements R2.e_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Unlike its neighbours this field is typed D2.e_2, yet it is cast to R2.c_2 for kind 0 and to
     * R2.a_2 for kinds 1 and 3.
     */
    public final D2.e_2 fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Both flag words pass through unchanged to every target, together with the composer and the
     * unboxed changed value.
     */
    public final int flagsA;
    public final int flagsB;

    public ScreenContentLambda(Object first, Object second, Object third, D2.e_2 fourth, Object fifth, Object sixth, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * This constructor takes its arguments in the order that musicRow and cutoutPreview read them
     * (first, second, fifth, third, fourth, sixth). The first constructor's order matches
     * updateChipRow and settingsRowComposable, so argument positions can be copied straight from
     * the target call.
     */
    public ScreenContentLambda(Object first, Object second, Object fifth, Object third, D2.e_2 fourth, Object sixth, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                U.m_2 composer = (U.m_2) composerArg;
                // Unboxing throws NullPointerException if changedArg is null, and this happens in
                // every branch.
                int intValue = (Integer) changedArg;
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return ComponentsKt.updateChipRow((List) this.first, this.second, (R2.c_2) this.third, (R2.c_2) this.fourth, (q_2) this.fifth, (s0_2) this.sixth, flagsA, flagsB, composer, intValue);
            }
            case 1: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return MusicUiKt.musicRow((String) this.first, (R2.a_2) this.second, (q_2) this.fifth, (String) this.third, (R2.a_2) this.fourth, (R2.f_2) this.sixth, flagsA, flagsB, composer, intValue);
            }
            case 2: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return CutoutKt.cutoutPreview((Bitmap) this.first, (Bitmap) this.second, (R2.a_2) this.fifth, (R2.c_2) this.third, (R2.c_2) this.fourth, (String) this.sixth, flagsA, flagsB, composer, intValue);
            }
            // Any kind other than 0, 1 or 2 lands here, so an unexpected kind renders the settings
            // row rather than failing.
            default: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return SettingsScreenKt.settingsRowComposable((String) this.first, (String) this.second, (String) this.third, (R2.a_2) this.fourth, (s0.f_2) this.fifth, (R2.e_2) this.sixth, flagsA, flagsB, composer, intValue);
            }
        }
    }
}
