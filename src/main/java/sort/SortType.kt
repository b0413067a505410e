package sort

/** The order a filtered list is shown in; NONE keeps the server's order. */
enum class SortType { NONE }
