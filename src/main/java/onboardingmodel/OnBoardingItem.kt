package onboardingmodel

/** One page of the intro carousel. */
data class OnBoardingItem(
    val title: String,
    val description: CharSequence,
    val image: Int,
    val type: Type
) {
    enum class Type { GPS, VAAHAN_INFO, FASTAGS, INSURANCE, SAVINGS }
}
