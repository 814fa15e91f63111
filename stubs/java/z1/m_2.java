package z1;

import coil.ImageLoader;
import coil.request.ImageRequest;

/** Stand-in: Coil's ImageLoader under an obfuscated name (b enqueue). */
public class m_2 {
    public final ImageLoader loader;

    public m_2(ImageLoader loader) {
        this.loader = loader;
    }

    public void b(ImageRequest request) {
        loader.enqueue(request);
    }
}
