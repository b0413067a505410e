package callbacks

import com.ixlevio.taltazo_new.model.DeliveryAddressModel

/** Told of the address the delivery address sheet saved: a new one, or an edited one. */
interface DeliveryAddressCallback {
    fun onAddressAdded(model: DeliveryAddressModel?)
    fun onAddressUpdated(model: DeliveryAddressModel?)
}
