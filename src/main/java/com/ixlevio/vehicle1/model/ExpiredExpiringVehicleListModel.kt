package com.ixlevio.vehicle1.model

/**
 * This is model class for getting expired and expiring vehicles.
 */
data class ExpiredExpiringVehicleListModel(
    //list of ids of vehicles that are expired
    var expired_vehicles_ids: List<Long>?,

    //list of ids of vehicles that are expiring next week
    var expiring_next_week_ids: List<Long>?
)
