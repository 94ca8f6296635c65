/*
 * Captures everything the theme file handler needs (a task host, Context, Configuration, the
 * current WakeSettings, four MutableStates and two result launchers) so it can later be called
 * with only the chosen Uri. invoke passes the captured values, in constructor order, followed by
 * that Uri to ThemesKt.onThemeFileChosen and returns its result.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;

import com.zenrolia.studio.data.WakeSettings;

public final class ThemeUriAction implements kotlin.jvm.functions.Function1 {
    public final tasks.TaskHost host;
    public final Context context;
    public final Configuration configuration;
    public final WakeSettings settings;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final activity.ResultLauncher launcherA;
    public final activity.ResultLauncher launcherB;

    public ThemeUriAction(tasks.TaskHost host, Context context, Configuration configuration, WakeSettings settings,
            MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD,
            activity.ResultLauncher launcherA, activity.ResultLauncher launcherB) {
        this.host = host;
        this.context = context;
        this.configuration = configuration;
        this.settings = settings;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
    }

    @Override
    public final Object invoke(Object object) {
        // A non-Uri argument throws ClassCastException here, while null passes the cast and
        // reaches the handler.
        Uri uri = (Uri) object;
        return ThemesKt.onThemeFileChosen(this.host, this.context, this.configuration, this.settings, this.stateA,
                this.stateB, this.stateC, this.stateD, this.launcherA, this.launcherB, uri);
    }
}
