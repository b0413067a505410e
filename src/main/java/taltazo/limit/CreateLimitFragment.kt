/*
 * Collects an amount and a limit name, checks both, hands them to NewLimitViewModel and asks it to
 * create the limit. The result comes back as a LimitingTaltazoEvent delivered on the main thread.
 * The fragment registers on the default EventBus in onViewCreated and unregisters in
 * onDestroyView, so events only reach it while its view exists. The binding is inflated in
 * onCreateView, which runs before onViewCreated and the click handlers read it.
 */
package taltazo.limit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.CreateLimitBinding
import com.yamme1.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils

/**
 * Form for a new limit on the taltazo id from create(). It closes the activity on createSuccess and
 * toasts the message on createFailure.
 */
class CreateLimitFragment : Fragment() {
    lateinit var binding: CreateLimitBinding
    private lateinit var newLimitViewModel: NewLimitViewModel

    companion object {

        fun create(taltazoId: String): CreateLimitFragment {
            val fragment = CreateLimitFragment()

            val bundle = Bundle()
            bundle.putString("taltazo_id", taltazoId)
            fragment.arguments = bundle

            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(limitingTaltazoEvent: LimitingTaltazoEvent) {
        when (limitingTaltazoEvent.message) {
            // Only the two create messages are handled; any other message posted on the bus falls
            // through the when and is ignored.
            LimitingTaltazoEvent.createSuccess() -> {
                ToastUtils.show(getString(R.string.limit_create_success))
                activity?.finish()
            }
            LimitingTaltazoEvent.createFailure() -> {
                ToastUtils.show(limitingTaltazoEvent.`object`.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<CreateLimitBinding>(
            inflater, R.layout.fragment_create_new_limit, container,
            false
        )
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        newLimitViewModel = ViewModelProvider(this).get(NewLimitViewModel::class.java)
        // Without create() there is no "taltazo_id" argument, so the view model receives null.
        newLimitViewModel.setTaltazoId(arguments?.getString("taltazo_id"))
        binding.saveButton.setOnClickListener { onSaveClick(it) }
    }

    private fun onSaveClick(view: View?) {
        if (validateInput()) {
            newLimitViewModel.createLimit()
        }
    }

    /**
     * Both fields are checked even after the first one fails, so the user can see two toasts. Each
     * valid field is pushed into the view model regardless of the other. For example, amount "12"
     * and a blank name sets the amount to 12.0f, shows the name toast and returns false.
     */
    fun validateInput(): Boolean {
        var isValid = true

        // isDigitsOnly rejects signs and decimal points, so "1.5" and "-3" fail, while "0" passes
        // and becomes 0.0f.
        if (binding.amountEt.text.toString().isBlank() || !TextUtils.isDigitsOnly(
                binding.amountEt.text.toString()
            )
        ) {
            isValid = false
            ToastUtils.show(getString(R.string.amount_is_not_valid))
        } else
            newLimitViewModel.setAmount(binding.amountEt.text.toString().toFloat())

        if (binding.limitNameEt.text.toString().isBlank()) {
            isValid = false
            ToastUtils.show(getString(R.string.limit_name_not_valid))
        } else
            newLimitViewModel.setLimitName(binding.limitNameEt.text.toString())
        return isValid
    }
}
