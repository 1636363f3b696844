// Stand-in for androidx.camera.view.PreviewView (CameraX camera preview): an empty frame, since no camera exists here.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    /**
     * Only constructor here; CameraX's PreviewView also has one-, three- and four-argument ones.
     */
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
