package listeners

/** The right-hand icon of a form field: the clear icon when it holds a value, else the picker icon. */
interface OnRightIconClickListener {
    fun onClear()

    fun onRightIconClick()
}
