/*
 * Runs the vehicle-details step of a Taltazo application: it collects a vehicle number, a delivery
 * address and RC images, then submits them and opens the payment web view. A vehicle number is
 * saved only after it passes a regex check. It is then looked up, and the lookup result either
 * shows an existing application's status or unlocks the rest of the form. State that outlives this
 * screen sits on the activity-scoped BuyTaltazoActivityViewModel. Loader, selection and error
 * LiveData sit on the fragment-scoped view model. Continue is turned on only through
 * updateContinueButton, which every input change calls again.
 */
package taltazo.address.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EnterVehicleNumberBinding
import app.binding.VehicleDetailsBinding
import app.di.AppComponentHolder
import attachment.Attachment2
import callbacks.DeliveryAddressCallback
import com.ixlevio.common.base.AttachmentPickerActivity
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.taltazo_new.viewmodels.BuyTaltazoActivityViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleDetailsFragmentViewModel
import com.yamme1.R
import extensions.ImageLoader
import extensions.ViewExtensions
import navigation.ActivityNavigator
import app.data.Resource
import utils.KeyboardHelper
import util.ToastUtils
import java.util.regex.Pattern

/**
 * Acts as the DeliveryAddressCallback for the add/edit address dialogs it opens, so their results
 * come back through onAddressAdded and onAddressUpdated.
 */
class TaltazoVehicleDetailsFragment : BaseFragment(), DeliveryAddressCallback {

  private lateinit var dataBinding: VehicleDetailsBinding
  private lateinit var enterVehicleBinding: EnterVehicleNumberBinding
  private val taltazoVehicleViewModel: TaltazoVehicleDetailsFragmentViewModel by viewModels()
  /**
   * Shared with the host activity, so the vehicle number, the chosen class and any earlier
   * application survive moving between steps.
   */
  private val buyTaltazoViewModel: BuyTaltazoActivityViewModel by activityViewModels()
  /**
   * Local copy of the address list: it is replaced when the list loads and prepended to when an
   * address is added, and the adapter is refreshed from it.
   */
  private var deliveryAddresses = mutableListOf<DeliveryAddressModel>()
  /**
   * Maps image id to URL for already uploaded RC images the user removed; it is sent with every
   * submission and never cleared here.
   */
  private val deletedImages = HashMap<String, String>()
  lateinit var activityNavigator: ActivityNavigator
  /**
   * Stays null when the host is not an AttachmentPickerActivity, and every use is null-safe, so
   * the image features then do nothing.
   */
  private var fileSelector: FileSelectorFragment? = null

  /**
   * Injection runs at construction and again from setupComponents; activityNavigator must be set
   * before onApplicationSent uses it.
   */
  init {
    AppComponentHolder.getInstance().getComponent().inject(this)
  }

  override fun setupComponents() {
    AppComponentHolder.getInstance().getComponent().inject(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    dataBinding = VehicleDetailsBinding.inflate(inflater, container, false)
    // Alias for the included vehicle-number section, so later code does not repeat the path
    // through dataBinding.
    enterVehicleBinding = dataBinding.vehicleNumberSection
    return dataBinding.root
  }

  private val tag = "TaltazoVehicleDetailsFragment"

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must run before initViews, because refreshScreen restores RC images into the selector and
    // updateContinueButton counts its attachments.
    fileSelector =
        (context as? AttachmentPickerActivity)?.attachFileSelectorFragment(
            childFragmentManager,
            getString(R.string.apply_taltazo_tag),
        )

    initViews()
    setupFileSelectorCallbacks()
  }

  private fun initViews() {
    observeLoader()
    setupVehicleNumberSection()
    setContinueButtonEnabled(false)
    setupAddressSection()
    observeEditClicks()
    observeSelectedAddress()
    observeErrorMessages()
    refreshScreen()
  }

  private fun observeLoader() {
    val showLoader = taltazoVehicleViewModel.showLoader
    // Skips registering while an observer is still attached, so callbacks do not fire twice for
    // one value.
    if (!showLoader.hasObservers()) {
      showLoader.observe(viewLifecycleOwner, ::onLoadingChanged)
    }
  }

  private fun onLoadingChanged(isLoading: Boolean) {
    ViewExtensions.setProgressVisible(dataBinding.llLoader.root, isLoading)
  }

