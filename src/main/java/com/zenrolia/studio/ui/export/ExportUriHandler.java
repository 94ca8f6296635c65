/*
 * Captures a Context and a state object and routes a single argument to pickOutputFile as a Uri,
 * or to QueueScreenKt.buildJobList.
 */
package com.zenrolia.studio.ui.export;

import B.y;

import U.e0_2;

import android.content.Context;
import android.net.Uri;

public final class ExportUriHandler implements R2.Function1 {
    public final Context context;
    public final e0_2 state;
    public final int switching_field;

    /**
     * The two constructors differ only in parameter order, and that order alone sets the selector.
     * Calling it with (state, context) gives 1 and routes to buildJobList, while (context, state)
     * gives 0 and routes to pickOutputFile.
     */
    public ExportUriHandler(e0_2 state, Context context) {
        this.switching_field = 1;
        this.state = state;
        this.context = context;
    }

    public ExportUriHandler(Context context, e0_2 state) {
        this.switching_field = 0;
        this.context = context;
        this.state = state;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        int i = this.switching_field;
        e0_2 state = this.state;
        Context context = this.context;
        switch (i) {
            case 0:
                return ExportScreenKt.pickOutputFile(context, state, (Uri) obj);
            default:
                return QueueScreenKt.buildJobList(state, context, (y) obj);
        }
    }
}
