/*
 * Shows, creates, edits and deletes one document linked to an entity, with the mode chosen by the
 * "open_details_type" argument. Setup starts in initViews3: the document is found in the in-memory
 * cache or fetched, and populateDetails then fills the entity fields and loads the field
 * definitions. In show mode the saved values and attachments load next; in create mode blank
 * fields are built instead. Field input lives in the adapter and attachments in a file selector
 * child fragment, and the submit button reads both into a request. After a save the document is
 * fetched again, and then a pending reminder may be saved before the screen navigates away.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.DocumentFieldsAdapter
import app.document.viewmodel.DocumentDetailsViewModel
import app.document.viewmodel.ValraVexViewModel
import binding.DocumentDetailsBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.base.AttachmentPickerActivity
import attachment.Attachment2
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.documents.models.Attachment
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentDetail
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentDetailsFieldValues
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import com.ixlevio.documents.models.DocumentValueObject
import app.data.Resource
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import app.documents.DocumentDataManager
import app.documents.DocumentRefreshEvent
import app.documents.DocumentTypeLabels
import extensions.formatLabel
import extensions.hide
import extensions.registerEventBus
import extensions.setVisible
import extensions.show
import extensions.unregisterEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.DocumentActionListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.FeatureFlags
import document.reminder.data.ReminderArgsBuilder
import attachment.AttachmentHelper
import utils.PermissionHelper
import util.ToastUtils.showToast

/**
 * The lateinit entity and template fields must be set by populateDetails before any save, delete
 * or navigation reads them, because reading them earlier throws
 * UninitializedPropertyAccessException.
 */
class DocumentDetailsFragment : BaseNavigationFragment() {

    private val viewModel: DocumentDetailsViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call and
     * does nothing while no view exists.
     */
    private var binding: DocumentDetailsBinding? = null
    /**
     * Rebuilt on each setupFieldsList call; it holds the user's field input that
     * collectFieldValues reads back.
     */
    private var adapter: DocumentFieldsAdapter? = null

    override fun getScreenTitle(): String {
        return "Document Details Fragment"
    }

    private lateinit var entityType: String
    private lateinit var entityId: String
    private lateinit var entityValue: String
    private lateinit var entityHeading: String
    private lateinit var documentTypeId: String

    private lateinit var templateName: String
    /**
     * Stays false until the edit menu item is chosen; it decides whether submit updates or
     * creates, whether fields are editable and whether the submit button shows.
     */
    private var editMode = false
    /**
     * Toggled only by setAttachmentLimit; false means the collapsed limit of 6.
     */
    private var attachmentsExpanded = false
    private var selectedAttachments: ArrayList<Attachment2>? = null
    /**
     * Field definitions kept in show mode so the edit action can merge them again with
     * fieldValues.
     */
    private var documentFieldList: List<DocumentDetailsField>? = null
    private var fieldValues: List<DocumentDetailsFieldValues>? = null
    /**
     * Server ids of attachments the user removed; they go with the update request and are skipped
     * when attachments are reloaded, and they are cleared after a successful edit.
     */
    private val selectedFileIds = arrayListOf<Int>()
    /**
     * Activity-scoped, so a reminder set on the reminder screen is still here when the user
     * returns.
     */
    private val reminderViewModel: ValraVexViewModel by activityViewModels()

    override fun initViews3() {
        initializeDetails()
        // The listener's third argument is passed on as the picker limit; without storage
        // permission the picker opens on the first value the permission LiveData emits.
        getFileSelectorFragment()?.setCropListener { _, _, position ->
            if (PermissionHelper.isPermissionGranted(requireContext())) {
                pickAttachments(position)
            } else {
                val permissionResult = (requireActivity() as? AttachmentPickerActivity)?.requestStoragePermission()
                // Attaching only when nothing observes yet stops repeated taps from stacking
                // observers that would each open the picker.
                if (permissionResult != null && !permissionResult.hasObservers()) {
                    permissionResult.observe(this) {
                        pickAttachments(position)
                    }
                }
            }
        }
        getFileSelectorFragment()?.setAttachmentRemovedListener {
            // Only attachments that already have a server id are recorded, because local-only
            // files have nothing to delete on the server.
            it.serverId?.let { itt -> selectedFileIds.add(itt) }
        }
        binding?.submitButton?.setOnClickListener {
            if (editMode) {
                saveDocument()
            } else {
                createDocument()
            }
        }
        // Toggles between showing 6 and 50 attachments; the label always names the action the next
        // tap performs.
        binding?.attachmentViewMoreTv?.setOnClickListener {
            if (attachmentsExpanded) {
                setAttachmentLimit(6, getString(R.string.view_all))
            } else {
                setAttachmentLimit(50, getString(R.string.view_less))
            }
        }

    }

