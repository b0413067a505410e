/*
 * A RecyclerView adapter over a ListItem list owned by the caller. Type 1 entries are ImageItem
 * photos, and one type 2 entry, appended by the constructor, is the add-photo tile. Tapping a
 * photo's cancel button removes the entry at the position stored in the button's tag and rebinds
 * all rows. Tapping the tile asks the callback for a new image, or shows a toast once the limit is
 * reached.
 */
package taltazo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DocumentItemBinding;
import util.ToastUtils;

import com.yamme1.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private FragmentManager fragmentManager;
    private List<ListItem> items;
    private ApplyTaltazoCallback callback;

    public PhotoAdapter(List<ListItem> items, FragmentManager fragmentManager, ApplyTaltazoCallback callback) {
        this.fragmentManager = fragmentManager;
        // The list is kept by reference and changed in place, so the caller sees the appended tile
        // and every later removal.
        this.items = items;
        this.callback = callback;
        // Trailing placeholder item that opens the "add photo" action
        items.add(new ListItem() {
            @Override
            public int getViewType() {
                return 2;
            }
        });
    }

    private View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag comes from onBindViewHolder. notifyDataSetChanged rebinds every row so the
            // tags match the new positions again; removing index 0 of three photos moves the other
            // two to 0 and 1.
            int position = (int) v.getTag();
            items.remove(position);
            notifyDataSetChanged();
        }
    };

    private void onAddPhotoClicked(View view){
        // The count includes the tile, so below 4 means at most two photos. With three photos plus
        // the tile the count is 4, and the toast shows instead of the request.
        if(getItemCount() < 4) {
            callback.onAddImageRequested();
        } else {

            String msg = view.getContext().getString(R.string.unable_to_upload_more_than_3_images, 3);
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ListItem listItem = items.get(position);
        // The null check covers rows whose layout has no cancel_button.
        View cancelButton = holder.itemView.findViewById(R.id.cancel_button);
        if (cancelButton != null) {
            cancelButton.setTag(position);
        }
        // Only photo rows need binding, because the tile's click handler is set once when its view
        // is created.
        if(listItem.getViewType() == 1) {
            ((PhotoViewHolder) holder).bindImage((ImageItem) listItem, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 1 gets the tile layout.
        if(viewType == 1) {
            DocumentItemBinding binding = DocumentItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            // One shared listener serves every photo row; which entry it removes comes from the
            // tag, not from the holder.
            binding.getRoot().findViewById(R.id.cancel_button).setOnClickListener(removeListener);
            return new PhotoViewHolder(binding);
        }
        else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_photo_place_holder, parent, false);
            layout.setOnClickListener(view-> onAddPhotoClicked(view));
            // RecyclerView.ViewHolder is abstract, so the tile needs an anonymous subclass.
            return new RecyclerView.ViewHolder(layout) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    }
}
