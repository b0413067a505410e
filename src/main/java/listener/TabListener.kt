package listener

/** Told which filter tab the user picked: by its index, and as an assignment filter (1 assigned, 2 unassigned). */
interface TabListener {
    fun onFilterTabSelected(index: Int)

    fun onAssignmentDialogResult(result: Int)
}
