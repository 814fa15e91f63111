package e0;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

/**
 * Stand-in: CameraX's CameraController on a device stand-in with a back (1) and a front (0) lens and
 * a torch: f enableTorch (reported on getTorchState, 1 on and 0 off), i hasCamera, k setCameraSelector,
 * and the analyzer that each camera frame would reach (the stand-in delivers none).
 */
public class e_2 {
    public final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
    public E.q_2 cameraSelector;
    public Executor analyzerExecutor;
    public androidx.core.util.Consumer<m5.a_2> analyzer;

    public void f(boolean enabled) {
        torchState.setValue(enabled ? 1 : 0);
    }

    public boolean i(E.q_2 selector) {
        return true;
    }

    public void k(E.q_2 selector) {
        this.cameraSelector = selector;
    }

    public MutableLiveData<Integer> getTorchState() {
        return torchState;
    }

    public void setImageAnalysisAnalyzer(Executor executor, androidx.core.util.Consumer<m5.a_2> analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }
}
