/*
 * Collects 37 prebuilt function values in one Kotlin object, so code in the package reads a field
 * rather than building a new value. Every field is made the same way: b_2 receives a literal
 * integer key, the shared INSTANCE of one ComposableSingletons class, and false. Fields are typed
 * either e_2 or f_2. Among the classes shown, ComposableSingletonsThemesKt10 implements f_2 with a
 * three-argument invoke, and the rest implement e_2 with two.
 */
package com.zenrolia.studio.ui.settings

import R2.e_2
import R2.f_2
import c0.b_2

/**
 * As a Kotlin object, its fields are set once, in declaration order, on first access. Each
 * initializer reads a class's companion INSTANCE, which creates that instance when the class is
 * first loaded. The lambda number does not follow the class suffix: lambda_2 wraps Kt12, lambda_10
 * wraps Kt2, and lambda_7 to lambda_9 wrap Kt35 to Kt37, so find the class by reading the
 * initializer. Every class shown here that is wrapped implements e_2 and sits in an e_2-typed
 * field. The integer keys are literals and differ between fields.
 */
object ComposableSingletonsSettingsSectionsKt {
    /**
     * lambda-1
     */
    internal val lambda_1: e_2 = b_2(-1014466448, ComposableSingletonsSettingsSectionsKt1.INSTANCE, false)
    /**
     * lambda-2
     */
    internal val lambda_2: e_2 = b_2(656441865, ComposableSingletonsSettingsSectionsKt12.INSTANCE, false)
    /**
     * lambda-3
     */
    internal val lambda_3: e_2 = b_2(1753759754, ComposableSingletonsSettingsSectionsKt23.INSTANCE, false)
    /**
     * lambda-4
     */
    internal val lambda_4: e_2 = b_2(-1337456578, ComposableSingletonsSettingsSectionsKt32.INSTANCE, false)
    /**
     * lambda-5
     */
    internal val lambda_5: e_2 = b_2(1538186687, ComposableSingletonsSettingsSectionsKt33.INSTANCE, false)
    /**
     * lambda-6
     */
    internal val lambda_6: f_2 = b_2(599795894, ComposableSingletonsSettingsSectionsKt34.INSTANCE, false)
    /**
     * lambda-7
     */
    internal val lambda_7: e_2 = b_2(-1948489351, ComposableSingletonsSettingsSectionsKt35.INSTANCE, false)
    /**
     * lambda-8
     */
    internal val lambda_8: e_2 = b_2(664495612, ComposableSingletonsSettingsSectionsKt36.INSTANCE, false)
    /**
     * lambda-9
     */
    internal val lambda_9: e_2 = b_2(1432371106, ComposableSingletonsSettingsSectionsKt37.INSTANCE, false)
    /**
     * lambda-10
     */
    internal val lambda_10: e_2 = b_2(-656787613, ComposableSingletonsSettingsSectionsKt2.INSTANCE, false)
    /**
     * lambda-11
     */
    internal val lambda_11: f_2 = b_2(1203984076, ComposableSingletonsSettingsSectionsKt3.INSTANCE, false)
    /**
     * lambda-12
     */
    internal val lambda_12: e_2 = b_2(-847649051, ComposableSingletonsSettingsSectionsKt4.INSTANCE, false)
    /**
     * lambda-13
     */
    internal val lambda_13: e_2 = b_2(-906250839, ComposableSingletonsSettingsSectionsKt5.INSTANCE, false)
    /**
     * lambda-14
     */
    internal val lambda_14: e_2 = b_2(-716780024, ComposableSingletonsSettingsSectionsKt6.INSTANCE, false)
    /**
     * lambda-15
     */
    internal val lambda_15: e_2 = b_2(-1812837401, ComposableSingletonsSettingsSectionsKt7.INSTANCE, false)
    /**
     * lambda-16
     */
    internal val lambda_16: e_2 = b_2(-116549882, ComposableSingletonsSettingsSectionsKt8.INSTANCE, false)
    /**
     * lambda-17
     */
    internal val lambda_17: e_2 = b_2(-1644722527, ComposableSingletonsSettingsSectionsKt9.INSTANCE, false)
    /**
     * lambda-18
     */
    internal val lambda_18: f_2 = b_2(205214786, ComposableSingletonsSettingsSectionsKt10.INSTANCE, false)
    /**
     * lambda-19
     */
    internal val lambda_19: e_2 = b_2(-1191923265, ComposableSingletonsSettingsSectionsKt11.INSTANCE, false)
    /**
     * lambda-20
     */
    internal val lambda_20: e_2 = b_2(-1168042083, ComposableSingletonsSettingsSectionsKt13.INSTANCE, false)
    /**
     * lambda-21
     */
    internal val lambda_21: f_2 = b_2(1056938604, ComposableSingletonsSettingsSectionsKt14.INSTANCE, false)
    /**
     * lambda-22
     */
    internal val lambda_22: f_2 = b_2(-1236142422, ComposableSingletonsSettingsSectionsKt15.INSTANCE, false)
    /**
     * lambda-23
     */
    internal val lambda_23: e_2 = b_2(875888837, ComposableSingletonsSettingsSectionsKt16.INSTANCE, false)
    /**
     * lambda-24
     */
    internal val lambda_24: e_2 = b_2(387840596, ComposableSingletonsSettingsSectionsKt17.INSTANCE, false)
    /**
     * lambda-25
     */
    internal val lambda_25: e_2 = b_2(177094717, ComposableSingletonsSettingsSectionsKt18.INSTANCE, false)
    /**
     * lambda-26
     */
    internal val lambda_26: f_2 = b_2(1604274498, ComposableSingletonsSettingsSectionsKt19.INSTANCE, false)
    /**
     * lambda-27
     */
    internal val lambda_27: f_2 = b_2(-43088444, ComposableSingletonsSettingsSectionsKt20.INSTANCE, false)
    /**
     * lambda-28
     */
    internal val lambda_28: e_2 = b_2(-409065079, ComposableSingletonsSettingsSectionsKt21.INSTANCE, false)
    /**
     * lambda-29
     */
    internal val lambda_29: e_2 = b_2(-1232746550, ComposableSingletonsSettingsSectionsKt22.INSTANCE, false)
    /**
     * lambda-30
     */
    internal val lambda_30: e_2 = b_2(723826176, ComposableSingletonsSettingsSectionsKt24.INSTANCE, false)
    /**
     * lambda-31
     */
    internal val lambda_31: e_2 = b_2(-2127633097, ComposableSingletonsSettingsSectionsKt25.INSTANCE, false)
    /**
     * lambda-32
     */
    internal val lambda_32: e_2 = b_2(1638415160, ComposableSingletonsSettingsSectionsKt26.INSTANCE, false)
    /**
     * lambda-33
     */
    internal val lambda_33: e_2 = b_2(1109496121, ComposableSingletonsSettingsSectionsKt27.INSTANCE, false)
    /**
     * lambda-34
     */
    internal val lambda_34: e_2 = b_2(580577082, ComposableSingletonsSettingsSectionsKt28.INSTANCE, false)
    /**
     * lambda-35
     */
    internal val lambda_35: f_2 = b_2(753904125, ComposableSingletonsSettingsSectionsKt29.INSTANCE, false)
    /**
     * lambda-36
     */
    internal val lambda_36: e_2 = b_2(1986201366, ComposableSingletonsSettingsSectionsKt30.INSTANCE, false)
    /**
     * lambda-37
     */
    internal val lambda_37: f_2 = b_2(-1914360617, ComposableSingletonsSettingsSectionsKt31.INSTANCE, false)
}
