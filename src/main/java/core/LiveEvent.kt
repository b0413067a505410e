package core

import androidx.lifecycle.MutableLiveData

/** A LiveData for events and one-off values that screens post to and observe. */
class LiveEvent<T> : MutableLiveData<T>()
