/*
 * Packages one of two jobs as a Runnable with three untyped slots, so either can be posted to a
 * thread or handler.
 */
package com.zenrolia.studio.ui.photo;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;

import com.zenrolia.studio.engine.Compositor;
import com.zenrolia.studio.engine.EglCore;

public final class PhotoTask implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public PhotoTask(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Id 0 casts the slots to HandlerThread, Compositor and EglCore, while every other id
        // casts them to Context, Uri and ImgFormat. The slot order must match the id chosen at
        // construction, or run throws ClassCastException.
        switch (this.id) {
            case 0:
                PhotoGl.releaseOnThread((HandlerThread) this.first, (Compositor) this.second, (EglCore) this.third);
                return;
            default:
                PhotoOut.launchChooser((Context) this.first, (Uri) this.second, (ImgFormat) this.third);
                return;
        }
    }
}