    override fun onEntitySelected(
        entityId: String,
        entityType: String,
        onLoaded: (() -> Unit)?
    ) {
        super.onEntitySelected(entityId, entityType, onLoaded)
        // onLoaded is passed through and called once the field definitions arrive; in show mode it
        // is called again when the details arrive.
        populateDetails(onLoaded)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedDocumentEvent(event: DocumentRefreshEvent) {
        // Only this message is handled; a payload that is not a DeleteDocumentEventModel or has no
        // position is ignored by the safe casts.
        if (event.message == "document_delete_position") {
            (event.`object` as? DeleteDocumentEventModel)?.position?.toInt()?.let {
                getFileSelectorFragment()?.removeAttachmentAt(it)
            }
        }
    }

    // ---------- INIT & DATA LOAD ----------

    private fun initializeDetails() {
        // Create mode has no document id yet, so all entity values come from the arguments.
        if (requireArguments().getString("open_details_type") == "create_document") {
            populateDetails()
        } else {
            // The cached copy from DocumentDataManager is used when present; otherwise the
            // document is fetched by id.
            val documentOrNull = requireArguments().getString(Document.DOCUMENT_ID)?.let { id ->
                DocumentDataManager.getInstance().getDocumentById(id)
            }
            if (documentOrNull == null) {
                requireArguments().getString(Document.DOCUMENT_ID)?.let { docId ->
                    val documentId = docId.toInt()
                    val documentData = viewModel.getDocument(documentId)
                    if (!documentData.hasObservers()) {
                        documentData.observe(viewLifecycleOwner) { event ->
                            event?.data?.let {
                                populateDetails(null, it)
                            }
                        }
                    }
                }
            } else {
                populateDetails(null, documentOrNull)
            }
        }
    }

    private fun populateDetails(onLoaded: (() -> Unit)? = null, document: Document? = null) {
        // Each value prefers the document and falls back to the argument with "" as default; in
        // create mode the document is null, so every value comes from the arguments.
        entityId = document?.entityId?.toString() ?: requireArguments().getString(Document.ENTITY_ID, "")
        entityType = document?.entityType ?: requireArguments().getString(Document.ENTITY_TYPE, "")
        documentTypeId = document?.documentTypeId?.toString() ?: requireArguments().getString("document_type_id", "")
        entityValue = document?.name ?: requireArguments().getString(Document.ENTITY_VALUE, "")
        // The heading comes from the label mapping of the document's entity type, and from the
        // argument only when the mapping gives null.
        entityHeading = DocumentTypeLabels.getDocumentTypeName(document?.entityType)
            ?: requireArguments().getString(Document.ENTITY_HEADING, "")
        templateName = document?.documentTypeName ?: requireArguments().getString(Document.TEMPLATE_NAME, "")
        setActivityTitle(templateName)
        binding?.entityValueTv?.setVisible(entityValue.isNotEmpty())
        binding?.entityValueTv?.text = entityValue
        binding?.entityHeadingTv?.setVisible(entityHeading.isNotEmpty())
        // The heading is formatted even when empty, but the view was hidden just above in that
        // case.
        binding?.entityHeadingTv?.text = String.format(getString(R.string.str_colon), entityHeading)

        // Create mode loads fields straight away; the other modes go through updateSaveButton
        // first.
        if (requireArguments().getString("open_details_type") == "create_document") {
            binding?.attachmentViewMoreTv?.hide()
            createDocumentFlow(onLoaded)
        } else {
            updateSaveButton(onLoaded)
        }
    }

    private fun updateSaveButton(onLoaded: (() -> Unit)?) {
        // editMode is false on first load, so in show mode the button stays hidden until edit is
        // chosen.
        binding?.submitButton?.setVisible(editMode)
        createDocumentFlow(onLoaded)
    }

    private fun saveDocument() {
        binding?.loaderInclude?.llLoader?.show()
        // This first call only validates: null means a mandatory field is blank and a toast
        // already named it. The request below calls it again to build the list.
        if (collectFieldValues() == null) {
            binding?.loaderInclude?.llLoader?.hide()
            return
        }
        val attachments = getFileSelectorFragment()?.getAttachments()
        // The observer below is bound to viewLifecycleOwner even though this scope is not.
        CoroutineScope(Dispatchers.Main).launch {
            // The removed server ids go with the request so the server drops those attachments;
            // documentTypeId.toInt throws if the id is empty or non-numeric.
            val updateResult = viewModel.updateDocument(
                entityType, entityId, requireArguments().getString(Document.DOCUMENT_ID, ""),
                DocumentDetailsRequest(
                    documentTypeId.toInt(),
                    collectFieldValues(),
                    attachments,
                    selectedFileIds.toList()
                )
            )
            // Observe only when nothing is observing this LiveData yet
            if (!updateResult.hasObservers()) {
                // On success the loader stays visible while fetchDocumentById refetches, shows the
                // toast and navigates; on error the loader hides and the message is shown.
                updateResult.observe(viewLifecycleOwner) { e ->
                    e.data?.let { fetchDocumentById(it.id) }
                    e.error?.let {
                        binding?.loaderInclude?.llLoader?.hide()
                        showToast(it.message)
                    }
                }
            }
        }
    }

    /**
     * Same flow as saveDocument, but with no document id and no removed attachment ids, since
     * nothing exists on the server yet.
     */
    private fun createDocument() {
        binding?.loaderInclude?.llLoader?.show()
        if (collectFieldValues() == null) {
            binding?.loaderInclude?.llLoader?.hide()
            return
        }
        val attachments = getFileSelectorFragment()?.getAttachments()
        CoroutineScope(Dispatchers.Main).launch {
            val createResult = viewModel.createDocument(
                entityType, entityId,
                DocumentDetailsRequest(
                    documentTypeId.toInt(),
                    collectFieldValues(),
                    attachments
                )
            )
            if (!createResult.hasObservers()) {
                createResult.observe(viewLifecycleOwner) { e ->
                    e.data?.let { fetchDocumentById(it.id) }
                    e.error?.let {
                        binding?.loaderInclude?.llLoader?.hide()
                        showToast(it.message)
                    }
                }
            }
        }
    }

    /**
     * On success it shows "<template> <saved>". In edit mode it clears the removed ids and pops
     * back; in create mode it saves a pending reminder first, or goes to the list when there is
     * none.
     */
    private fun fetchDocumentById(documentId: Int?) {
        documentId?.let { id ->
            val documentData = viewModel.getDocument(id)
            if (!documentData.hasObservers()) {
                documentData.observe(viewLifecycleOwner) { event ->
                    event?.data?.let {
                        showToast(
                            String.format(
                                getString(R.string.str_s_str),
                                templateName,
                                getString(R.string.document_saved)
                            )
                        )
                        if (editMode) {
                            binding?.loaderInclude?.llLoader?.hide()
                            selectedFileIds.clear()
                            requireActivity().onBackPressed()
                        } else {
                            reminderViewModel.reminder?.let {
                                observeReminder(id)
                            } ?: navigateToDocumentList()
                        }
                    }
                    event?.error?.let {
                        binding?.loaderInclude?.llLoader?.hide()
                        showToast(it.message)
                    }
                }
            }
        }
    }

    private fun observeReminder(documentId: Int?) {
        // The new document id is stamped on the pending reminder before it is saved, so the
        // reminder points at this document.
        reminderViewModel.reminder?.documentId = documentId
        val reminderData = reminderViewModel.observeReminder(documentId)
        // A null LiveData means there is nothing to save, so navigation happens at once; an
        // existing observer is left to handle the result.
        if (reminderData != null && !reminderData.hasObservers()) {
            reminderData.observe(viewLifecycleOwner) {
                if (it.data != null) {
                    navigateToDocumentList()
                }
                // The document is already saved, so a reminder error still navigates after the
                // toast.
                it.error?.let { error ->
                    showToast(error.message)
                    navigateToDocumentList()
                }
            }
        } else if (reminderData == null) {
            navigateToDocumentList()
        }
    }

    // Deletes the document and goes back once the request succeeds.
    private fun deleteDocument() {
        // On success the loader hides and the screen pops back; on error a toast shows and the
        // screen stays.
        binding?.loaderInclude?.llLoader?.show()

        val deleteResult = viewModel.deleteDocument(
            entityType,
            entityId,
            requireArguments().getString(Document.DOCUMENT_ID, "")
        )
        if (!deleteResult.hasObservers()) {
            deleteResult.observe(viewLifecycleOwner) { event ->
                if (event.data != null) {
                    binding?.loaderInclude?.llLoader?.hide()
                    requireActivity().onBackPressed()
                }
                event.error?.let {
                    binding?.loaderInclude?.llLoader?.hide()
                    showToast(it.message)
                }
            }
        }

    }

    /**
     * Loads the field definitions for documentTypeId and calls onLoaded on every emission, success
     * or not. Show mode stores them and fetches the saved values; any other mode builds blank
     * fields.
     */
    private fun createDocumentFlow(onLoaded: (() -> Unit)?) {
        binding?.loaderInclude?.llLoader?.show()
        val fieldsData = viewModel.getDocumentFields(documentTypeId)
        if (!fieldsData.hasObservers()) {
            fieldsData.observe(viewLifecycleOwner) { event ->
                onLoaded?.invoke()
                binding?.loaderInclude?.llLoader?.hide()
                event.data?.let { fields ->
                    if (requireArguments().getString("open_details_type") == "show_document") {
                        documentFieldList = fields
                        updateDocumentFlow(onLoaded)
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            loadFieldsForCreate(fields)
                        }
                    }
                }
            }
        }
    }


