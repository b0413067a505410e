/*
 * Holds a Long timestamp in a private field with no accessors.
 */
package reports

class ReportTimestamp(private val timestamp:Long)
