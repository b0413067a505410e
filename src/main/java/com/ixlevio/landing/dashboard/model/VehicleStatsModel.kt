package com.ixlevio.landing.dashboard.model

/**
 * One vehicle status of the dashboard's fleet-status pie: its legend text with the count, the
 * count, its slice colour, the status type and the label a legend tap filters the vehicle list by.
 */
class VehicleStatsModel(
    val title: String,
    val count: Int,
    val color: Int,
    val type: Byte,
    val statusLabel: String
)
