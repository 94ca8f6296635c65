/*
 * Captures a Context and a selector so that a zero-argument callback runs one context-based
 * settings action, such as sharing or clearing logs, clearing cache, proxies or assets, or opening
 * the website. Every branch receives the same Context that was passed to the constructor.
 */
package com.zenrolia.studio.ui.settings;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Merged settings actions on a context, selected by index.
public final class ContextValueSupplier implements Function0 {
    /**
     * Values 0 to 5 select named actions; any other value, negative or large, runs openWebsite.
     */
    public final int opcode;
    public final Context context;

    public ContextValueSupplier(Context context, int i) {
        this.opcode = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.opcode;
        Context context = this.context;
        switch (i) {
            case 0:
                return SettingsSectionsKt$AdvancedSection$2.shareLogs(context);
            case 1:
                return SettingsSectionsKt$AdvancedSection$2.clearLogs(context);
            case 2:
                return SettingsSectionsKt$PrivacySection$3.onClearStickers(context);
            case 3:
                return SettingsSectionsKt$StorageSection$2.clearCache(context);
            case 4:
                return SettingsSectionsKt$StorageSection$2.clearProxies(context);
            case 5:
                return SettingsSectionsKt$StorageSection$2.clearAssets(context);
            // Fallback for 6 and for all unmatched selectors.
            default:
                return SettingsSectionsKt.openWebsite(context);
        }
    }
}
