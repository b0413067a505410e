package com.ixlevio.reports.model

/** Where a report entry took place, as the backend sends it. */
class ReportLocation
