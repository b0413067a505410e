/*
 * Holds a reminder set by the caller and uses the injected repository to create it under a given
 * id.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder
import com.ixlevio.valraVex.models.ValraVex
import document.reminder.data.ValraVexRepository
import javax.inject.Inject
import app.data.Resource

class ValraVexViewModel : ViewModel() {
    @Inject
    lateinit var valraVexRepository: ValraVexRepository

    var reminder: ValraVex? = null

    init {
        AppComponentHolder.component().appComponent().inject(this)
    }

    /**
     * Returns null when reminder is unset or id is null; with a reminder set and id 7, it returns
     * createReminder(7, reminder).
     */
    fun observeReminder(id: Int?): LiveData<Resource<ValraVex>>? {
        return reminder?.let {
            if (id == null) null else
            valraVexRepository.createReminder(id, it)
        }
    }
}