    /**
     * Fetches the stored detail with the entity and document ids, and every emission goes to
     * onDetailsLoaded.
     */
    private fun updateDocumentFlow(onLoaded: (() -> Unit)?) {
        binding?.loaderInclude?.llLoader?.show()
        val detailData = viewModel.updateDocumentDetail(
            entityType,
            entityId,
            requireArguments().getString(Document.DOCUMENT_ID, "")
        )
        if (!detailData.hasObservers()) {
            detailData.observe(viewLifecycleOwner) { event ->
                onDetailsLoaded(onLoaded, event)
            }
        }
    }

    /**
     * The view model merges the definitions with the saved values off the main path; the result is
     * awaited before the list is built.
     */
    private suspend fun loadFieldValues() {
        setupFieldsList(
            viewModel.createDocumentDetailsFieldsWithValuesAsync(
                documentFieldList, fieldValues
            ).await()
        )
    }

    /**
     * Null entries are dropped, and a null result becomes an empty list.
     */
    private suspend fun loadFieldsForCreate(fields: List<DocumentDetailsField>) {
        setupFieldsList(
            viewModel.getFieldsForCreateDocumentAsync(
                fields
            ).await()?.filterNotNull().orEmpty()
        )
    }

    private fun onDetailsLoaded(
        onLoaded: (() -> Unit)?,
        event: Resource<DocumentDetail>
    ) {
        event.data?.let {
            // The edit and delete menu is enabled only after detail data arrives, so those actions
            // never show before a document exists.
            setHasOptionsMenu(true)
        }
        onLoaded?.invoke()
        binding?.loaderInclude?.llLoader?.hide()
        event.data?.documentFields?.let { fValues ->
            fieldValues = fValues
            CoroutineScope(Dispatchers.Main).launch {
                loadFieldValues()
            }
        }
        // With no attachments the heading and "view more" both hide; with 1 to 5 only "view more"
        // hides; with 6 or more both stay. For example, 4 attachments show the count in the
        // heading and no toggle.
        event.data?.attachments?.let { attachments ->
            if (attachments.isEmpty()) {
                binding?.attachmentHeadingTv?.hide()
                binding?.attachmentViewMoreTv?.hide()
            } else if (attachments.size < 6) {
                binding?.attachmentViewMoreTv?.hide()
            }
            binding?.attachmentHeadingTv?.text = String.format(
                getString(R.string.str_braces),
                getString(R.string.attachments),
                attachments.size
            )
            // The attachment list is built on the Default dispatcher, and addAttachments switches
            // to Main before touching the selector.
            lifecycleScope.launch(Dispatchers.Default) {
                addAttachments(attachments)
            }
        }
    }

