/*
 * Supplies the activity's ViewModelStore as a function, the form ViewModelLazy takes for its
 * store.
 */
package com.ixlevio.sensor.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
