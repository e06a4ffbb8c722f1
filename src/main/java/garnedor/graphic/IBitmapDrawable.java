package garnedor.graphic;

import android.graphics.Bitmap;

/**
 * Implemented by drawables that can supply their contents as a Bitmap.
 */
public interface IBitmapDrawable {
    /**
     * Request a bitmap representing this instance.
     */
    Bitmap getBitmap();
}
