/*
 * Captures the theme config, Context, Configuration, WakeSettings, task host, five MutableStates
 * and two result launchers, turning them into a callback that takes only an int option. invoke
 * unboxes the argument and calls ThemesKt.onThemeOptionChosen with the captured values in
 * constructor order and the int last, returning its result.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.res.Configuration;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ThemeConfig;

public final class ThemeIntAction implements kotlin.jvm.functions.Function1 {
    public final ThemeConfig themeConfig;
    public final MutableState stateA;
    public final Configuration configuration;
    public final Context context;
    public final WakeSettings settings;
    public final tasks.TaskHost host;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final activity.ResultLauncher launcherA;
    public final activity.ResultLauncher launcherB;

    public ThemeIntAction(ThemeConfig themeConfig, MutableState mutableState, Configuration configuration, Context context,
            WakeSettings settings, tasks.TaskHost host, MutableState stateB, MutableState stateC, MutableState stateD,
            MutableState stateE, activity.ResultLauncher launcherA, activity.ResultLauncher launcherB) {
        this.themeConfig = themeConfig;
        // stateA is passed right after the theme config and before Configuration, apart from the
        // other four states, so its position must stay matched to onThemeOptionChosen's
        // parameters.
        this.stateA = mutableState;
        this.configuration = configuration;
        this.context = context;
        this.settings = settings;
        this.host = host;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
    }

    @Override
    public final Object invoke(Object object) {
        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // non-Integer.
        int intValue = (Integer) object;
        return ThemesKt.onThemeOptionChosen(this.themeConfig, this.stateA, this.configuration, this.context,
                this.settings, this.host, this.stateB, this.stateC, this.stateD, this.stateE, this.launcherA,
                this.launcherB, intValue);
    }
}
