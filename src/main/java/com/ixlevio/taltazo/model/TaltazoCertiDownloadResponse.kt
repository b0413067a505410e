package com.ixlevio.taltazo.model

/** Where a toll tag's installation certificate is downloaded from. */
class TaltazoCertiDownloadResponse
