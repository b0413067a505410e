package com.ixlevio.reports.speed

/** One entry of a vehicle's speed report, as the backend sends it. */
class SpeedReportRequestResponse
