/*
 * Serializable x/y point, used as the elements of each Curves list.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable data class CurvePoint(val x: Float, val y: Float)
