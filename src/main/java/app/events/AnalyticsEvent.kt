package app.events

/** An EventBus message telling of a history request's outcome: its name and what came with it. */
class AnalyticsEvent(val message: String, vararg val data: Any?)
