package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list scrolls to within visibleThreshold items of its end, while
 * hasNextPage says one follows and none is loading.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int
) : RecyclerView.OnScrollListener() {

    abstract fun hasNextPage(): Boolean

    abstract fun isLoadingPage(): Boolean

    abstract fun onLoadMore()

    abstract fun onPaginationReset()

    open fun onScrollStateUpdated(recyclerView: RecyclerView?, newState: Int) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        onScrollStateUpdated(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && hasNextPage() && !isLoadingPage() &&
            layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - visibleThreshold
        ) {
            onLoadMore()
        }
    }
}
