package com.ixlevio.taltazo_new.model

/** A vehicle's toll-tag application status. */
class TaltazoVehicleApplicationStatusModel
