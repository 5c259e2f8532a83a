/*
 * Request body pairing a device id with its analytics hits, each a category, action and label.
 */
package com.zenrator.android.data.api.model

data class ApiUsage(
        val device_id: String,
        val data: List<ApiAnalyticsHit>
) : ApiModel {
    data class ApiAnalyticsHit(
            val category: String,
            val action: String,
            val label: String
    ) : ApiModel
}
