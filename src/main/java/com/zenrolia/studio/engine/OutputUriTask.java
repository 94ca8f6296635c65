/*
 * Captures a context, a URI and a name so an output-file action can run later through invoke; mode
 * chooses between resolving a display name, opening, sharing or saving, and each call receives the
 * same three values in the same order.
 */
package com.zenrolia.studio.engine;

import android.content.Context;
import android.net.Uri;

import com.zenrolia.studio.ui.export.ExportScreenKt;

public final class OutputUriTask implements R2.a_2 {
    public final int mode;
    public final Context context;
    public final Uri uri;
    public final String name;

    /**
     * Fixes mode to 0, so tasks built this way always resolve a display name.
     */
    public OutputUriTask(Context context, Uri uri, String name) {
        this.mode = 0;
        this.context = context;
        this.uri = uri;
        this.name = name;
    }

    /**
     * Mode 0 resolves the display name, 1 opens, 2 shares, and any other value saves to the URI.
     */
    public OutputUriTask(Uri uri, Context context, String name, int mode) {
        this.mode = mode;
        this.uri = uri;
        this.context = context;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Outputs.resolveDisplayName(this.context, this.uri, this.name);
            case 1:
                return ExportScreenKt.openExportedFile(this.context, this.uri, this.name);
            case 2:
                return ExportScreenKt.shareExportedFile(this.context, this.uri, this.name);
            default:
                return ExportScreenKt.saveToUri(this.context, this.uri, this.name);
        }
    }
}
