/*
 * Holds one process-wide message flow and a shared hosts counter, both created once at class load.
 */
package com.zenrolia.studio.ui.common;

import g3.v_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide one-shot UI messages: a flow without replay whose buffer of 8 drops the oldest message when full.
 */
final class UiMessages {
    public static final UiMessages INSTANCE = new UiMessages();
    private static final g3.p_2 flow;
    private static final AtomicInteger hosts;

    static {
        flow = v_2.a(0, 8, f3.a_2.DROP_OLDEST, 1);
        // Starts at zero and nothing here changes it; callers adjust it atomically.
        hosts = new AtomicInteger(0);
    }

    private UiMessages() {
    }

    public final g3.p_2 getFlow() {
        return flow;
    }

    public final AtomicInteger getHosts() {
        return hosts;
    }
}
