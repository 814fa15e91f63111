/*
 * Draws nothing; setController only stores the controller.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in: CameraX's PreviewView; the device has no camera, so the preview stays blank. It keeps its controller. */
public class PreviewView extends FrameLayout {
    public e0.e_2 controller;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(e0.e_2 controller) {
        this.controller = controller;
    }
}
