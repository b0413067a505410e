package com.ixlevio.reports.stoppage

/** One entry of a vehicle's stoppage report, as the backend sends it. */
class StoppageReportRequestResponse
