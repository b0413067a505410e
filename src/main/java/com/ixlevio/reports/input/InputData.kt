package com.ixlevio.reports.input

/** One entry of a vehicle's digital input report, as the backend sends it. */
class InputData
