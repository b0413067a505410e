package filters

/** The kinds and well-known ids of report filters, as the backend names them (filterKey). */
enum class FilterType(val filterKey: String) {
    AUTOCOMPLETE("autocomplete"),
    SELECT_OPTION("select"),
    DATE_TIME_FILTER("date_time"),
    SUB_USER_FILTER("sub_user"),
    VEHICLE_GROUP_FILTER("vehicle_group"),
    VEHICLE_NUMBER_FILTER("vehicle_number")
}
