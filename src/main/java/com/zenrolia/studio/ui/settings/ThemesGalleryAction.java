/*
 * Captures all the state the themes gallery grid needs (a List, theme config, Configuration,
 * Context, WakeSettings, a coroutine scope, two result launchers, five MutableStates, a Map and a
 * snapshot StateList) so the grid builder can be passed around as a one-argument callback. invoke
 * casts its argument to lazy.GridScope and hands everything, with that scope last, to
 * ThemesKt$ThemesGalleryScreen$2$2.buildGrid, returning its result.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.res.Configuration;

import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.theme.ThemeConfig;

import java.util.List;
import java.util.Map;

public final class ThemesGalleryAction implements kotlin.jvm.functions.Function1 {
    public final List themes;
    public final ThemeConfig themeConfig;
    public final Configuration configuration;
    public final Context context;
    public final WakeSettings settings;
    /**
     * Holds the CoroutineScope constructor argument, and buildGrid receives it sixth, right after
     * the settings.
     */
    public final coroutines.CoroutineScope listState;
    public final activity.ResultLauncher launcherA;
    public final activity.ResultLauncher launcherB;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final Map labels;
    public final snapshots.StateList options;
    public final MutableState stateE;

    /**
     * The constructor order differs from the field and call order: themes, labels and the states
     * arrive late here, but buildGrid receives themes first, so check both lists when adding a
     * capture.
     */
    public ThemesGalleryAction(ThemeConfig themeConfig, Configuration configuration, Context context,
            WakeSettings settings, coroutines.CoroutineScope coroutineScope, activity.ResultLauncher launcherA,
            activity.ResultLauncher launcherB, List themes, Map labels, MutableState stateA, MutableState stateB,
            MutableState stateC, MutableState stateD, snapshots.StateList options, MutableState stateE) {
        this.themes = themes;
        this.themeConfig = themeConfig;
        this.configuration = configuration;
        this.context = context;
        this.settings = settings;
        this.listState = coroutineScope;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.labels = labels;
        this.options = options;
        this.stateE = stateE;
    }

    @Override
    public final Object invoke(Object object) {
        // A non-GridScope argument throws ClassCastException before buildGrid runs.
        lazy.GridScope scope = (lazy.GridScope) object;
        Map labels = this.labels;
        snapshots.StateList options = this.options;
        return ThemesKt$ThemesGalleryScreen$2$2.buildGrid(this.themes, this.themeConfig, this.configuration,
                this.context, this.settings, this.listState, this.launcherA, this.launcherB, this.stateA, this.stateB,
                this.stateC, this.stateD, labels, options, this.stateE, scope);
    }
}
