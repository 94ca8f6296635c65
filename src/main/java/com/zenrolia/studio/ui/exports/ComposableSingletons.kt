/*
 * Holds each fixed piece of content for the exports list (labels, icons, a confirmation sentence)
 * as a value built once, when the object is first accessed, so callers can pass the same lambda
 * into Compose slots on every recomposition instead of allocating a new one. Each property follows
 * the same steps: a local composable function draws the content, a block calls it, and
 * composableLambdaInstance wraps the block with an integer key. None of the blocks reads any
 * state, which is why every one is wrapped with tracking turned off. Properties typed with a
 * RowScope receiver fit slots whose content is laid out in a row; the others take no receiver.
 */
package com.zenrolia.studio.ui.exports

import P.a_2
import P.b_2
import P.c_2
import P.e_2
import P.f_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Content lambdas of the exports list, created once and shared.
object `ComposableSingletons$ExportsListKt` {
    /**
     * Typed with a RowScope receiver so it can fill a slot that supplies a row scope, such as a
     * button's content; the body never uses the receiver.
     */
    internal val lambda_1: @Composable() (RowScope.() -> Unit) = run {
        @Composable fun lambda_1(): Unit {
            Text(text = "Export queue")
        }
        // The block is declared with the full receiver type first so that its type matches the
        // slot exactly; a block without a receiver would have a different function type.
        val block: @Composable() (RowScope.() -> Unit) = { lambda_1() }
        // The integer is the key that identifies this lambda's group in the composition, and false
        // turns off tracking because the content never changes. The result is cast back to the
        // slot's function type so that callers can use it directly.
        composableLambdaInstance(
            532974431,
            false,
            block
        ) as @Composable() (RowScope.() -> Unit)
    }
    /**
     * Takes no receiver, so it fits plain slots such as an icon parameter.
     */
    internal val lambda_2: @Composable() (() -> Unit) = run {
        @Composable fun lambda_2(): Unit {
            // This is the only icon in the object with a description, so screen readers announce
            // it; every other icon passes null and is skipped as decorative.
            Icon(imageVector = f_2.e(), contentDescription = "More")
        }
        // The block is wrapped inline here, unlike the RowScope properties, because a
        // receiver-less lambda already has the target function type.
        composableLambdaInstance(
            1873776579,
            false,
            (@Composable { lambda_2() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_3: @Composable() (() -> Unit) = run {
        @Composable fun lambda_3(): Unit {
            Text(text = "Play")
        }
        composableLambdaInstance(
            -1623492826,
            false,
            (@Composable { lambda_3() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_4: @Composable() (() -> Unit) = run {
        @Composable fun lambda_4(): Unit {
            // A null description marks the icon as decorative, so any meaning it carries has to
            // come from a text label shown with it.
            Icon(imageVector = f_2.h(), contentDescription = null)
        }
        composableLambdaInstance(
            -430841111,
            false,
            (@Composable { lambda_4() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_5: @Composable() (() -> Unit) = run {
        @Composable fun lambda_5(): Unit {
            Text(text = "Share")
        }
        composableLambdaInstance(
            -152264035,
            false,
            (@Composable { lambda_5() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_6: @Composable() (() -> Unit) = run {
        @Composable fun lambda_6(): Unit {
            Icon(imageVector = f_2.l(), contentDescription = null)
        }
        composableLambdaInstance(
            -770233952,
            false,
            (@Composable { lambda_6() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_7: @Composable() (() -> Unit) = run {
        @Composable fun lambda_7(): Unit {
            // Fixed label text. A change here is picked up the next time this content is composed,
            // because the text is read from inside the block.
            Text(text = "Download again")
        }
        composableLambdaInstance(
            -546667874,
            false,
            (@Composable { lambda_7() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_8: @Composable() (() -> Unit) = run {
        @Composable fun lambda_8(): Unit {
            Icon(imageVector = b_2.g(), contentDescription = null)
        }
        composableLambdaInstance(
            -1164637791,
            false,
            (@Composable { lambda_8() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_9: @Composable() (() -> Unit) = run {
        @Composable fun lambda_9(): Unit {
            Text(text = "Show in folder")
        }
        composableLambdaInstance(
            -941071713,
            false,
            (@Composable { lambda_9() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_10: @Composable() (() -> Unit) = run {
        @Composable fun lambda_10(): Unit {
            Icon(imageVector = a_2.m(), contentDescription = null)
        }
        composableLambdaInstance(
            -1559041630,
            false,
            (@Composable { lambda_10() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_11: @Composable() (() -> Unit) = run {
        @Composable fun lambda_11(): Unit {
            Text(text = "Rename")
        }
        composableLambdaInstance(
            887294667,
            false,
            (@Composable { lambda_11() })
        ) as @Composable() (() -> Unit)
    }
    /**
     * Icon properties follow their matching text properties in declaration order, but nothing in
     * the code enforces that pairing; callers choose which pairs to use.
     */
    internal val lambda_12: @Composable() (() -> Unit) = run {
        @Composable fun lambda_12(): Unit {
            Icon(imageVector = c_2.k(), contentDescription = null)
        }
        composableLambdaInstance(
            813022798,
            false,
            (@Composable { lambda_12() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_13: @Composable() (() -> Unit) = run {
        @Composable fun lambda_13(): Unit {
            Text(text = "Re-export with new settings")
        }
        composableLambdaInstance(
            1784073986,
            false,
            (@Composable { lambda_13() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_14: @Composable() (() -> Unit) = run {
        @Composable fun lambda_14(): Unit {
            Icon(imageVector = e_2.j(), contentDescription = null)
        }
        composableLambdaInstance(
            -871715387,
            false,
            (@Composable { lambda_14() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_15: @Composable() (() -> Unit) = run {
        @Composable fun lambda_15(): Unit {
            Text(text = "Open project")
        }
        composableLambdaInstance(
            -1606053731,
            false,
            (@Composable { lambda_15() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_16: @Composable() (() -> Unit) = run {
        @Composable fun lambda_16(): Unit {
            Icon(imageVector = a_2.i(), contentDescription = null)
        }
        composableLambdaInstance(
            2070943648,
            false,
            (@Composable { lambda_16() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_17: @Composable() (() -> Unit) = run {
        @Composable fun lambda_17(): Unit {
            Text(text = "Delete file")
        }
        composableLambdaInstance(
            1842056259,
            false,
            (@Composable { lambda_17() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_18: @Composable() (() -> Unit) = run {
        @Composable fun lambda_18(): Unit {
            Icon(imageVector = c_2.i(), contentDescription = null)
        }
        composableLambdaInstance(
            -813733114,
            false,
            (@Composable { lambda_18() })
        ) as @Composable() (() -> Unit)
    }
    /**
     * Has the same RowScope shape as lambda_1, so it can fill the same kind of row-scoped slot.
     */
    internal val lambda_19: @Composable() (RowScope.() -> Unit) = run {
        @Composable fun lambda_19(): Unit {
            Text(text = "Cancel")
        }
        // Same receiver-typed block pattern as lambda_1.
        val block: @Composable() (RowScope.() -> Unit) = { lambda_19() }
        composableLambdaInstance(
            52749940,
            false,
            block
        ) as @Composable() (RowScope.() -> Unit)
    }
    /**
     * The label ends with an ellipsis character, not three dots, so any text matching on this
     * label must use the same character.
     */
    internal val lambda_20: @Composable() (() -> Unit) = run {
        @Composable fun lambda_20(): Unit {
            Text(text = "Save another copy to…")
        }
        composableLambdaInstance(
            1244304443,
            false,
            (@Composable { lambda_20() })
        ) as @Composable() (() -> Unit)
    }
    internal val lambda_21: @Composable() (RowScope.() -> Unit) = run {
        @Composable fun lambda_21(): Unit {
            Text(text = "Delete")
        }
        val block: @Composable() (RowScope.() -> Unit) = { lambda_21() }
        composableLambdaInstance(
            -756737517,
            false,
            block
        ) as @Composable() (RowScope.() -> Unit)
    }
    internal val lambda_22: @Composable() (RowScope.() -> Unit) = run {
        @Composable fun lambda_22(): Unit {
            Text(text = "Cancel")
        }
        val block: @Composable() (RowScope.() -> Unit) = { lambda_22() }
        composableLambdaInstance(
            105096085,
            false,
            block
        ) as @Composable() (RowScope.() -> Unit)
    }
    /**
     * Takes no receiver, so it fits a plain text slot rather than a row of buttons.
     */
    internal val lambda_23: @Composable() (() -> Unit) = run {
        @Composable fun lambda_23(): Unit {
            // This sentence states that the file is removed both from the device and from the
            // list. Keep it in step with what the delete action actually does, since the text
            // itself triggers nothing.
            Text(
                text = "The file is removed from your phone and from this list."
            )
        }
        composableLambdaInstance(
            865733787,
            false,
            (@Composable { lambda_23() })
        ) as @Composable() (() -> Unit)
    }
}
