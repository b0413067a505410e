/*
 * Lists strings as plain title rows, one per entry in titleList, with no selection or click
 * handling. The list is copied into mConfigList at construction, so later changes to the caller's
 * list do not reach the adapter.
 */
package taltazo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TitleItemBinding
import com.ixlevio.common.adapter.BaseRecyclerAdapter
import viewholder.BaseViewHolder

class TitleAdapter(titleList: List<String>) :
    BaseRecyclerAdapter<TitleAdapter.TitleViewHolder, String>() {

    init {
        mConfigList = titleList.toMutableList()
    }

    inner class TitleViewHolder(val binding: TitleItemBinding) :
        BaseViewHolder<String>(binding.root) {

        override fun setData(t: String) {
            binding.title.text = t
        }

        /**
         * Left empty because title rows take no input.
         */
        override fun setListeners() {

        }
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.setData(mConfigList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val binding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mConfigList.size
    }
}
