/*
 * Feeds the intro carousel to a RecyclerView-based pager, one page per item, with each page
 * inflated from item_onboarding.
 */
package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yamme1.R
import onboardingmodel.OnBoardingItem

/** The pages of the intro carousel: image, title and description of each item. */
class OnBoardingPagerAdapter(private val items: List<OnBoardingItem>) :
    RecyclerView.Adapter<OnBoardingPagerAdapter.PageHolder>() {

    /**
     * Finds the page's three views once, when the holder is created, so binding only sets their
     * content.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_onboarding)
        val title: TextView = view.findViewById(R.id.tv_onboarding_title)
        val description: TextView = view.findViewById(R.id.tv_onboarding_description)
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches the page itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false))

    /**
     * Copies the item at this position into the page's image and texts, replacing whatever a
     * recycled page showed.
     */
    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.image)
        holder.title.text = item.title
        holder.description.text = item.description
    }

    /**
     * One page per item, so an empty list shows no pages.
     */
    override fun getItemCount() = items.size
}
