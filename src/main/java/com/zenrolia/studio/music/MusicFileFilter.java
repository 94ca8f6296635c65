/*
 * Accepts exactly the files for which MusicStore.isJsonFile returns true.
 */
package com.zenrolia.studio.music;

import java.io.File;
import java.io.FileFilter;

public final class MusicFileFilter implements FileFilter {
    @Override
    public final boolean accept(File it) {
        return MusicStore.isJsonFile(it);
    }
}
