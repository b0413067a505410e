/*
 * Shows a bottom sheet that lists notification sounds, preselects the sound passed in the
 * arguments, and saves the chosen sound after the user confirms. Apply opens a two-button
 * confirmation dialog, and its answer comes back through a child fragment result listener. An
 * accepted answer starts `alertViewModel.updateNotificationSound` and shows the loader. When the
 * observed updated-sound value arrives, the sound id is copied into the nav-graph-scoped
 * `soundViewModel`, the loader is hidden and the sheet closes.
 */
package app.sound.select

import alert.AlertViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.selectsheet.BaseBottomSheet
import com.ixlevio.notification.SelectNotificationSoundAdapter
import com.ixlevio.notification.model.NotificationSoundUtil
import com.yamme1.R
import app.binding.SelectNotificationSoundBinding
import dialog.LocoTwoButtonDialog
import extensions.setVisible
import alert.viewmodel.SubscriptionViewModel

class SelectSoundFragment: BaseBottomSheet() {

    /**
     * Scoped to this fragment alone, so its state ends when the sheet is gone.
     */
    private val alertViewModel: AlertViewModel by viewModels()

    /**
     * Scoped to the `nav_graph_create_subscription` graph, so other destinations in that graph
     * share this instance and can read the saved sound.
     */
    private val soundViewModel: SubscriptionViewModel by navGraphViewModels(R.id.nav_graph_create_subscription)

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`. The `?.` accesses elsewhere do nothing
     * once the view is destroyed.
     */
    private var binding: SelectNotificationSoundBinding? = null

    override fun getTheme(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    override fun getPeekHeight(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SelectNotificationSoundBinding.inflate(layoutInflater)
        setView(binding?.root)
        setupBottomSheet()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupButtons()
        // Also registered here, not only on Apply, so a dialog answer delivered after the view is
        // recreated still has a listener. Registering again under the same key replaces the
        // earlier listener.
        registerDialogResultListener()
        observeSelectedSound()
    }

    private fun setupRecyclerView() {
        binding?.soundListRv?.let {
            it.layoutManager = LinearLayoutManager(
                binding?.root?.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            val adapter = SelectNotificationSoundAdapter(NotificationSoundUtil.arrangedRingtoneList)
            // With no sound argument, nothing is preselected and the position check below is
            // skipped.
            requireArguments().getString("SELECTED_NOTIFICATION_SOUND")?.let { soundUrl ->
                adapter.setSelected(soundUrl)
            }
            // The position is used only when `setSelected` matched an item in the list.
            if (adapter.currentSelectedItemPosition != RecyclerView.NO_POSITION) {
                it.r1(adapter.currentSelectedItemPosition)
            }
            it.adapter = adapter
        }
    }

    private fun observeSelectedSound() {
        val updatedSound = alertViewModel.getUpdatedSound()
        val owner = viewLifecycleOwner
        // Only observe when the live data has no observer registered yet
        if (!updatedSound.g()) {
            updatedSound.observe(owner) { soundId ->
                handleSoundSaved(soundId)
            }
        }
    }

    /**
     * This is the last step of the save flow. The id reaches the shared view model before the
     * sheet dismisses itself.
     */
    private fun handleSoundSaved(soundId: String) {
        soundViewModel.updateSelectedSound(soundId)
        setLoadingState(false)
        dismiss()
    }

    private fun setupButtons() {
        binding?.cancelSaveStickyButton?.apply {
            secondaryButton?.setOnClickListener { onCancelClicked(it) }
            primaryButton?.setOnClickListener { onApplyClicked(it) }
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onApplyClicked(view: View) {
        LocoTwoButtonDialog.newInstance(
            getString(R.string.apply_sound_confirmation_dialog_title),
            getString(R.string.apply_sound_confirmation_dialog_description),
            getString(R.string.save_text),
            getString(R.string.cancel_text)
        ).also {
            registerDialogResultListener()
            it.I0(childFragmentManager, "LOCO_TWO_BUTTON_DIALOG_TAG")
        }
    }

    private fun registerDialogResultListener() {
        childFragmentManager.setFragmentResultListener("LOCO_TWO_BUTTON_REQUEST_KEY", viewLifecycleOwner) { _, bundle ->
            handleDialogResult(bundle)
        }
    }

    private fun handleDialogResult(bundle: Bundle) {
        // A cancel or any other answer leaves the sheet open and unchanged.
        if (bundle.get("LOCO_TWO_BUTTON_RESULT") == "RESULT_ACCEPTED") {
            val adapter = binding?.soundListRv?.adapter as SelectNotificationSoundAdapter
            val selectedSound = adapter.getSelectedSound()
            val alertKind = requireArguments().getString("SELECTED_ALERT_KIND")
            // The loader is shown and the save started only when both an item is selected and an
            // alert kind was passed. Otherwise the accepted answer has no effect.
            if (selectedSound != null && alertKind != null) {
                setLoadingState(true)
                alertViewModel.updateNotificationSound(selectedSound, alertKind)
            }
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding?.saveSoundLoader?.u()?.let {
            it.setVisible(isLoading, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The argument keys must match the ones read in `setupRecyclerView` and
         * `handleDialogResult`. A null value is stored as null, so the later lookup gets null too.
         */
        fun newInstance(
            selectedSound: String?,
            alertKind: String?
        ): SelectSoundFragment {
            val fragment = SelectSoundFragment()
            val bundle = Bundle()
            bundle.putString("SELECTED_NOTIFICATION_SOUND", selectedSound)
            bundle.putString("SELECTED_ALERT_KIND", alertKind)
            fragment.arguments = bundle
            return fragment
        }
    }
}
