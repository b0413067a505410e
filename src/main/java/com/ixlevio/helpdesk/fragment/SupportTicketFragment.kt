/*
 * Runs a helpdesk support ticket screen in one of two modes, chosen from the fragment arguments.
 * When a "ticket_name" argument is present, it loads that ticket by id and shows it read-only,
 * with status, dates and attachments. Otherwise it shows an editable form. The chosen category,
 * subcategory and vehicle for that form live in a view model scoped to the helpdesk navigation
 * graph, and this screen observes them. Submitting validates the form, then asks the
 * fragment-scoped view model to create the ticket; that model's success, error and loading
 * LiveData drive navigation and the loader. Back navigation always clears the shared selections
 * first.
 */
package com.ixlevio.helpdesk.fragment

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.newWidgets.uploadAttachments.UploadAttachmentActivity
import com.ixlevio.common.newWidgets.uploadAttachments.UploadAttachmentFragment
import com.ixlevio.helpdesk.models.IssueAttachment
import com.ixlevio.helpdesk.models.IssueCategoryModel
import com.ixlevio.helpdesk.models.SupportTicketIssueDetails
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import binding.FragmentSupportTicketBinding
import app.di.AppComponentHolder
import app.support.SelectCategoryBottomSheetDialog
import helpdesk.HelpdeskNavGraphViewModel
import helpdesk.SupportTicketFragmentViewModel
import extensions.hide
import extensions.setBackgroundDrawable
import extensions.setPaddingDp
import extensions.setVisible
import extensions.show
import extensions.toLocalTimestamp
import app.data.Resource
import listeners.OnRightIconClickListener
import dialogs.AutoDismissToastDialog
import tickets.TicketStatus
import util.ThemeColors
import formats.DateFormats
import attachment.Attachment2
import attachment.AttachmentHelper

class SupportTicketFragment : BaseNavigationFragment() {

    /**
     * Set by the injection in init; parseIssueAttachments runs its conversion on this dispatcher.
     */
    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so
     * callbacks arriving after the view is gone change nothing.
     */
    private var binding: FragmentSupportTicketBinding? = null
    private var attachmentFragment: UploadAttachmentFragment? = null
    /**
     * Scoped to the helpdesk nav graph, so selections outlive this fragment's view until
     * handleBack calls clearData.
     */
    private val issueViewModel: HelpdeskNavGraphViewModel by navGraphViewModels(R.id.nav_graph_helpdesk)
    private val ticketViewModel: SupportTicketFragmentViewModel by viewModels()

    init {
        // Injecting in init sets defaultDispatcher before any lifecycle callback can reach
        // parseIssueAttachments.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSupportTicketBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The upload fragment is a child of this fragment, so the reference is dropped with the
        // view.
        attachmentFragment = null
    }

    override fun getScreenTitle(): String = "Support ticket Fragment"

    /**
     * Clears the shared selections before leaving. Entry from the vehicle detail screen ends the
     * whole activity instead of popping back.
     */
    override fun handleBack() {
        issueViewModel.clearData()
        if (requireArguments().get("entry_source") == "source_vehicle_detail_screen") {
            requireActivity().finish()
        } else {
            super.handleBack()
        }
    }

    /**
     * The attachment viewer is attached before loadArguments; the read-only path attaches it again
     * once it knows attachments exist.
     */
    override fun initViews3() {
        setActivityTitle(getString(R.string.new_support_ticket))
        initAttachmentFragment()
        loadArguments()
    }