    private fun setupFieldsList(fields: List<DocumentDetailsFieldsWithValues>) {
        binding?.fieldsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        adapter = DocumentFieldsAdapter(
            viewModel.fieldsWithValues ?: fields,
            requireArguments().getString(Document.DOCUMENT_ID, null),
            object : DocumentActionListener {
                override fun onReminderClick(
                    pageSource: String?,
                    subPageSource: String?,
                    collectionId: Long?,
                    amountLeftInPaisa: Long?,
                    isSubscribedPlan: Boolean?,
                ) {
                    // The adapter state is saved in the view model, which outlives the view that
                    // navigation destroys.
                    viewModel.fieldsWithValues = getAdapterOrNull()?.getFieldsWithValues()
                    viewModel.valuesByFieldId =
                        getAdapterOrNull()?.getValuesByFieldId() as? HashMap<Int, DocumentValueObject>
                    navigateTo(
                        R.id.action_documentDetailsFragment_to_valraVexFragment,
                        ReminderArgsBuilder.buildReminderArgs(
                            entityValue,
                            entityHeading,
                            templateName,
                            pageSource,
                            subPageSource,
                            collectionId,
                            amountLeftInPaisa,
                            isSubscribedPlan
                        )
                    )
                }

                override fun onFieldAction(position: Int?, expanded: Boolean?, isExpandable: Boolean?) {}

            })
        reminderViewModel.reminder?.let {
            adapter?.setReminder(it)
        }
        viewModel.valuesByFieldId?.let { adapter?.setValues(it) }
        // Fields are editable only in create mode or after edit has been chosen.
        adapter?.setEditable(requireArguments().getString("open_details_type") == "create_document" || editMode)
        binding?.fieldsRecyclerView?.adapter = adapter
    }

