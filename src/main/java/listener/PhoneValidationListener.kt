package listener

/** Told whether the number typed into the phone widget is valid, once typing pauses. */
fun interface PhoneValidationListener<T> {
    fun onResponse(result: T)
}
