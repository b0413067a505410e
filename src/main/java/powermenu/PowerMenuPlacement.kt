package powermenu

/** Where a power menu grows from as it opens. */
enum class PowerMenuPlacement {
    SHOWUP_TOP_RIGHT
}
