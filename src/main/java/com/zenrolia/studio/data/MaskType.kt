/*
 * Lists the serializable mask shapes, each with a display label; Path is labelled Custom.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable enum class MaskType(val label: String) {
    None("None"), Linear("Linear"), Mirror("Mirror"), Circle("Circle"), Rectangle("Rectangle"),
    Heart("Heart"), Star("Star"), Path("Custom") }
