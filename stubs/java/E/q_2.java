package E;

import java.util.LinkedHashSet;

/** Stand-in: CameraX's CameraSelector, made from its camera filters. */
public final class q_2 {
    public final LinkedHashSet filters;

    public q_2(LinkedHashSet filters) {
        this.filters = filters;
    }
}
