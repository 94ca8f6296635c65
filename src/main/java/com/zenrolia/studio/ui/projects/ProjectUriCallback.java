/*
 * Single-purpose callback with no kind. Every call casts the argument to Uri and passes it, with
 * the captured context, coroutine scope and e3_2, to handlePickedCover.
 */
package com.zenrolia.studio.ui.projects;

import R.e3_2;

import android.content.Context;
import android.net.Uri;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

/** Result handler for a picked cover image. */
public final class ProjectUriCallback implements Function1 {
    public final Context context;
    public final CoroutineScope scope;
    public final e3_2 host;

    public ProjectUriCallback(Context context, CoroutineScope scope, e3_2 host) {
        this.context = context;
        this.scope = scope;
        this.host = host;
    }

    @Override
    public final Object invoke(Object arg) {
        Uri uri = (Uri) arg;
        return ProjectsTabKt.handlePickedCover(context, uri, scope, host);
    }
}
