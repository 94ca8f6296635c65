/*
 * Forwards a four-argument call to PhotoEditor.duplicateDoc, casting the first argument to
 * PhotoDoc and the other three to String.
 */
package com.zenrolia.studio.ui.photo;

public final class PhotoDocCallback implements R2.g_2 {
    @Override
    public final Object invoke(Object doc, Object first, Object second, Object third) {
        return PhotoEditor.duplicateDoc((PhotoDoc) doc, (String) first, (String) second, (String) third);
    }
}
