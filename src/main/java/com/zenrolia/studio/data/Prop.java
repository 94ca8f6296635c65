/*
 * Holds string keys for animatable properties, and a fixed subset of the visual ones read through
 * the singleton INSTANCE.
 */
package com.zenrolia.studio.data;

import kotlin.collections.CollectionsKt;

import java.util.List;

/** Property key names. */
public final class Prop {
    private Prop() {}
    public static final Prop INSTANCE = new Prop();

    public static final String X = "x";
    public static final String Y = "y";
    public static final String SCALE = "scale";
    public static final String ROTATION = "rotation";
    public static final String OPACITY = "opacity";
    public static final String VOLUME = "volume";
    public static final String FILTER = "filter";

    /**
     * Holds X, Y, SCALE, ROTATION and OPACITY, while VOLUME and FILTER are left out.
     */
    private static final List<String> visual = CollectionsKt.listOf(X, Y, SCALE, ROTATION, OPACITY);

    public final List<String> getVisual() {
        return visual;
    }
}
