/*
 * Serializable pair of latitude and longitude doubles whose toString prints both values.
 */
package com.moengage.core.model

import kotlinx.serialization.Serializable

@Serializable
class GeoLocation(
    val latitude: Double,
    val longitude: Double
) {
    override fun toString(): String = "GeoLocation(latitude=$latitude, longitude=$longitude)"
}
