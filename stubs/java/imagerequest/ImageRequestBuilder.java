package imagerequest;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

/** Stand-in: Coil's ImageRequest.Builder with its data field set directly (data, target, build). */
public final class ImageRequestBuilder {
    private final ImageRequest.Builder builder;
    public Object data;

    public ImageRequestBuilder(Context context) {
        builder = new ImageRequest.Builder(context);
    }

    public ImageRequestBuilder target(ImageView imageView) {
        builder.target(imageView);
        return this;
    }

    public ImageRequest build() {
        return builder.data(data).build();
    }
}