    private fun loadArguments() {
        val args = requireArguments()

        val ticketName = args.getString("ticket_name")
        if (ticketName != null) {

            setActivityTitle(ticketName)
            setFormEditable(false)
            binding?.ddIssueVehicle?.hide()
            binding?.etIssueVehicleNumber?.hide()
            // getInt yields 0 when the key is absent, and that 0 is what gets fetched.
            val ticketId = args.getInt("ticket_id")
            ticketViewModel.fetchSupportTicketDetails(ticketId)
            observeTicketDetails()
        } else {
            setActivityTitle(getString(R.string.new_support_ticket))

            // getLong yields 0L when no vehicle was passed. For 0 the vehicle dropdown is shown
            // for picking; for, say, 42 the dropdown is hidden and the plain vehicle-number field
            // shows the preselected vehicle.
            val vehicleId = args.getLong("vehicle_id")
            issueViewModel.setSelectedVehicle(vehicleId)

            binding?.ddIssueVehicle?.setVisible(vehicleId == 0L)
            binding?.etIssueVehicleNumber?.setVisible(vehicleId != 0L)

            setFormEditable(true)
            setClickListeners()
            observeViewModels()
        }
    }

    private fun initAttachmentFragment() {
        // The cast throws if the host activity is not an UploadAttachmentActivity, so this screen
        // requires that host.
        attachmentFragment = (requireActivity() as UploadAttachmentActivity)
            .attachUploadFragment(
                childFragmentManager, getString(R.string.report_issue_frag_tag)
            )
    }

    /**
     * Checks title, then category, then description, and stops at the first failure, so only one
     * error is shown per tap. Subcategory and vehicle are not required.
     */
    private fun validateInput(): Boolean {
        if (binding?.etIssueTitle?.text.isNullOrBlank()) {
            binding?.etIssueTitle?.setError(getString(R.string.title_cant_be_blank))
            return false
        }

        if (issueViewModel.categories
                .value?.categoryId == null
        ) {
            binding?.ddIssueCategory?.setError(getString(R.string.please_select_issue_category))
            return false
        }

        if (binding?.etIssueDescription?.text.isNullOrBlank()) {
            binding?.etIssueDescription?.setError(getString(R.string.desc_cant_be_blank))
            return false
        }
        return true
    }

