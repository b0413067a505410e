package com.ixlevio.reports.model

/** One report card of a vehicle (its reports summary), as the backend sends it. */
class ReportCardData
