package filter

import com.ixlevio.common.base.Filter2

/**
 * The "all" filter: keeps every item.
 */
class AllFilterItem<T> : Filter2<T> {
    override fun matches(item: T): Boolean = true
}
