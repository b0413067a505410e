package livedata

import androidx.lifecycle.MutableLiveData

/** LiveData that view models expose read-only and set by casting back to MutableLiveData. */
class AppMutableLiveData<T> : MutableLiveData<T>()
