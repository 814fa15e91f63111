/*
 * Callback contract reporting either an I/O failure or a response for an ImageLoadJob.
 */
package app.net;

import java.io.IOException;

public interface ResponseCallback {
    void onFailure(ImageLoadJob call, IOException e);
    void onResponse(ImageLoadJob call, DialogClickListener response);
}
