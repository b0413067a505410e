package app.di

/**
 * Hands out the one component (AppGraph) that the program creates, under each name its callers use.
 */
object AppComponentHolder {
    private var graph: AppGraph? = null

    @JvmStatic
    fun getInstance(): AppGraph = graph ?: AppGraph().also { graph = it }

    @get:JvmName("instance")
    val instance: AppGraph get() = getInstance()

    @JvmStatic
    fun component(): AppGraph = getInstance()

    /** The component as the document view models name it (get().component()). */
    @JvmStatic
    fun get(): AppGraph = getInstance()

    /** The component as the consent dialog names it. */
    val appComponent: AppGraph get() = getInstance()

    @JvmStatic
    fun getComponent(): AppGraph = getInstance()

    /** The component as the report view models name it (appComponent().viewModelComponent()). */
    @JvmStatic
    fun appComponent(): AppGraph = getInstance()
}
