package language

/** The screen behind the change-language prompt, told when the user chooses to change it. */
interface ChangeLanguageListener {
    fun onChangeLanguageClicked()
}
