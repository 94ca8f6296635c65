/*
 * Serializable easing modes, each with a display label; EaseInOut shows as "Smooth".
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Easing(val label: String) { Linear("Linear"), EaseIn("Ease in"), EaseOut("Ease out"), EaseInOut("Smooth"), Hold("Hold") }
