/*
 * Applies one captured boolean to the object passed to invoke. The target type depends on the id:
 * Clip for ids 0 to 4, PreviewSettings for 5, 6 and 8, PreviewOpts for 7, and WakeSettings for any
 * other id. Each helper takes the flag first and the target second.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.PreviewSettings;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.editor.PreviewOpts;

import kotlin.jvm.functions.Function1;

// Applies a captured flag to the given clip or settings; id selects the flag.
public final class ClipFlagHandler implements Function1 {
    /**
     * The flag is fixed at construction, so one instance always applies the same value. Setting a
     * different value needs a new instance.
     */
    public final boolean enabled;
    public final int id;

    public ClipFlagHandler(int i, boolean z) {
        this.id = i;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        boolean z = this.enabled;
        // The fields are copied into locals once, and each branch then casts the argument to its
        // own target type.
        switch (i) {
            case 0:
                return AudioPanelsKt$DenoisePanel$2.withDenoiseEnabled(z, (Clip) obj);
            case 1:
                return AudioPanelsKt$DuckingPanel$2.withDuckingEnabled(z, (Clip) obj);
            case 2:
                return ClipPanelsKt$ChromaPanel$2.withChromaEnabled(z, (Clip) obj);
            case 3:
                return ClipPanelsKt$MaskPanel$2.withInvert(z, (Clip) obj);
            case 4:
                return ClipPanelsKt$SpeedPanel$2.withKeepPitch(z, (Clip) obj);
            case 5:
                // Ids 5, 6 and 8 work on PreviewSettings, but id 7 works on PreviewOpts. Passing
                // the wrong one of these two types throws ClassCastException.
                return PreviewOptionsKt$PreviewOptionsPanel$2.withFpsCounter(z, (PreviewSettings) obj);
            case 6:
                return PreviewOptionsKt$PreviewOptionsPanel$2.withPreviewBoolean3(z, (PreviewSettings) obj);
            case 7:
                return PreviewOptionsKt$PreviewOptionsPanel$2.withCompare(z, (PreviewOpts) obj);
            case 8:
                return PreviewOptionsKt$PreviewOptionsPanel$2.withPreviewBoolean2(z, (PreviewSettings) obj);
            default:
                // Every id outside 0 to 8 reaches withHoldToRecord and needs a WakeSettings
                // argument.
                return VoiceoverPanelKt.withHoldToRecord(z, (WakeSettings) obj);
        }
    }
}