    /**
     * Registers only when the LiveData has no observer from any owner. Once registered, it
     * receives every later value until the owner is destroyed, not just one.
     */
    private fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
        if (!hasObservers()) {
            observe(owner, observer)
        }
    }

    private fun observeTicketDetails() {
        // The loader shown here is hidden in onTicketDetailsLoaded.
        binding?.includeLoader?.loaderLayout?.show()
        ticketViewModel.getTicketDetails().observeOnce(viewLifecycleOwner, ::onTicketDetailsLoaded)
    }

    private fun onTicketDetailsLoaded(resource: Resource<SupportTicketIssueDetails>) {
        // The loader is hidden for any delivered resource; a null payload just leaves the fields
        // empty.
        populateTicketDetails(resource.data)
        binding?.includeLoader?.loaderLayout?.hide()
    }

    private fun showDialog(string: String) {
        // The tag doubles as the fragment tag; while a sheet with that tag is still attached, a
        // second tap opens nothing.
        val oldInstance =
            childFragmentManager.findFragmentByTag(string)
        if (oldInstance == null) {
            SelectCategoryBottomSheetDialog.newInstance().show(
                childFragmentManager,
                string
            )
        }
    }

    /**
     * Maps each attachment on defaultDispatcher. For example, a URL that AttachmentHelper reports
     * as a PDF becomes type "pdf"; any other URL is typed "jpg".
     */
    private suspend fun parseIssueAttachments(data: List<IssueAttachment>) = withContext(
        defaultDispatcher
    ) {
        val output = java.util.ArrayList<Attachment2>()
        for (x in data) {
            output.add(
                Attachment2(
                    x.url, if (AttachmentHelper.isPdfUrl(x.url)) "pdf" else "jpg",
                    name = x.name, uploadedAt = x.uploadedAt
                )
            )
        }
        return@withContext output
    }

    private fun setClickListeners() {
        // All three dropdowns open the same bottom sheet and differ only by the tag passed.
        binding?.ddIssueCategory?.setOnClickListener {
            showDialog("SELECT_ISSUE_CATEGORY_TAG")
        }

        binding?.ddIssueSubCategory?.setOnClickListener {
            showDialog("SELECT_ISSUE_SUB_CATEGORY_TAG")
        }

        binding?.ddIssueVehicle?.setOnClickListener {
            showDialog("SELECT_ISSUE_VEHICLE_TAG")
        }

        binding?.ddIssueVehicle?.setOnRightIconClickListener(object :
            OnRightIconClickListener {
            // The clear icon resets the vehicle to none, so submitTicket then sends a null vehicle
            // id.
            override fun onClear() {
                issueViewModel.setSelectedVehicle(null)
            }

            override fun onRightIconClick() {
                showDialog("SELECT_ISSUE_VEHICLE_TAG")
            }

        })
        binding?.bottomButtonBar?.getPrimaryButton()?.setOnClickListener {
            if (validateInput()) {
                submitTicket()
            }
        }
        binding?.bottomButtonBar?.getSecondaryButton()?.setOnClickListener {
            // Sets the cancelled result before handleBack, which may finish the activity.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            handleBack()
        }
    }

    /**
     * The same switch shows the read-only detail panel only when not editable, and the button bar
     * only when editable.
     */
    private fun setFormEditable(isEditable: Boolean) {
        binding?.let { b ->
            b.partialLayoutTicketDetail.root.setVisible(!isEditable)
            b.etIssueTitle.setEditable(isEditable)
            b.ddIssueCategory.setEditable(isEditable)
            b.ddIssueSubCategory.setEditable(isEditable)
            b.etIssueDescription.setEditable(isEditable)
            b.ddIssueVehicle.setEditable(isEditable)
            b.bottomButtonBar.setVisible(isEditable)
        }
    }

    private fun observeViewModels() {
        // Each form field mirrors one shared LiveData, so picks made in the bottom sheets show up
        // here.
        issueViewModel.categories.observeOnce(viewLifecycleOwner, ::onIssueCategorySelected)
        issueViewModel.subCategories.observeOnce(viewLifecycleOwner, ::onCategoryNameChanged)
        issueViewModel.vehicle.observeOnce(viewLifecycleOwner, ::onVehicleChanged)
        ticketViewModel.createSuccess.observeOnce(viewLifecycleOwner, ::onTicketSavedResult)
        ticketViewModel.errorMessage.observeOnce(viewLifecycleOwner, ::onErrorMessage)
        ticketViewModel.loading.observeOnce(viewLifecycleOwner, ::onLoadingChanged)
    }

    private fun onCategoryNameChanged(model: IssueCategoryModel?) {
        binding?.ddIssueSubCategory?.text = model?.categoryName
    }

    private fun onVehicleChanged(model: VehicleDataModel?) {
        binding?.ddIssueVehicle?.text = model?.vehicleNumber
        binding?.etIssueVehicleNumber?.text = model?.vehicleNumber
    }

    private fun onTicketSavedResult(isSuccess: Boolean) {
        // A false value is ignored. On success from the vehicle detail screen, RESULT_OK is set
        // before handleBack finishes the activity. Otherwise a loading flag is set on the shared
        // view model before navigating back.
        if (isSuccess) {
            if (requireArguments().get("entry_source") == "source_vehicle_detail_screen") {
                requireActivity().setResult(Activity.RESULT_OK)
            } else {
                issueViewModel.loading = true
            }
            handleBack()
        }
    }

    private fun onErrorMessage(message: String) {
        AutoDismissToastDialog.newInstance(
            "failure",
            message
        ).show(childFragmentManager, "Auto Dismiss Toast Dialog")
        // The loader is hidden here too, because an error may arrive while it is showing.
        binding?.includeLoader?.loaderLayout?.hide()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        binding?.includeLoader?.loaderLayout?.setVisible(isLoading)
    }

    private fun onIssueCategorySelected(category: IssueCategoryModel?) {
        category?.let {
            binding?.ddIssueCategory?.text = it.categoryName
            binding?.ddIssueCategory?.clearError()
        }

        // The subcategory dropdown appears only after a category is chosen and hides again when
        // the category becomes null.
        binding?.ddIssueSubCategory?.setVisible(category != null)
    }

    private fun populateTicketDetails(data: SupportTicketIssueDetails?) {
        // Returns if the view is gone or no data arrived. Optional text fields are hidden when
        // blank rather than shown empty.
        val binding = binding ?: return
        data ?: return

        binding.etIssueTitle.text = data.title
        binding.ddIssueCategory.text = data.category
        binding.etIssueDescription.setVisible(!data.description.isNullOrBlank())
        binding.etIssueDescription.text = data.description
        binding.ddIssueSubCategory.setVisible(!data.subCategory.isNullOrBlank())
        binding.ddIssueSubCategory.text = data.subCategory
        binding.etIssueResolution.setVisible(!data.resolution.isNullOrBlank())
        binding.etIssueResolution.text = data.resolution
        data.createdAt?.let {
            // The raw timestamp is converted to a Long and then to local time before formatting.
            binding.partialLayoutTicketDetail.tvCreatedAt.text =
                DateFormats.dateFormat
                    .format(it.toLong().toLocalTimestamp())
        }
        data.updatedAt?.let {
            binding.partialLayoutTicketDetail.tvUpdatedAt.text =
                DateFormats.dateFormat
                    .format(it.toLong().toLocalTimestamp())
        }

        // A null list leaves the viewer untouched, while an empty list hides it.
        data.attachments?.also { attachments ->
            if (attachments.isEmpty()) {
                binding.imageSelectorFrag.hide()
            } else {
                binding.imageSelectorFrag.show()
                initAttachmentFragment()
                // The coroutine runs in the fragment's scope. If the view is destroyed before it
                // finishes, attachmentFragment is null and showAttachments does nothing.
                lifecycleScope.launch {
                    val parsed = parseIssueAttachments(attachments)
                    showAttachments(parsed)
                }
            }
        }

        data.status?.let { showStatus(it) }
    }

    private fun showStatus(status: Int) {
        val tvStatus = binding?.partialLayoutTicketDetail?.tvStatus ?: return

        tvStatus.text = TicketStatus.labelFor(status)

        // The colour comes from the same status code as the label, so text and tint stay matched.
        val colorRes = TicketStatus.colorResFor(status)
        val color = ContextCompat.getColor(requireContext(), colorRes)
        tvStatus.setTextColor(color)

        tvStatus.setPaddingDp(0, 12, 0, 4)

        val fillBackground =
            (ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_white_rounded_12
            )?.mutate() as? GradientDrawable)?.apply {
                // An alpha of 51 out of 255 gives a tint behind the full-colour text.
                setColor(ThemeColors.withAlpha(color, 51)) // 20%
            }

        tvStatus.setBackgroundDrawable(null, fillBackground)
    }


    private fun showAttachments(attachments: java.util.ArrayList<Attachment2>) {
        val viewer = attachmentFragment
        viewer?.updateAttachments(attachments, false)
        // The tapped position indexes into the same list that was passed to the viewer, so the
        // opened item matches the one tapped.
        viewer?.setAttachmentListener { _, _, pos ->
            (requireActivity() as UploadAttachmentActivity).openAttachment(
                attachments,
                false,
                pos
            )
        }
    }

    private fun submitTicket() {
        val title = binding?.etIssueTitle?.text
        val description = binding?.etIssueDescription?.text
        val vehicleNumber = issueViewModel.vehicle.value?.uniqueId
        // The most specific choice wins. With category 5 and subcategory 12 selected, 12 is sent;
        // with no subcategory, 5 is sent.
        val categoryId = if (issueViewModel.subCategories.value == null) {
            issueViewModel.categories.value?.categoryId
        } else {
            issueViewModel.subCategories.value?.categoryId
        }

        // The attachments come from the upload fragment at submit time and are null if it was
        // never attached.
        ticketViewModel.createTicket(
            title, description, vehicleNumber, categoryId,
            attachmentFragment?.attachments()
        )
    }
}
