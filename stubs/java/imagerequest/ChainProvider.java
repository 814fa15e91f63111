package imagerequest;

import android.content.Context;

/** Stand-in: Coil's singleton ImageLoader (Coil.imageLoader) under the name the code calls. */
public final class ChainProvider {
    public static coil.ImageLoader obtain(Context context) {
        return coil.Coil.imageLoader(context);
    }
}
