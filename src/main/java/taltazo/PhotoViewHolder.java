/*
 * Shows one ImageItem in the document-item layout and hides the name and details views, so only
 * the image remains.
 */
package taltazo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DocumentItemBinding;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    DocumentItemBinding binding;
    private int position;

    public PhotoViewHolder(DocumentItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindImage(ImageItem item, int position) {

        this.position = position;
        Bitmap bitmap = item.getBitmap();
        if (bitmap != null) {
            // The thumbnail is a quarter of each side, so 4000x3000 becomes 1000x750. With a null
            // bitmap the image view is not updated.
            Bitmap thumbImage = ThumbnailUtils.extractThumbnail(item.getBitmap(), bitmap.getWidth() / 4, bitmap.getHeight() / 4);
            binding.documentImage.setImageBitmap(thumbImage);
        }
        binding.documentName.setVisibility(View.GONE);
        binding.documentDetails.setVisibility(View.GONE);

    }
}
