/*
 * Stores an i_2 value and a selector so that a zero-argument callback can start one of eight
 * picker or save flows. invoke passes the stored i_2 unchanged to the helper chosen by the
 * selector and returns its result. One instance reuses the same i_2 object on every invocation.
 */
package com.zenrolia.studio.ui.settings;

import c.i_2;

import kotlin.jvm.functions.Function0;

// Merged picker-launching actions, selected by index.
public final class SettingsSourceSupplier implements Function0 {
    public final int opcode;
    /**
     * Set from the constructor parameter named settingsSink; the names differ, but both refer to
     * the same object.
     */
    public final i_2 source;

    public SettingsSourceSupplier(i_2 settingsSink, int i) {
        this.opcode = i;
        this.source = settingsSink;
    }

    @Override
    public final Object invoke() {
        int i = this.opcode;
        i_2 settingsSink = this.source;
        switch (i) {
            case 0:
                return SettingsSectionsKt$AdvancedSection$3.launchExportPicker(settingsSink);
            case 1:
                return SettingsSectionsKt$AdvancedSection$3.launchImportPicker(settingsSink);
            case 2:
                return SettingsSectionsKt$ExportSection$2.launchOutputPicker(settingsSink);
            case 3:
                return SettingsSectionsKt$ProjectsSection$2.launchBackupSave(settingsSink);
            case 4:
                return SettingsSectionsKt$ProjectsSection$2.launchZipPicker(settingsSink);
            case 5:
                return SettingsSectionsKt$ProjectsSection$2.launchFolderPicker(settingsSink);
            case 6:
                return SettingsSectionsKt$StorageSection$4.openLutPicker(settingsSink);
            // Selector 7 and any value outside 0 to 6 land here and start the font picker.
            default:
                return SettingsSectionsKt$TextSection$2.launchFontPicker(settingsSink);
        }
    }
}
