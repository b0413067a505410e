package nc

/** One step of a stepper (StepperView): its place in the flow, from 0, and its title. */
data class AnalyticsTracker(val index: Int, val title: String)
