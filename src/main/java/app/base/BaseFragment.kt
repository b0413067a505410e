package app.base

import androidx.appcompat.widget.SearchView
import com.ixlevio.common.base.BaseFragment2

/** A BaseFragment2 without a search box (the asset report). */
abstract class BaseFragment : BaseFragment2() {
    override fun initSearch(searchView: SearchView?) {
    }
}
