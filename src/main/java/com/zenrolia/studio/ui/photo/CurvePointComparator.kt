/*
 * Orders items by ascending x by casting each to CurvePoint and comparing with compareValues.
 */
package com.zenrolia.studio.ui.photo

import com.zenrolia.studio.data.CurvePoint
import java.util.Comparator

class CurvePointComparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        return compareValues((t1 as CurvePoint).x, (t2 as CurvePoint).x)
    }
}
