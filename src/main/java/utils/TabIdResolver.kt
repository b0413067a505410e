package utils

/** Finds the tab index registered under a tab name. */
class TabIdResolver {
    /** The first index whose name is [name]; null when none is. */
    fun resolve(tabIdToName: Map<Int, String>, name: String?): Int? =
        tabIdToName.entries.firstOrNull { it.value == name }?.key
}
