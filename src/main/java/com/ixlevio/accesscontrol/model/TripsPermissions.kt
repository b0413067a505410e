package com.ixlevio.accesscontrol.model

import c8.c_2

/**
 * Flags are nullable but default to false when omitted, so test each against true.
 */
data class TripsPermissions(
    @c_2("read")
    val isReadable: Boolean? = false,
    @c_2("write")
    val isWritable: Boolean? = false,
    @c_2("track")
    val track: Boolean? = false,
    @c_2("write_document")
    val writeDocument: Boolean? = false,
    @c_2("share_trip")
    val shareTrip: Boolean? = false,
    @c_2("trip_schedule")
    val tripSchedule: Boolean? = false,
    @c_2("trip_route")
    val tripRoute: Boolean? = false
)
