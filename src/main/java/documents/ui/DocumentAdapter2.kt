/*
 * Shows documents as cards in an adapter built on BaseItemAdapter, which is given a copy of the
 * list. Each card shows the type, an optional name and phone number, an expiry badge coloured by
 * whether the expiry time has passed, the date it was added, and a reminder action whose label and
 * position depend on whether the document has a reminder with an overdue date. Every tap ends in
 * navigationListener.navigateToDocument with different openReminder and isUpdate flags. Loading
 * and search state from the base adapter go to the two callbacks given at construction.
 */
package documents.ui

import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.binding.DocumentCardBinding
import com.ixlevio.common.base.BaseItemAdapter
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.documents.models.Document
import com.yamme1.R
import utils.formatDate
import utils.toReadableDate
import extensions.getStringRes
import extensions.hide
import extensions.show
import viewholder.BaseViewHolder
import listeners.AlertAdapterListener
import formats.DateFormats
import navigation.DocumentActionListener
import java.util.Date

class DocumentAdapter2(
    private val list: MutableList<Document>,
    private val showLoaderListener: AlertAdapterListener,
    private val isLoadingCallback: ((Boolean) -> Unit)?,
    val navigationListener: DocumentActionListener
) : BaseItemAdapter<Document>(ArrayList(list)) {

    /**
     * Every view type uses the same card layout.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_document_card_list
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<Document> {
        return DocumentViewHolder(view)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<Document> {
        return DocumentDiffCallback()
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        // Loading state from the base adapter is passed on unchanged.
        showLoaderListener.showLoader(isLoading)
    }

    // Tells the screen whether a search left no document to show.
    override fun onSearchQueryChanged(isActive: Boolean, searchQuery: String) {
        // A null callback means the search state is dropped.
        isLoadingCallback?.invoke(isActive)
    }

    override fun getPendingState(): Pair<ItemSorter<Document>, Boolean>? {
        return null
    }


    /**
     * Inflating the card binding here and passing it along with its root gives the holder's
     * binding-based setData real views to fill.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Document> {
        val alertBinding = DocumentCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DocumentViewHolder(alertBinding.root, alertBinding)
    }

    inner class DocumentViewHolder(
        private val view: View,
        val binding: DocumentCardBinding? = null
    ) : BaseViewHolder<Document>(view) {

        override fun setData(t: Document) {
            binding?.documentTypeTv?.text = t.documentTypeName
            // Each optional field sets visibility in both directions, because holders are reused
            // and a card that hid a field for one document must show it again for the next.
            t.name?.let {
                binding?.detailsNameTv?.show()
                binding?.detailsNameTv?.text = it
            } ?: binding?.detailsNameTv?.hide()
            t.phoneNumber?.let {
                binding?.detailsNumberTv?.show()
                binding?.detailsNumberTv?.text = it
            } ?: binding?.detailsNumberTv?.hide()
            t.expiryDate?.let {expiryDate->
                binding?.expiryDateTv?.show()
                // The comparison is in epoch milliseconds and strict, so an expiry 1000 ms from
                // now gets the grey expiring badge, while an expiry equal to the current time
                // already gets the red expired badge.
                if (System.currentTimeMillis() < expiryDate.toLong()) {
                    setExpiryBadge(
                        ContextCompat.getDrawable(view.context, R.drawable.grey_bg_rounded_4),
                        ContextCompat.getColor(view.context, R.color.smalltext_lightgrey),
                        String.format(
                            getStringRes(R.string.expiring_on),
                            expiryDate.toLong().formatDate()
                        )
                    )
                } else {
                    setExpiryBadge(
                        ContextCompat.getDrawable(view.context, R.drawable.bg_red_rounded_4),
                        ContextCompat.getColor(view.context, R.color.cherry_red),
                        String.format(
                            getStringRes(R.string.expired_on),
                            expiryDate.toLong().formatDate()
                        )
                    )
                }
            } ?: binding?.expiryDateTv?.hide()
            binding?.addedOnTv?.text = String.format(getStringRes(R.string.added_on),
                t.creationDate.toReadableDate())

            // Set On Click Listeners
            binding?.root?.setOnClickListener {
                // Tapping anywhere on the card opens the document with the reminder closed.
                onDeleteClick(t,it)
            }
            // Only a reminder that has an overdue date gets the edit state; a missing reminder or
            // a reminder without that date both fall back to the set state.
            t.reminder?.let {
                it.overDueDate?.let { overDueDate->
                    showEditReminder(t.id,overDueDate.toLong())
                } ?: showSetReminder(t.id)
            } ?: showSetReminder(t.id)
        }


        private fun setExpiryBadge(bg: Drawable?, color: Int, text: String) {
            binding?.expiryDateTv?.background = bg
            binding?.expiryDateTv?.setTextColor(color)
            binding?.expiryDateTv?.text = text
        }

        /**
         * The edit state pins the action to the anchor's end and clears its start constraint, and
         * showSetReminder does the reverse; clearing the other side matters because a reused card
         * switching states would otherwise keep both constraints.
         */
        private fun showEditReminder(id: Int?, overDueDate: Long) {
            binding?.reminderDateTv?.show()
            binding?.reminderActionTv?.show()
            val params =
                binding?.reminderActionTv?.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = binding.reminderAnchor.id
            params.startToStart = ConstraintSet.UNSET
            binding.reminderActionTv.text = getStringRes(R.string.edit_reminder)
            // overDueDate is read as epoch milliseconds through Date(Long) before formatting.
            binding.reminderDateTv.text = String.format(
                getStringRes(R.string.reminder_date_value),
                DateFormats.dateFormat.format(
                    Date(overDueDate)
                )
            )
            binding.reminderActionTv.setOnClickListener {
                onEditReminderClick(
                    id,
                    it
                )
            }
        }

        private fun onEditReminderClick(id: Int?, view: View) {
            // A null id means the tap does nothing; otherwise the reminder opens as an update of
            // the existing one.
            id?.let {
                navigationListener.navigateToDocument(it,
                    openReminder = true,
                    isUpdate = true)
            }
        }

        private fun showSetReminder(id: Int?) {
            // Without a reminder date, the date text is hidden and only the action is shown.
            binding?.reminderDateTv?.hide()
            binding?.reminderActionTv?.show()
            val params =
                binding?.reminderActionTv?.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = binding.reminderAnchor.id
            params.endToEnd = ConstraintSet.UNSET
            binding.reminderActionTv.text = getStringRes(R.string.set_reminder)
            binding.reminderActionTv.setOnClickListener {
                onSetReminderClick(
                    id,
                    it
                )
            }
        }

        private fun onSetReminderClick(id: Int?, view: View) {
            // Same as the edit path but with isUpdate false, so the reminder screen opens for a
            // new reminder.
            id?.let {
                navigationListener.navigateToDocument(it,
                    openReminder = true,
                    isUpdate = false)
            }
        }

        /**
         * Click listeners are attached in setData instead, because they capture the item being
         * bound.
         */
        override fun setListeners() {}

        private fun onDeleteClick(document: Document, view: View) {
            // isUpdate is null here, as distinct from the true and false sent by the two reminder
            // actions.
            document.id?.let {  navigationListener.navigateToDocument(it.toInt(), openReminder = false, isUpdate = null)}
        }
    }

    class DocumentDiffCallback : DiffUtil.ItemCallback<Document>() {
        override fun areItemsTheSame(
            oldDocument: Document,
            newDocument: Document
        ): Boolean {
            // Items count as the same only when they are the same instance, so an equal copy from
            // a fresh list is treated as a different item.
            return oldDocument === newDocument
        }

        override fun areContentsTheSame(
            oldDocument: Document,
            newDocument: Document
        ): Boolean {
            // Content equality relies on Document's own equals.
            return oldDocument == newDocument
        }
    }

}