    fun getAdapterOrNull(): DocumentFieldsAdapter? {
        return adapter
    }

    private fun navigateToPerTemplateList() {
        // This fragment's own arguments are passed on, and then the pending reminder is cleared so
        // no later screen reuses it.
        navigateTo(
            R.id.action_documentDetailsFragment_to_perTemplateDocumentsListFragment,
            requireArguments()
        )
        reminderViewModel.reminder = null
    }

    /**
     * The host must be an AttachmentPickerActivity, or the plain cast throws; the selector lives
     * in childFragmentManager under the given tag.
     */
    private fun getFileSelectorFragment(): FileSelectorFragment? =
        (requireActivity() as AttachmentPickerActivity)
            .attachFileSelectorFragment(
                childFragmentManager,
                getString(R.string.add_document_tag)
            )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentDetailsBinding.inflate(inflater)
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists.
        registerEventBus()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing happens in onDestroy, not onDestroyView, so the reminder survives the trip to
        // the reminder screen while this fragment waits on the back stack.
        reminderViewModel.reminder = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps the menu from holding duplicate items when it is rebuilt.
        menu.clear()
        inflater.inflate(R.menu.menu_document_detail, menu)
        val deleteMenuItem = menu.findItem(R.id.delete)
        val editMenuItem = menu.findItem(R.id.edit)
        // Both items show only when the permissions report isWritable as true; null permissions
        // hide them.
        if (deleteMenuItem != null)
            deleteMenuItem.isVisible =
                FeatureFlags.getPermissions()?.isWritable == true
        if (editMenuItem != null)
            editMenuItem.isVisible =
                FeatureFlags.getPermissions()?.isWritable == true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                confirmDelete()
            }

            R.id.edit -> {
                // Editing rebuilds the fields, including extra fields, and then invalidates the
                // menu so onPrepareOptionsMenu removes edit; attachments switch to multi-select
                // with a limit of 50.
                adapter?.setEditable(true)
                lifecycleScope.launch {
                    getAdapterOrNull()?.setFieldsWithValues(
                        viewModel.createDocumentDetailsFieldsWithValuesWithAdditionalFieldsAsync(documentFieldList, fieldValues)
                            .await()
                    )
                    editMode = true
                    requireActivity().invalidateOptionsMenu()

                    binding?.submitButton?.setVisible(editMode)
                    binding?.attachmentHeadingTv?.show()
                    binding?.attachmentHeadingTv?.text = getString(R.string.attachments)
                    binding?.attachmentViewMoreTv?.hide()
                    val selector = getFileSelectorFragment()
                    selector?.setMultiSelect(editMode)
                    selector?.setSelectionLimit(50)
                    getAdapterOrNull()?.notifyDataSetChanged()
                }
            }
        }

        // Returns true for every item, including ones matched by no branch.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if(editMode)
            menu.removeItem(R.id.edit)
    }

    private fun pickAttachments(limit: Int) {
        val selectorFragment = getFileSelectorFragment()
        // The selector must exist and return an ArrayList, since the plain cast throws otherwise;
        // the current attachments are passed so the picker shows them as already chosen.
        selectedAttachments =
            selectorFragment?.getAttachments() as ArrayList<Attachment2>
        (requireActivity() as? BaseActivity)?.activityNavigator?.openAttachmentPicker(
            selectedAttachments, limit, editMode, requireContext()
        )
    }

    /**
     * Stops at the first mandatory field that is null or blank, shows a toast naming it and
     * returns null. Otherwise an empty value becomes null and any other value, even whitespace, is
     * kept as is. For example, a mandatory "  " is rejected, an optional "" is sent as null and an
     * optional " " is sent unchanged. A null adapter gives an empty list, not null.
     */
    private fun collectFieldValues(): List<DocumentDetailsFieldsWithValues>? {
        val valuesMap = adapter?.getValuesByFieldId()

        return mutableListOf<DocumentDetailsFieldsWithValues>().apply {
            valuesMap?.forEach { (fieldId, value) ->
                if (value.mandatory == true && (value.value?.isBlank() == true || value.value == null)) {
                    showToast(
                        String.format(
                            getString(R.string.field_cannot_be_empty), value.fieldTitle
                        )
                    )
                    // forEach and apply are inline, so this return leaves collectFieldValues
                    // itself.
                    return null
                }
                add(
                    DocumentDetailsFieldsWithValues(value.valueId, value = if (value.value.isNullOrEmpty()) null else value.value, documentFieldTypeId = fieldId)
                )
            }
        }.toList()
    }

    /**
     * The flag flips on every call, so callers pass the limit and label that belong to the new
     * state.
     */
    private fun setAttachmentLimit(limit: Int, text: String) {
        getFileSelectorFragment()?.setSelectionLimit(limit)
        binding?.attachmentViewMoreTv?.text = text
        attachmentsExpanded = !attachmentsExpanded
    }

    /**
     * Server attachments already in the selector, or removed by the user, are skipped. For
     * example, if the selector holds id 7, the server returns 7 and 9, and 9 was removed, nothing
     * is added.
     */
    private suspend fun addAttachments(attachments: List<Attachment>) {
        val filteredAttachments = arrayListOf<Attachment2>()
        val ids = hashMapOf<Int?, Attachment2>()

        getFileSelectorFragment()?.getAttachments()?.forEach {
            ids[it.serverId] = it
        }

        attachments.forEach {
            if (!ids.containsKey(it.id) && !selectedFileIds.contains(it.id)) {
                filteredAttachments.add(
                    Attachment2(
                        it.originalUrl,
                        if (AttachmentHelper.isPdfUrl(it.originalUrl)) "pdf" else "jpg",
                        serverId = it.id
                    )
                )
            }
        }
        // Selector updates happen on Main; the limit goes back to the collapsed value of 6.
        withContext(Dispatchers.Main) {
            val selector = getFileSelectorFragment()
            selector?.setAttachments(filteredAttachments)
            selector?.setMultiSelect(editMode)
            selector?.setSelectionLimit(6)
        }

    }

    private fun navigateToDocumentList() {
        binding?.loaderInclude?.llLoader?.hide()
        // The "others" entity type returns to the previous screen; every other type opens the
        // per-template list.
        if (entityType == "others") {
            requireActivity().onBackPressed()
        } else {
            navigateToPerTemplateList()
        }
    }

    private fun confirmDelete() {
        // The title is empty; confirming runs deleteDocument and cancelling does nothing.
        ConfirmDialog(
            requireContext(),
            "",
            getString(R.string.delete_document_message),
            getString(R.string.delete),
            getString(R.string.cancel_text).formatLabel(), object :
                ConfirmListener {
                override fun onConfirm() {
                    deleteDocument()
                }

                override fun onCancel() {

                }
            })
    }
}
