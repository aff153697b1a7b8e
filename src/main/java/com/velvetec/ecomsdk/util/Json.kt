/*
 * A shared Json config that ignores unknown keys, writes defaults and nulls, and coerces invalid
 * values to their defaults.
 */
package com.velvetec.ecomsdk.util

import kotlinx.serialization.json.Json

internal val json: Json = Json {
    coerceInputValues = true
    explicitNulls = true
    encodeDefaults = true
    ignoreUnknownKeys = true
}
