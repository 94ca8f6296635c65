/*
 * Captures the arguments of one of two composable calls and replays them on invoke. The first
 * constructor fixes kind to 0 and feeds ComponentsKt.updateToolPanel, while the second fixes kind
 * to 1 and feeds SettingsScreenKt.choiceComposable. Because kind is set only by the constructors,
 * the fields are typed loosely and each branch casts them back to the types its target expects.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.ui.settings.SettingsScreenKt;

import g0.q_2;

import java.util.List;

public final class ConfigContentLambda implements R2.e_2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    public final String title;
    public final Object subtitle;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final R2.c_2 callback;
    public final D2.e_2 content;
    public final int flagsA;
    public final int flagsB;

    /**
     * Parameter order here equals updateToolPanel's argument order: subtitle and fourth are both
     * R2.a_2 values, and fifth is a Boolean.
     */
    public ConfigContentLambda(String title, R2.a_2 subtitle, q_2 third, R2.a_2 fourth, Boolean fifth, R2.c_2 callback, R2.f_2 content, int flagsA, int flagsB) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.callback = callback;
        this.content = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * Parameters follow choiceComposable's order, so the List is stored in fourth and the untyped
     * third value comes after it. In this form, subtitle and fifth hold Strings and content holds
     * an R2.c_2.
     */
    public ConfigContentLambda(String title, String subtitle, List fourth, Object third, R2.c_2 callback, String fifth, R2.c_2 content, int flagsA, int flagsB) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.fourth = fourth;
        this.third = third;
        this.callback = callback;
        this.fifth = fifth;
        this.content = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return ComponentsKt.updateToolPanel(this.title, (R2.a_2) this.subtitle, (q_2) this.third, (R2.a_2) this.fourth, (Boolean) this.fifth, this.callback, (R2.f_2) this.content, flagsA, flagsB, composer, intValue);
            }
            // Reached only for kind 1, since no constructor sets any other value.
            default: {
                U.m_2 composer = (U.m_2) composerArg;
                int intValue = (Integer) changedArg;
                int flagsA = this.flagsA;
                int flagsB = this.flagsB;
                return SettingsScreenKt.choiceComposable(this.title, (String) this.subtitle, (List) this.fourth, this.third, this.callback, (String) this.fifth, (R2.c_2) this.content, flagsA, flagsB, composer, intValue);
            }
        }
    }
}
