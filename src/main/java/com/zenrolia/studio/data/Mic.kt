/*
 * Enumerates serializable recording inputs, each carrying a display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** A recording input. */
@Serializable enum class Mic(val label: String) {
    BuiltIn("Built-in"), Wired("Wired headset"), Usb("USB"), Bluetooth("Bluetooth")
}
