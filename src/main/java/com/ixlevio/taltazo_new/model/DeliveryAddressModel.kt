package com.ixlevio.taltazo_new.model

/** A delivery address for a bought toll tag. */
class DeliveryAddressModel
