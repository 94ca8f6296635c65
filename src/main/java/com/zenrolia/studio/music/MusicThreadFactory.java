/*
 * Delegates thread creation for each runnable to MusicStore.newIoThread and returns its thread
 * unchanged.
 */
package com.zenrolia.studio.music;

import java.util.concurrent.ThreadFactory;

public final class MusicThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable it) {
        return MusicStore.newIoThread(it);
    }
}
