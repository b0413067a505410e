package com.ixlevio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. A fragment whose setViewId() names a layout gets it inflated here
 * and handed to initViewBindingWithView; one that returns 0 builds its own view in onCreateView.
 * Once the view exists, setupComponents runs, then onFragmentViewInflated.
 */
abstract class BaseFragment : Fragment() {

    /** Name of the screen, as analytics and logs show it. */
    abstract fun getScreenName(): String?

    /** Layout of this fragment, or 0 when the fragment inflates its own view. */
    abstract fun setViewId(): Int

    /** Injection and other set-up that must run before the views are filled. */
    abstract fun setupComponents()

    /** Binds the views of the layout named by setViewId. */
    open fun initViewBindingWithView(view: View) {
    }

    /** Fills the views once the layout is in place. */
    open fun onFragmentViewInflated() {
    }

    // Login and account: the host activity as the login screens reach it.

    /** The host activity, for screens that close it or show dialogs over it. */
    val appCompatActivity: androidx.appcompat.app.AppCompatActivity
        get() = requireActivity() as androidx.appcompat.app.AppCompatActivity

    /** The host activity's fragment manager (dialogs that outlive this fragment's view). */
    val supportFragmentManager: androidx.fragment.app.FragmentManager
        get() = requireActivity().supportFragmentManager

    /** Whether the fragment is attached, so its context and views may be used. */
    fun isSafe(): Boolean = isAdded && activity != null && !isDetached

    /** Shows or hides the fragment's loading state. */
    open fun loadingProgress(show: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = setViewId()
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val view = inflater.inflate(layoutId, container, false)
        initViewBindingWithView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComponents()
        onFragmentViewInflated()
    }

    // VehicleSelectFragment: the root view of a fragment that inflates its own view.
    private var bindingRootView: View? = null

    fun setView(view: View?) {
        bindingRootView = view
    }

    open fun getBindingRootView(): View? = bindingRootView

    // VT: a vehicle's tab (DVR requests) is told which vehicle to show, and may make its own
    // binding's root its view.

    /** The host shows this vehicle in the fragment. */
    open fun onVehicleSelected(vehicleId: Long, setDefault: Boolean) {
    }

    /** The view the fragment shows: its own root view when it has one, else the layout inflated. */
    fun setupUI(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View? =
        getBindingRootView() ?: inflater.inflate(layoutId, container, false)
}
