/*
 * Byte counts per location as filled by Storage.usage; total adds all five.
 */
package com.zenrolia.studio.data

data class StorageUsage(
    val projects: Long,
    val proxies: Long,
    val cache: Long,
    val exports: Long,
    val assets: Long,
) {
    val total get() = projects + proxies + cache + exports + assets
}
