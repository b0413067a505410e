/*
 * Lists taltazo tags as cards in a RecyclerView, with an optional campaign banner placed among
 * them. setBanner and the banner's close button both rebuild the list from TaltaZoDataManager
 * through refreshFromDataManager. insertBannerItem adds the banner row unless FeatureFlags reports
 * it hidden. Card rows are not drawn from the list entry itself: onBindViewHolder looks each one
 * up again in TaltaZoDataManager by uniqueId. The Dagger-injected navigator opens the banner's
 * deep link on tap.
 */
package taltazo

import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel
import com.yamme1.R
import databinding.FastagCardBinding
import databinding.ItemListBannerBinding
import app.di.AppComponentHolder
import util.FeatureFlags
import javax.inject.Inject
import listeners.AlertAdapterListener
import navigation.ActivityNavigator
import extensions.hide
import extensions.load
import extensions.setVisible
import viewholder.BaseViewHolder
import viewholder.NullViewHolder

/**
 * Shows taltazo cards plus at most one banner row. A null list is treated as empty.
 */
class TaltaZoAdapter(
    private val taltazoList: List<TaltaZo>?,
    private val listener: AlertAdapterListener?
) : BaseItemAdapter<TaltaZo>(ArrayList(taltazoList ?: emptyList())) {

    /**
     * The card type is 1 and the banner type stays 0. getItemViewType and onCreateViewHolder rely
     * on the two differing.
     */
    private val itemViewType: Int
    private var bannerViewType: Int = 0
    /**
     * Set from outside and run after the banner is closed.
     */
    private var closeCallback: (() -> Unit)? = null
    private var banner: TaltazoBannerCampaignModel.Banner? = null
    /**
     * Fixed at construction and handed out unchanged by getPendingState: a TaltaZoSorter paired
     * with false.
     */
    private val sortState: Pair<ItemSorter<TaltaZo>, Boolean>

    /**
     * Filled by inject in the init block. dagger.Lazy defers building the navigator until the
     * first banner tap.
     */
    @Inject
    lateinit var activityNavigator: dagger.Lazy<ActivityNavigator>

    init {
        this.itemViewType = 1
        // Injection runs during construction, so the app component must exist before any adapter
        // is created.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        this.sortState = Pair(TaltaZoSorter(), false)
    }

    // ---------------------------------------------------------------------
    // Banner-specific functionality
    // ---------------------------------------------------------------------

    private fun createBannerTag(): TaltaZo? {
        // A banner is carried as a TaltaZo whose taltazoBannerModel is set. That field alone marks a
        // row as a banner throughout the adapter.
        return banner?.let { bannerValue ->
            TaltaZo().apply {
                taltazoBannerModel = bannerValue
            }
        }
    }

    /**
     * The banner becomes the fourth row when the list has more than three items, and is appended
     * otherwise. With 5 items it lands at index 3; with 2 items, at index 2. Nothing is added when
     * no banner is set or the banner is hidden. The passed list is changed in place and returned.
     */
    public override fun insertBannerItem(finalList: ArrayList<TaltaZo>): ArrayList<TaltaZo> {
        if (!FeatureFlags.isBannerHidden()) {
            val bannerToAdd = createBannerTag()
            bannerToAdd?.let {
                if (finalList.size <= 3) {
                    finalList.add(it)
                } else {
                    finalList.add(3, it)
                }
            }
        }
        return finalList
    }

    /**
     * Two types: cards and the banner.
     */
    fun getViewTypeCount(): Int {
        return 2
    }

    fun refreshFromDataManager() {
        // The data manager's list is safe-cast. If it is not a List, the adapter keeps its current
        // rows.
        val list = TaltaZoDataManager.getInstance().getDataList() as? List<TaltaZo>
        list?.let {
            fillData(it)
        }
    }

    /** Drops the filter tab's selection: every tag shows again. */
    fun clearSelection() = refreshFromDataManager()

    fun setCloseCallback(callback: (() -> Unit)?) {
        this.closeCallback = callback
    }

    /**
     * Stored before the refresh, so any createBannerTag call during the rebuild uses it.
     */
    fun setBanner(banner: TaltazoBannerCampaignModel.Banner?) {
        this.banner = banner
        refreshFromDataManager()
    }

    // ---------------------------------------------------------------------
    // BaseItemAdapter overrides / implementations
    // ---------------------------------------------------------------------

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TaltaZo> {
        // Inflates the bindings directly, and any type other than the card type gets a banner
        // holder. getItemLayoutId and createViewHolder are not called from here.
        return if (viewType == itemViewType) {
            val taltaZoBinding = FastagCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            TaltazoCardViewHolder(taltaZoBinding)
        } else {
            val bannerBinding = ItemListBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            BannerViewHolder(bannerBinding)
        }
    }

    public override fun onBindViewHolder(holder: BaseViewHolder<TaltaZo>, position: Int) {
        // The casts hold because getItemViewType makes the same taltazoBannerModel test. Banner
        // rows bind the list entry. Card rows bind the data manager's copy found by uniqueId, and
        // when the id is null or not found the holder is not updated.
        if (this.currentList[position].taltazoBannerModel != null) {
            (holder as BannerViewHolder).setData(this.currentList[position])
        } else {
            val uniqueId = this.currentList[position].uniqueId
            if (uniqueId != null) {
                val item = TaltaZoDataManager.getInstance().getItemFromId(uniqueId)
                if (item != null) {
                    (holder as TaltazoCardViewHolder).setData(item)
                }
            }
        }
    }

    public override fun getItemLayoutId(viewType: Int): Int {
        return if (viewType == itemViewType) R.layout.item_taltazo else R.layout.item_list_banner
    }

    public override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<TaltaZo> {
        return NullViewHolder<TaltaZo>(view)
    }

    public override fun createDiffCallback(): DiffUtil.ItemCallback<TaltaZo> {
        return TaltaZoDiffCallback()
    }

    override fun getItemViewType(position: Int): Int {
        return if (currentList[position].taltazoBannerModel != null) {
            bannerViewType
        } else {
            itemViewType
        }
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        listener?.showLoader(isLoading)
    }

    override fun onSearchQueryChanged(isActive: Boolean, searchQuery: String) {}

    override fun getPendingState(): Pair<ItemSorter<TaltaZo>, Boolean> {
        return sortState
    }

    /**
     * BannerViewHolder handles the interactions & data binding
     * for the banner items (ItemListBannerBinding).
     */
    inner class BannerViewHolder(val binding: ItemListBannerBinding)
        : BaseViewHolder<TaltaZo>(binding.root) {

        init {
            // Listeners are set once per holder, and the row that was tapped is resolved at tap
            // time.
            setupClickListeners()
        }

        private fun setupClickListeners() {
            binding.ivClose.setOnClickListener {
                onCloseClicked(this@TaltaZoAdapter, it)
            }

            binding.ivBannerImage.setOnClickListener {
                onBannerClicked(this@BannerViewHolder, this@TaltaZoAdapter, it)
            }
        }

        private fun onCloseClicked(adapter: TaltaZoAdapter, view: View?) {
            FeatureFlags.hideBanner()
            // The list is rebuilt, and the callback runs, after the banner has been marked hidden.
            adapter.refreshFromDataManager()
            adapter.closeCallback?.invoke()
        }

        private fun onBannerClicked(holder: BannerViewHolder, adapter: TaltaZoAdapter, view: View?) {
            // adapterPosition is NO_POSITION while the row is being removed or is not yet laid
            // out, and the tap is ignored then. A banner without a deep link does nothing.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return
            val item = adapter.currentList[pos]
            val deepLink = item.taltazoBannerModel?.deep_link
            if (deepLink != null) {
                adapter.activityNavigator.get()?.openDeepLink(holder.itemView.context, deepLink)
            }
        }

        override fun setData(t: TaltaZo) {
            // Close starts hidden on every bind because holders are reused. It shows only after
            // the image loads, and only when dismissable is true.
            binding.ivClose.hide()

            t.taltazoBannerModel?.let { bannerModel ->
                bannerModel.image_path?.let { imagePath ->
                    binding.ivBannerImage.load(
                        imagePath,
                        requestListener = object : RequestListener<Drawable> {
                            // Returning true tells Glide the failure is handled, so the target is
                            // not notified. The whole banner row is hidden instead.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                binding.root.hide()
                                return true
                            }
                            // Returning false lets Glide set the image on the view as usual.
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                binding.ivClose.setVisible(bannerModel.dismissable == true)
                                return false
                            }
                        }
                    )
                }
            }
        }

        override fun setListeners() {}
    }

    class TaltaZoDiffCallback : DiffUtil.ItemCallback<TaltaZo>() {
        override fun areItemsTheSame(oldTaltazo: TaltaZo, newTaltazo: TaltaZo): Boolean {
            // Rows with the same uniqueId are treated as the same item. Their contents are then
            // compared with TaltaZo equality.
            return oldTaltazo.uniqueId == newTaltazo.uniqueId
        }
        override fun areContentsTheSame(oldTaltazo: TaltaZo, newTaltazo: TaltaZo): Boolean {
            return oldTaltazo == newTaltazo
        }
    }
}
