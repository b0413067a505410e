package listener

import com.ixlevio.vehicle1.duty.model.Company

/** Told of the vehicle's new duty (a blank company when the duty ended). */
fun interface DutyChangeListener {
    fun onDutyChanged(company: Company?)
}
