/*
 * Keeps one long-lived instance of each composable lambda the music maker screen uses, so every
 * read of a field returns the same object across compositions. Each field wraps the INSTANCE
 * singleton of its lambda class through composableLambdaInstance. The fields are built once, when
 * the object is first touched, and are never reassigned.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Shared composable lambda instances of the music maker screen. */
internal object ComposableSingletonsMusicMakerScreenKt {
  /**
   * Function2 of Composer and Int is the shape of a composable lambda with no parameters: the
   * Composer plus the changed-flags integer. composableLambdaInstance gets a fixed integer key,
   * false for tracked, and the block.
   */
  internal val lambda_1: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1259577537, false, `ComposableSingletons$MusicMakerScreenKt$1`.INSTANCE)
  /**
   * Function3 adds one leading Any? parameter, so this field and lambda_3 to lambda_7 hold
   * composable lambdas that take one argument before the Composer.
   */
  internal val lambda_2: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1242198701, false, `ComposableSingletons$MusicMakerScreenKt$12`.INSTANCE)
  internal val lambda_3: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1536061413, false, `ComposableSingletons$MusicMakerScreenKt$13`.INSTANCE)
  internal val lambda_4: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(-82399416, false, `ComposableSingletons$MusicMakerScreenKt$14`.INSTANCE)
  internal val lambda_5: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(-546489946, false, `ComposableSingletons$MusicMakerScreenKt$15`.INSTANCE)
  internal val lambda_6: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1105226853, false, `ComposableSingletons$MusicMakerScreenKt$16`.INSTANCE)
  internal val lambda_7: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1753819623, false, `ComposableSingletons$MusicMakerScreenKt$17`.INSTANCE)
  /**
   * From here on, the field number does not follow the class suffix: lambda_8 wraps class 18 and
   * lambda_10 wraps class 2. Find a lambda by the class it names, not by its field index.
   */
  internal val lambda_8: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1086116115, false, `ComposableSingletons$MusicMakerScreenKt$18`.INSTANCE)
  internal val lambda_9: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1007014989, false, `ComposableSingletons$MusicMakerScreenKt$19`.INSTANCE)
  internal val lambda_10: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1166399984, false, `ComposableSingletons$MusicMakerScreenKt$2`.INSTANCE)
  internal val lambda_11: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-204288572, false, `ComposableSingletons$MusicMakerScreenKt$3`.INSTANCE)
  internal val lambda_12: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1501971769, false, `ComposableSingletons$MusicMakerScreenKt$4`.INSTANCE)
  internal val lambda_13: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1743441861, false, `ComposableSingletons$MusicMakerScreenKt$5`.INSTANCE)
  internal val lambda_14: Function2<Composer, Int, Any?> =
    composableLambdaInstance(445758664, false, `ComposableSingletons$MusicMakerScreenKt$6`.INSTANCE)
  internal val lambda_15: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-603795002, false, `ComposableSingletons$MusicMakerScreenKt$7`.INSTANCE)
  internal val lambda_16: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1901478199, false, `ComposableSingletons$MusicMakerScreenKt$8`.INSTANCE)
  /**
   * lambda_17 to lambda_19 return to the one-argument Function3 shape, so a caller must pass the
   * extra argument ahead of the Composer and the changed flags.
   */
  internal val lambda_17: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1944798859, false, `ComposableSingletons$MusicMakerScreenKt$9`.INSTANCE)
  internal val lambda_18: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1360027209, false, `ComposableSingletons$MusicMakerScreenKt$10`.INSTANCE)
  internal val lambda_19: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(-1212165694, false, `ComposableSingletons$MusicMakerScreenKt$11`.INSTANCE)
}
