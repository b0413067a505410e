package base

import androidx.fragment.app.Fragment

/** A screen fragment that names itself for analytics. */
abstract class BaseFragment : Fragment() {
    abstract fun getScreenName(): String?
}
