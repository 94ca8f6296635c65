/*
 * Holds one process-wide message flow and a shared hosts counter, both created once at class load.
 */
package com.zenrolia.studio.ui.common;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide one-shot UI messages: a flow without replay whose buffer of 8 drops the oldest message when full.
 */
final class UiMessages {
    public static final UiMessages INSTANCE = new UiMessages();
    static final MutableSharedFlow<String> flow;
    static final AtomicInteger hosts;

    static {
        flow = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.DROP_OLDEST);
        // Starts at zero and nothing here changes it; callers adjust it atomically.
        hosts = new AtomicInteger(0);
    }

    private UiMessages() {
    }

    public final MutableSharedFlow<String> getFlow() {
        return flow;
    }

    public final AtomicInteger getHosts() {
        return hosts;
    }
}