  private fun setupVehicleNumberSection() {
    restoreVehicleNumber()
    setupVehicleNumberInput()
    setupVehicleNumberListeners()
  }

  /**
   * Starts editable with Save disabled. A number already held by the activity view model is shown
   * formatted and locked with Save hidden; otherwise Save is shown.
   */
  private fun restoreVehicleNumber() {
    enterVehicleBinding.etVehicleNumber.isEnabled = true
    ViewExtensions.hide(enterVehicleBinding.editVehicleNumber)
    setSaveButtonEnabled(false)

    buyTaltazoViewModel.taltazoVehicleNumber?.let {
      enterVehicleBinding.etVehicleNumber.setText(ViewExtensions.formatVehicleNumber(it))
      ViewExtensions.hide(enterVehicleBinding.saveVehicleNumber)
      enterVehicleBinding.etVehicleNumber.isEnabled = false
    }
        ?: ViewExtensions.show(enterVehicleBinding.saveVehicleNumber)
  }

  private fun setupVehicleNumberInput() {
    enterVehicleBinding.etVehicleNumber.apply {
      // Appends to the existing filters instead of replacing them, so any length limit from the
      // layout is kept.
      filters = filters + InputFilter.AllCaps()
      addTextChangedListener(
          object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
              // Save is enabled exactly while the field has text.
              s?.let { setSaveButtonEnabled(it.isNotEmpty()) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
          }
      )
    }
  }

