/*
 * Holds one private static flow field fixed at null, plus an empty private annotations stub method.
 */
package com.zenrolia.studio.engine;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AudioKt {
    private static final MutableStateFlow<?> unusedState = null;

    private static void getUnusedState$annotations() {
    }
}
