/*
 * Captures two ints and two flags and, given a WakeSettings value, passes all five to
 * applyExportSettings and returns its result.
 */
package com.zenrolia.studio.ui.thumbnail;

public final class ThumbExportCallback implements R2.Function1 {
    public final boolean flagOne;
    public final int intOne;
    public final boolean flagTwo;
    public final int intTwo;

    public ThumbExportCallback(int intOne, int intTwo, boolean flagOne, boolean flagTwo) {
        this.flagOne = flagOne;
        this.intOne = intOne;
        this.flagTwo = flagTwo;
        this.intTwo = intTwo;
    }

    @Override
    public final Object invoke(Object argument) {
        // A non-null argument of any type other than WakeSettings throws ClassCastException here.
        com.zenrolia.studio.data.WakeSettings settings = (com.zenrolia.studio.data.WakeSettings) argument;
        int first = this.intOne;
        boolean flag = this.flagTwo;
        int second = this.intTwo;
        // The argument order is flagOne, intOne, flagTwo, intTwo, which differs from the
        // constructor's order of both ints followed by both flags.
        return com.zenrolia.studio.ui.thumbnail.ThumbSession$export$1.applyExportSettings(
                this.flagOne,
                first,
                flag,
                second,
                settings);
    }
}
