/*
 * Turns one fixed integer into a reusable one-argument callback. The constructor stores the
 * selector, and each invoke casts the incoming value to the type that selector's target expects,
 * forwards it to one static method on a settings section class, and returns that method's result
 * unchanged. Selectors 0 to 28 each name their own target and every other value falls to the last
 * one, so thirty targets are reachable. Instances share no state and the selector never changes
 * after construction, so one instance always calls the same target.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.Autosave;
import com.zenrolia.studio.data.CacheAge;
import com.zenrolia.studio.data.Format;
import com.zenrolia.studio.data.PreviewQuality;
import com.zenrolia.studio.data.ProxyMode;
import com.zenrolia.studio.data.TrashDays;
import com.zenrolia.studio.data.WakeSettings;

/** Routes a one-argument callback to the lambda body picked by {@link #selector}. */
public final class SectionValueMapper implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the target in invoke; being final, it binds an instance to one target for life.
     * Values 0 to 28 pick their own case, and anything else acts as the last target.
     */
    public final int selector;

    public SectionValueMapper(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object object) {
        // Each case casts before calling, so an argument of the wrong type throws
        // ClassCastException here rather than inside the target, while a null passes every cast
        // and reaches the target as null. Neighbouring selectors mostly share a target class: 4 to
        // 7 all go to SettingsSectionsKt$PreviewSection$1 and 17 to 23 to
        // SettingsSectionsKt$ProjectsSection$1.
        switch (this.selector) {
            case 0:
                return SettingsSectionsKt$HomeSection$2.onFirstToggled((Boolean) object);
            case 1:
                return SettingsSectionsKt$HomeSection$2.onSecondToggled((Boolean) object);
            case 2:
                return SettingsSectionsKt$HomeSection$2.formatLabel((Format) object);
            case 3:
                return SettingsSectionsKt$HomeSection$2.onFormatSelected((Format) object);
            case 4:
                return SettingsSectionsKt$PreviewSection$1.qualityLabel((PreviewQuality) object);
            case 5:
                return SettingsSectionsKt$PreviewSection$1.onQualitySelected((PreviewQuality) object);
            case 6:
                return SettingsSectionsKt$PreviewSection$1.proxyModeLabel((ProxyMode) object);
            case 7:
                return SettingsSectionsKt$PreviewSection$1.onProxyModeSelected((ProxyMode) object);
            case 8:
                return SettingsSectionsKt$PreviewSection$2.onFirstToggled((Boolean) object);
            case 9:
                return SettingsSectionsKt$PreviewSection$2.onSecondToggled((Boolean) object);
            case 10:
                return SettingsSectionsKt$PreviewSection$3.onCountChanged((Integer) object);
            case 11:
                return SettingsSectionsKt$PreviewSection$3.onFirstToggled((Boolean) object);
            case 12:
                return SettingsSectionsKt$PreviewSection$3.onSecondToggled((Boolean) object);
            case 13:
                return SettingsSectionsKt$PreviewSection$3.onThirdToggled((Boolean) object);
            case 14:
                return SettingsSectionsKt$PreviewSection$3.onFourthToggled((Boolean) object);
            case 15:
                return SettingsSectionsKt$PrivacySection$2.onToggled((Boolean) object);
            case 16:
                return SettingsSectionsKt$PrivacySection$3.applyChange((WakeSettings) object);
            case 17:
                return SettingsSectionsKt$ProjectsSection$1.autosaveLabel((Autosave) object);
            case 18:
                return SettingsSectionsKt$ProjectsSection$1.onAutosaveSelected((Autosave) object);
            case 19:
                return SettingsSectionsKt$ProjectsSection$1.onFirstSliderChanged((Float) object);
            case 20:
                return SettingsSectionsKt$ProjectsSection$1.onSecondSliderChanged((Float) object);
            case 21:
                return SettingsSectionsKt$ProjectsSection$1.trashDaysLabel((TrashDays) object);
            case 22:
                return SettingsSectionsKt$ProjectsSection$1.onTrashDaysSelected((TrashDays) object);
            case 23:
                return SettingsSectionsKt$ProjectsSection$1.onToggled((Boolean) object);
            case 24:
                return SettingsSectionsKt$ProjectsSection$backup$1$1$1.applyChange((WakeSettings) object);
            case 25:
                return SettingsSectionsKt$StorageSection$3.cacheAgeLabel((CacheAge) object);
            case 26:
                return SettingsSectionsKt$StorageSection$3.onCacheAgeSelected((CacheAge) object);
            case 27:
                return SettingsSectionsKt$StorageSection$3.onToggled((Boolean) object);
            case 28:
                return SettingsSectionsKt$TextSection$1.onFirstSliderChanged((Float) object);
            // Catches 29 and every unlisted value, negatives included: a selector of 29, 40 or -1
            // reaches onFirstNumberChanged, and each needs an Integer argument.
            default:
                return SettingsSectionsKt$TextSection$1.onFirstNumberChanged((Integer) object);
        }
    }
}
