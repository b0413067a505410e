package com.ixlevio.taltazo.model

/** The request to generate a toll tag's installation certificate. */
class TaltazoGenerateCerti