  private fun setupVehicleNumberListeners() {
    enterVehicleBinding.editVehicleNumber.setOnClickListener(::onEditVehicleNumberClicked)

    enterVehicleBinding.etVehicleNumber.addTextChangedListener(
        object : TextWatcher {
          // Any keystroke clears the error flag, which updateContinueButton reads when deciding
          // whether Continue is allowed.
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            enterVehicleBinding.vehicleNumberLayout.setErrorEnabled(false)
          }

          override fun afterTextChanged(s: Editable?) = Unit

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
              Unit
        }
    )
  }

  /**
   * Reopens the locked number for editing and puts the cursor at the end; it swaps the edit icon
   * for Save so the new value has to be validated again.
   */
  private fun onEditVehicleNumberClicked(view: View) {
    enterVehicleBinding.etVehicleNumber.isEnabled = true
    KeyboardHelper.showKeyboard(context, enterVehicleBinding.etVehicleNumber)
    enterVehicleBinding.etVehicleNumber.requestFocus()
    enterVehicleBinding.etVehicleNumber.setSelection(enterVehicleBinding.etVehicleNumber.length())

    ViewExtensions.hide(enterVehicleBinding.editVehicleNumber)
    ViewExtensions.show(enterVehicleBinding.saveVehicleNumber)
  }

  private fun observeEditClicks() {
    val editIconClickedLiveData = taltazoVehicleViewModel.editIconClickedLiveData
    if (!editIconClickedLiveData.hasObservers()) {
      editIconClickedLiveData.observe(viewLifecycleOwner, ::onEditIconClicked)
    }
  }

  private fun onEditIconClicked(isEditIconClicked: Boolean) {
    // Only a true value opens the edit dialog, so posting false on this LiveData is ignored.
    if (isEditIconClicked) {
      showEditAddressDialog()
    }
  }

  private fun setupAddressSection() {
    observeAddressList()
    setupAddressRecycler()
    dataBinding.addressSection.addAddress.setOnClickListener(::onAddAddressClicked)
  }

  private fun onAddAddressClicked(view: View) {
    showAddAddressDialog()
  }

  private fun setupAddressRecycler() {
    dataBinding.addressSection.addressList.apply {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = taltazoVehicleViewModel.deliveryAddressAdapter
      itemAnimator = DefaultItemAnimator()
    }
  }

  private fun observeAddressList() {
    val addressList = taltazoVehicleViewModel.fetchAddressList()
    if (!addressList.hasObservers()) {
      addressList.observe(viewLifecycleOwner, ::onAddressListLoaded)
    }
  }

  /**
   * Hides the loader first. On error only a toast is shown and the current list stays. Null data
   * changes nothing. Otherwise the list is replaced, the add button is capped, the adapter is
   * refreshed and a selection is made.
   */
  private fun onAddressListLoaded(dataWrapper: Resource<List<DeliveryAddressModel>>) {
    taltazoVehicleViewModel.showLoader.postValue(false)

    if (dataWrapper.error != null) {
      ToastUtils.showDefaultError()
      return
    }

    dataWrapper.data?.let {
      deliveryAddresses = it.toMutableList()
      updateAddAddressButton()
      taltazoVehicleViewModel.refreshAdapter(deliveryAddresses)
      selectDeliveryAddress()
    }
  }

  private fun observeSelectedAddress() {
    val selectedDeliveryAddressLiveData = taltazoVehicleViewModel.selectedDeliveryAddressLiveData
    if (!selectedDeliveryAddressLiveData.hasObservers()) {
      selectedDeliveryAddressLiveData.observe(
          viewLifecycleOwner,
          ::onSelectedAddressChanged,
      )
    }
  }

  /**
   * Any selection change, including null, recomputes Continue, since a selected address id is one
   * of its conditions.
   */
  private fun onSelectedAddressChanged(model: DeliveryAddressModel?) {
    updateContinueButton()
  }

  private fun observeErrorMessages() {
    val taltazoVehicleErrorMessageLiveData = taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData
    if (!taltazoVehicleErrorMessageLiveData.hasObservers()) {
      taltazoVehicleErrorMessageLiveData.observe(
          viewLifecycleOwner,
          ::onVehicleNumberError,
      )
    }
  }

  /**
   * Also receives the status messages from showStatusMessage. Turning the error on makes
   * updateContinueButton disable Continue, and the field is re-enabled so the number can be
   * corrected.
   */
  private fun onVehicleNumberError(message: String?) {
    enterVehicleBinding.vehicleNumberLayout.run {
      setErrorEnabled(true)
      setError(message)
    }
    updateContinueButton()

    enterVehicleBinding.etVehicleNumber.isEnabled = true
    KeyboardHelper.showKeyboard(context, enterVehicleBinding.etVehicleNumber)
    enterVehicleBinding.etVehicleNumber.setSelection(enterVehicleBinding.etVehicleNumber.length())
  }

  /**
   * Always starts collapsed with the show label. Each price comes from the vehicle class selected
   * on the activity view model.
   */
  private fun setupPriceBreakup() {
    val costBreakupLayout = dataBinding.priceSection.costBreakup
    ViewExtensions.hide(costBreakupLayout)

    dataBinding.showBreakup.text = getString(R.string.show_breakup)

    val costBreakup = buyTaltazoViewModel.selectedVehicleClass?.cost_breakup
    dataBinding.priceSection.issuanceFee.text =
        getString(R.string.price_format, costBreakup?.tag_issuance_fee.toString())
    dataBinding.priceSection.issuanceGst.text =
        getString(R.string.price_format, costBreakup?.gst_on_tag_issuance_fee.toString())
    dataBinding.priceSection.deliveryCharges.text =
        getString(R.string.price_format, costBreakup?.delivery_charges.toString())
    dataBinding.totalPrice.text = getString(R.string.price_format, costBreakup?.totalString)

    dataBinding.showBreakup.setOnClickListener(::onPriceBreakupToggled)
  }

  /**
   * Toggles on the current visibility and keeps the label in step: visible becomes hidden with the
   * show label, and the reverse.
   */
  private fun onPriceBreakupToggled(v: View) {
    val costBreakupLayout = dataBinding.priceSection.costBreakup
    if (costBreakupLayout.visibility == View.VISIBLE) {
      ViewExtensions.setVisible(costBreakupLayout, false)
      dataBinding.showBreakup.text = getString(R.string.show_breakup)
    } else {
      ViewExtensions.setVisible(costBreakupLayout, true)
      dataBinding.showBreakup.text = getString(R.string.hide_breakup)
    }
  }

  private fun setupFileSelectorCallbacks() {
    fileSelector?.setFileListEmptyListener(::onImagesChanged)

    // remember already uploaded RC images that the user removed
    fileSelector?.setAttachmentRemovedListener { attachment ->
      buyTaltazoViewModel.taltazoVehicleApplication?.rcImageList?.forEach { model ->
        if (attachment.uri.equals(model.imageUrl)) {
          // A removed attachment is recorded only when its URI equals an uploaded image's URL and
          // that image has both an id and a URL. Re-removing the same id just overwrites the
          // entry.
          model.imageId?.let { id -> model.imageUrl?.let { url -> deletedImages[id] = url } }
        }
      }
    }
  }

  /**
   * Turns the saved application's RC image URLs into attachments. The selector is reset only when
   * at least one URL exists, so a missing or empty list leaves the current attachments as they
   * are.
   */
  private fun restoreRcImages() {
    val attachmentUrlList =
        buyTaltazoViewModel.taltazoVehicleApplication?.rcImageList?.mapNotNull { it.imageUrl }

    val attachments = attachmentUrlList?.map { Attachment2(it) }?.toMutableList()

    if (!attachments.isNullOrEmpty()) {
      fileSelector?.clearAttachments()
      fileSelector?.setAttachments(attachments)
    }
  }

  private fun onImagesChanged(isEmpty: Boolean) {
    updateContinueButton()
  }

  /**
   * Kept as fields so the same listener instance is handed over every time the button is toggled.
   */
  private val continueClickListener = View.OnClickListener(::onContinueClicked)

  private val saveClickListener = View.OnClickListener(::onSaveClicked)

  private fun onContinueClicked(view: View) {
    submitApplication()
  }

  private fun onSaveClicked(view: View) {
    validateVehicleNumber()
  }

  private fun submitApplication() {
    val attachmentList = fileSelector?.getAttachments()
    // The loader is posted before the attachment check, and onApplicationSent hides it again.
    taltazoVehicleViewModel.showLoader.postValue(true)

    if (attachmentList != null) {
      sendApplication(attachmentList)
    } else {
      ToastUtils.showToastRes(R.string.please_attach_rc_images)
    }
  }

  private fun validateVehicleNumber() {
    // Whitespace is stripped before matching, for example "MH 12 AB 1234" becomes "MH12AB1234".
    // The whole string must begin with two letters and end with three digits, so "AB123" passes
    // and "A1234" fails.
    val enteredNumber = enterVehicleBinding.etVehicleNumber.text.toString().replace("\\s".toRegex(), "")
    if (Pattern.matches("(^[A-Za-z]{2})(.*[0-9]{3}$)", enteredNumber)) {
      // The compact form is written back, and the field is locked while the status lookup runs.
      enterVehicleBinding.etVehicleNumber.setText(enteredNumber)
      KeyboardHelper.hideKeyboard(enterVehicleBinding.etVehicleNumber, context)
      enterVehicleBinding.etVehicleNumber.isEnabled = false
      fetchApplicationStatus(enteredNumber)
    } else {
      taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData.postValue(
          getString(R.string.please_enter_a_valid_vehicle_number)
      )
    }
  }

  private fun sendApplication(attachmentList: List<Attachment2>) {
    val addressId = taltazoVehicleViewModel.selectedDeliveryAddressLiveData.value?.id
    val classId = buyTaltazoViewModel.selectedVehicleClass?.id?.toInt()
    // Read from the field as displayed, so it may be the formatted form set by
    // restoreVehicleNumber.
    val vehicleNumber = dataBinding.vehicleNumberSection.etVehicleNumber.text.toString()
    // Counts as an update when either an earlier vehicle application was found or a submission
    // already got a response in this flow.
    val isUpdate =
        buyTaltazoViewModel.taltazoVehicleApplication != null ||
            buyTaltazoViewModel.taltazoApplication != null

    val application =
        taltazoVehicleViewModel.sendTaltazoApplication(
            vehicleNumber,
            addressId,
            classId,
            attachmentList,
            deletedImages,
            isUpdate,
        )
    if (!application.hasObservers()) {
      application.observe(viewLifecycleOwner, ::onApplicationSent)
    }
  }

  private fun onApplicationSent(dataWrapper: Resource<TaltazoApplicationResponse>) {
    // Stored before the error check, so a failed call overwrites any earlier response with
    // whatever data it carries, and that changes isUpdate on the next submission.
    buyTaltazoViewModel.taltazoApplication = dataWrapper.data

    taltazoVehicleViewModel.showLoader.postValue(false)
    if (dataWrapper.error != null) {
      dataWrapper.error?.let { ToastUtils.showToast(it.message) } ?: ToastUtils.showDefaultError()
      return
    }

    dataWrapper.data?.let {
      // The response's deep link opens in the payment web view, titled with the payment string.
      activityNavigator.openWebView(
          requireActivity(),
          it.deepLink,
          getString(R.string.taltazo_payment),
          false,
      )
      // After the payment web view opens, the taltazo is fetched by id only if the response carries
      // one.
      it.taltazoId?.let { id -> TaltaZoDataManager.getInstance().getAndFetch(id) }
    }
  }

  private fun fetchApplicationStatus(vehicleNumber: String) {
    val applicationStatus = taltazoVehicleViewModel.fetchTaltazoVehicleApplicationStatus(vehicleNumber)
    if (!applicationStatus.hasObservers()) {
      applicationStatus.observe(viewLifecycleOwner, ::onApplicationStatusLoaded)
    }
  }

  /**
   * Branches on whether data is present. A Resource with null data takes the new-vehicle path
   * whether or not it has an error, while an error on a non-null result only shows a toast.
   */
  private fun onApplicationStatusLoaded(dataWrapper: Resource<TaltazoVehicleApplicationStatusModel>) {
    taltazoVehicleViewModel.showLoader.postValue(false)

    dataWrapper.data?.let {
      if (dataWrapper.error != null) {
        ToastUtils.showToast(dataWrapper.error?.message)
        return
      }

      // Saving the found application before refreshScreen lets the address selection, RC images
      // and Continue state pick it up.
      buyTaltazoViewModel.taltazoVehicleApplication = dataWrapper.data
      refreshScreen()

      // A non-null taltazoStatus means this vehicle already has an application. The status message
      // is shown and Continue stays disabled; otherwise the number is locked with the edit button
      // visible.
      buyTaltazoViewModel.taltazoVehicleApplication?.taltazoStatus?.let {
        showStatusMessage(it.toInt())
        setContinueButtonEnabled(false)
      }
          ?: run {
            ViewExtensions.show(enterVehicleBinding.editVehicleNumber)
            ViewExtensions.hide(enterVehicleBinding.saveVehicleNumber)
          }

      return
    }
        ?: run {
          continueApplication()

          // filter full urls & upload rest
          val imagesTobeUpload = mutableListOf<Attachment2>()
          // Keeps only attachments whose URI is not a web URL. For example, an https image
          // restored from another application is dropped while a local content URI stays; an
          // attachment with a null URI is dropped as well.
          fileSelector?.getAttachments()?.forEach { attachment ->
            attachment.uri?.let { url ->
              val isWebUrl = Patterns.WEB_URL.matcher(url).matches()
              if (!isWebUrl) imagesTobeUpload.add(attachment)
            }
          }

          // clear all images
          fileSelector?.clearAttachments()

          // add new attachments
          fileSelector?.setAttachments(imagesTobeUpload)

          // Runs after the attachment list is rebuilt, so the image condition reflects the
          // filtered list.
          updateContinueButton()
        }
  }

  /**
   * Continue is recomputed last because it reads the selection and attachments set by the steps
   * before it.
   */
  private fun refreshScreen() {
    selectDeliveryAddress()
    bindVehicleClass()
    setupPriceBreakup()
    restoreRcImages()
    updateContinueButton()
  }

  private fun continueApplication() {
    enterVehicleBinding.etVehicleNumber.isEnabled = false
    ViewExtensions.show(enterVehicleBinding.editVehicleNumber)
    ViewExtensions.hide(enterVehicleBinding.saveVehicleNumber)
  }

  /**
   * The address saved on an existing application is selected first, then the first loaded address;
   * with neither, the selection is left as it is.
   */
  private fun selectDeliveryAddress() {
    // get address from delivery address to show already selected address
    val deliveryAddress = buyTaltazoViewModel.taltazoVehicleApplication?.deliveryAddress
    deliveryAddress?.let { taltazoVehicleViewModel.deliveryAddressAdapter.setSelectedAddress(it) }
        ?: run {
          // set first address as selected address
          if (deliveryAddresses.isNotEmpty())
              taltazoVehicleViewModel.deliveryAddressAdapter.setSelectedAddress(
                  deliveryAddresses[0],
              )
        }
  }

  private fun bindVehicleClass() {
    val classData = buyTaltazoViewModel.selectedVehicleClass
    ImageLoader.loadImage(dataBinding.vehicleClass.vehicleClassIv, classData?.image_url)
    dataBinding.vehicleClass.vehicleClassTitleTv.text = classData?.name
  }

  /**
   * All four must hold. For example, "AB123" with an address whose id is 5, one image and no error
   * enables it, while clearing the images disables it.
   */
  private fun updateContinueButton() {
    val addressId = taltazoVehicleViewModel.selectedDeliveryAddressLiveData.value?.id
    val vehicleNumber = enterVehicleBinding.etVehicleNumber.text.toString()
    val imageIsSelected = fileSelector?.getAttachments().isNullOrEmpty().not()
    val isErrorShown = enterVehicleBinding.vehicleNumberLayout.isErrorEnabled
    val enabled =
        vehicleNumber.isNotEmpty() && addressId != null && imageIsSelected && !isErrorShown
    setContinueButtonEnabled(enabled)
  }

  private fun updateAddAddressButton() {
    // Hides the add button once 10 or more addresses exist; nothing here shows it again.
    if (deliveryAddresses.size >= 10) {
      ViewExtensions.hide(dataBinding.addressSection.addAddress)
    }
  }

  private fun setContinueButtonEnabled(enabled: Boolean) {
    ViewExtensions.setEnabledWithClick(dataBinding.continueButton, enabled, continueClickListener)
  }

  private fun setSaveButtonEnabled(enabled: Boolean) {
    ViewExtensions.setEnabledWithClick(enterVehicleBinding.saveVehicleNumber, enabled, saveClickListener)
  }

  private fun showAddAddressDialog() {
    // Passing null opens the dialog for a new address; its result comes back through
    // onAddressAdded.
    val dialog = AddDeliveryAddressFragment.newInstance(null)
    dialog.show(childFragmentManager, "ADD_DELIVERY_ADDRESS_DIALOG")
    dialog.callback = this
  }

  private fun showEditAddressDialog() {
    // Pre-filled with the current selection, which may be null; the result comes back through
    // onAddressUpdated.
    val dialog =
        AddDeliveryAddressFragment.newInstance(
            taltazoVehicleViewModel.selectedDeliveryAddressLiveData.value,
        )
    dialog.show(childFragmentManager, "ADD_DELIVERY_ADDRESS_DIALOG")
    dialog.callback = this
  }

  override fun onAddressAdded(model: DeliveryAddressModel?) {
    model?.let {
      // The new address goes to the top of the list and becomes the selection, and the cap is
      // checked again first.
      this.deliveryAddresses.add(0, it)
      updateAddAddressButton()
      taltazoVehicleViewModel.refreshAdapter(deliveryAddresses)
      taltazoVehicleViewModel.deliveryAddressAdapter.setSelectedAddress(it)
    }
  }

  override fun onAddressUpdated(model: DeliveryAddressModel?) {
    model?.let {
      for (index in deliveryAddresses.indices) {
        val tempId = deliveryAddresses[index].id
        if (tempId != null) {
          // Entries are matched by comparing the list id converted to Int with the model's id; a
          // match is replaced in place.
          if (tempId.toInt() == it.id) {
            deliveryAddresses[index] = it
          }
          // Posted for each entry that has an id, so the updated model becomes the selection
          // whenever the list holds any entry with an id.
          taltazoVehicleViewModel.selectedDeliveryAddressLiveData.postValue(it)
        }
      }
      taltazoVehicleViewModel.refreshAdapter(deliveryAddresses)
    }
  }

  /**
   * Each message goes out on the error LiveData, so it shows as the input error and keeps Continue
   * disabled. Statuses 1 and 2 post nothing, and any number not listed gets the applied message.
   */
  private fun showStatusMessage(status: Int) {
    when (status) {
      // no message for these statuses
      1,
      2 -> Unit
      3,
      6 ->
          taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData.postValue(
              getString(R.string.taltazo_under_verification_message)
          )
      7 ->
          taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData.postValue(
              getString(R.string.taltazo_dispatched_message)
          )
      11 ->
          taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData.postValue(
              getString(R.string.taltazo_confirmed_message)
          )
      12 ->
          taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData.postValue(
              getString(R.string.taltazo_rejected_message)
          )
      else ->
          taltazoVehicleViewModel.taltazoVehicleErrorMessageLiveData.postValue(
              getString(R.string.taltazo_applied_message)
          )
    }
  }

  companion object Factory {
    /**
     * Returns a new instance with no arguments; everything the screen needs comes from the shared
     * view models.
     */
    fun create(): TaltazoVehicleDetailsFragment {
      return TaltazoVehicleDetailsFragment()
    }
  }

  override fun getScreenName(): String = "Taltazo_vehicle_Details"

  override fun setViewId(): Int = R.layout.fragment_taltazo_vehicle_details
}
