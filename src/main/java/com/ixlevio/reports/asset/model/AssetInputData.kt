package com.ixlevio.reports.asset.model

/** One entry of an asset's input report, as the backend sends it. */
class AssetInputData
