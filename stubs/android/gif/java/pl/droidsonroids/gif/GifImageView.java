// Small working replacement for android-gif-drawable's GifImageView (pl.droidsonroids.gif): the served AAR decodes
// through its own native library, which cannot load under Robolectric. This one is a plain ImageView: a GIF resource
// or file set on it shows as the platform decodes it (its first frame).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
