/*
 * Wraps one boolean and an integer selector so that a single Function1 class can stand for thirty
 * different settings callbacks. The constructor fixes both values, and each invoke call switches
 * on the selector and forwards the flag and the argument to one static helper, returning whatever
 * that helper returns. Most branches treat the argument as a WakeSettings instance, so the caller
 * must pair each selector with the argument type its branch casts to.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.WakeSettings;

import kotlin.jvm.functions.Function1;

// Merged settings lambdas taking a flag, selected by index.
public final class BooleanSettingsFunction implements Function1 {
    /**
     * Values 0 through 28 map to specific helpers, and every other value, including negatives and
     * anything past 29, falls to the default branch.
     */
    public final int opcode;
    /**
     * Passed unchanged as the first argument to every helper except selector 20, where it goes
     * second.
     */
    public final boolean enabled;

    /**
     * Neither argument is checked, so any int is accepted here and an out-of-range value shows up
     * only as the default branch being taken.
     */
    public BooleanSettingsFunction(int i, boolean z) {
        this.opcode = i;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.opcode;
        boolean z = this.enabled;
        switch (i) {
            case 0:
                // A wrong argument type fails here with ClassCastException before the helper runs;
                // a null argument passes the cast and reaches the helper as null.
                return SettingsSectionsKt$AdvancedSection$1.withGpuOverlay(z, (WakeSettings) obj);
            case 1:
                return SettingsSectionsKt$AdvancedSection$2.withLogging(z, (WakeSettings) obj);
            case 2:
                return SettingsSectionsKt$AppearanceSection$2.withNavLabels(z, (WakeSettings) obj);
            case 3:
                return SettingsSectionsKt$AppearanceSection$3.withReduceMotion(z, (WakeSettings) obj);
            case 4:
                return SettingsSectionsKt$AudioSection$1.withKeepPitch(z, (WakeSettings) obj);
            case 5:
                return SettingsSectionsKt$AudioSection$2.withDuckDefault(z, (WakeSettings) obj);
            case 6:
                return SettingsSectionsKt$AudioSection$3.withDenoiseVoiceover(z, (WakeSettings) obj);
            case 7:
                return SettingsSectionsKt$AudioSection$3.withMutePreviewRec(z, (WakeSettings) obj);
            case 8:
                return SettingsSectionsKt$AudioSection$3.withHoldToRecord(z, (WakeSettings) obj);
            case 9:
                return SettingsSectionsKt$AudioSection$3.withDuckOnVoiceover(z, (WakeSettings) obj);
            case 10:
                return SettingsSectionsKt$EditorSection$1.withAutoSave(z, (WakeSettings) obj);
            case 11:
                return SettingsSectionsKt$EditorSection$1.withGridVisible(z, (WakeSettings) obj);
            case 12:
                return SettingsSectionsKt$EditorSection$2.withLoopPlayback(z, (WakeSettings) obj);
            case 13:
                return SettingsSectionsKt$EditorSection$3.withSnapPlayhead(z, (WakeSettings) obj);
            case 14:
                return SettingsSectionsKt$EditorSection$3.withMagnetic(z, (WakeSettings) obj);
            case 15:
                return SettingsSectionsKt$EditorSection$3.withConfirmDelete(z, (WakeSettings) obj);
            case 16:
                return SettingsSectionsKt$EditorSection$3.withSnapBeats(z, (WakeSettings) obj);
            case 17:
                return SettingsSectionsKt$EditorSection$3.withSnapKeyframes(z, (WakeSettings) obj);
            case 18:
                return SettingsSectionsKt$EditorSection$3.withSnapping(z, (WakeSettings) obj);
            case 19:
                return SettingsSectionsKt$EditorSection$3.withSnapClips(z, (WakeSettings) obj);
            // Unlike the other branches, this one expects a String argument and reverses the
            // parameter order, so new BooleanSettingsFunction(20, true).invoke(s) calls
            // selectPreset(s, true).
            case 20:
                return SettingsSectionsKt$ExportSection$1.selectPreset((String) obj, z);
            case 21:
                return SettingsSectionsKt$ExportSection$2.withOutputFolder(z, (WakeSettings) obj);
            case 22:
                return SettingsSectionsKt$ExportSection$3.withWatermark(z, (WakeSettings) obj);
            case 23:
                return SettingsSectionsKt$ExportSection$3.withOverlay(z, (WakeSettings) obj);
            case 24:
                return SettingsSectionsKt$ExportSection$4.withTrimSilence(z, (WakeSettings) obj);
            case 25:
                return SettingsSectionsKt$ExportSection$4.withNormalize(z, (WakeSettings) obj);
            case 26:
                return SettingsSectionsKt$ExportSection$4.withLoudness(z, (WakeSettings) obj);
            case 27:
                return SettingsSectionsKt$ExportSection$5.withStripMetadata(z, (WakeSettings) obj);
            case 28:
                return SettingsSectionsKt$GesturesSection$1.withHapticLimits(z, (WakeSettings) obj);
            // Reached for 29 and for any selector outside 0 to 28, so a mistyped selector silently
            // becomes this haptic-keyframe helper rather than an error.
            default:
                return SettingsSectionsKt$GesturesSection$1.withHapticKeyframe(z, (WakeSettings) obj);
        }
    }
}
