package J1;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

/** Stand-in: Coil's ImageRequest.Builder under obfuscated names (c the data, c(view) target, b placeholder and error, a build). */
public class h_2 {
    private final ImageRequest.Builder builder;
    public Object c;

    public h_2(Context context) {
        builder = new ImageRequest.Builder(context);
    }

    public void c(ImageView imageView) {
        builder.target(imageView);
    }

    /**
     * Sets placeholder and error together; Coil's Builder sets them separately.
     */
    public void b(int drawableRes) {
        builder.placeholder(drawableRes);
        builder.error(drawableRes);
    }

    public ImageRequest a() {
        return builder.data(c).build();
    }
}
