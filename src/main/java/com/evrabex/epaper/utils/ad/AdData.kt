/*
 * Holds the ad fields that DataUtil parses from JSON with Gson.
 */
package com.evrabex.epaper.utils.ad

data class AdData(
    val description: String,
    val iconUrl: String,
    val id: String,
    val images: List<String>,
    val title: String
)
