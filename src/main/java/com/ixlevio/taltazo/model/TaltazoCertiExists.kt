package com.ixlevio.taltazo.model

/** Whether a toll tag's installation certificate exists. */
class TaltazoCertiExists
