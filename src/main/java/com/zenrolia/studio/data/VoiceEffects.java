/*
 * Holds a fixed list of nine voice effects, each a VoiceFx built from a lowercase id and a display
 * label, read through the singleton INSTANCE.
 */
package com.zenrolia.studio.data;

import kotlin.collections.CollectionsKt;

import java.util.List;

/** Built-in voice effects. */
public final class VoiceEffects {

    private VoiceEffects() {}
    public static final VoiceEffects INSTANCE = new VoiceEffects();

    /**
     * The ids are all distinct, and only "cave" differs in wording from its label.
     */
    private static final List<VoiceFx> all = CollectionsKt.listOf(new VoiceFx("deep", "Deep"), new VoiceFx("high", "High"), new VoiceFx("chipmunk", "Chipmunk"), new VoiceFx("robot", "Robot"), new VoiceFx("echo", "Echo"), new VoiceFx("megaphone", "Megaphone"), new VoiceFx("radio", "Radio"), new VoiceFx("underwater", "Underwater"), new VoiceFx("cave", "Cave reverb"));

    public final List<VoiceFx> getAll() {
        return all;
    }
}
