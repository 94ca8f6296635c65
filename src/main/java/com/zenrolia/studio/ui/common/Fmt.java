/*
 * Formats relative times, durations, sizes and percentages into short display strings. Every time
 * input except the one for ago is measured in microseconds.
 */
package com.zenrolia.studio.ui.common;

import com.zenrolia.studio.data.Clip;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import android.text.format.DateUtils;

import java.util.Arrays;

public final class Fmt {
    public static final Fmt INSTANCE = new Fmt();
    public static final int $stable = 0;

    private Fmt() {
    }

    /**
     * Takes epoch milliseconds and reports the span relative to the current time, with a minimum
     * resolution of one minute (60000 ms).
     */
    public static String ago(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), 60000L).toString();
    }

    /**
     * Uses binary units: 1536 bytes gives 1.5, which %.0f rounds to 2 KB, and 3221225472 gives 3.0
     * GB. Values below 1024, including negatives, print as raw bytes.
     */
    public static String bytes(long size) {
        if (size >= 1073741824) {
            return String.format("%.1f GB", Arrays.copyOf(new Object[]{Float.valueOf(size / 1.0737418E9f)}, 1));
        }
        if (size >= 1048576) {
            return String.format("%.0f MB", Arrays.copyOf(new Object[]{Float.valueOf(size / 1.048576E6f)}, 1));
        }
        return size >= 1024 ? String.format("%.0f KB", Arrays.copyOf(new Object[]{Float.valueOf(size / 1024.0f)}, 1)) : size + " B";
    }

    public static String dur(long micros) {
        long seconds = RangesKt.coerceAtLeast(micros / 1000000, 0L);
        // The hours field appears from one hour up: 3725 s gives 1:02:05, while 125 s gives 2:05.
        if (seconds >= 3600) {
            Object[] parts = new Object[3];
            parts[0] = Long.valueOf(seconds / 3600);
            parts[1] = Long.valueOf((seconds / 60) % 60);
            parts[2] = Long.valueOf(seconds % 60);
            return String.format("%d:%02d:%02d", Arrays.copyOf(parts, 3));
        }
        Object[] parts2 = new Object[2];
        parts2[0] = Long.valueOf(seconds / 60);
        parts2[1] = Long.valueOf(seconds % 60);
        return String.format("%d:%02d", Arrays.copyOf(parts2, 2));
    }

    public static String frames(long micros, int fps) {
        // Truncates toward zero: 1500000 µs at 30 fps gives 45000000 / 1000000, which prints as
        // 45f.
        return (((micros * ((long) fps)) / 1000000) + "") + "f";
    }

    public static String pct(float f) {
        return com.zenrolia.studio.data.ComposeUtils.INSTANCE.concatIntString(MathKt.roundToInt(f * 100), "%");
    }

    public static String secs(long micros) {
        return String.format("%.1f s", Arrays.copyOf(new Object[]{Float.valueOf(micros / 1000000.0f)}, 1));
    }

    /**
     * Counts in tenths of a second: 65432100 µs gives 654 tenths, printed as 01:05.4. The minutes
     * field is not capped at 60.
     */
    /** A clip's name, or its kind when it has none, followed by its length. */
    public static String label(Clip c) {
        return (c.getName().trim().isEmpty() ? c.getKind().name() : c.getName()) + " · " + secs(c.getDurUs());
    }

    public static String tc(long micros) {
        long tenths = RangesKt.coerceAtLeast(micros / 100000, 0L);
        return String.format("%02d:%02d.%d", Arrays.copyOf(new Object[]{Long.valueOf(tenths / 600), Long.valueOf((tenths / 10) % 60), Long.valueOf(tenths % 10)}, 3));
    }
}
