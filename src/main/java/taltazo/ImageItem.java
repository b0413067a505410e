/*
 * A list entry that carries one Bitmap and reports view type 1, which PhotoAdapter draws as a
 * photo row.
 */
package taltazo;

import android.graphics.Bitmap;

public class ImageItem extends ListItem {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getViewType() {
        return 1;
    }

}
