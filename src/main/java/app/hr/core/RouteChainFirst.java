/*
 * A singleton BiAction whose accept never returns normally. Initializing the class registers a
 * nested route with CollectionDefaults.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import util.CollectionDefaults;

public final class RouteChainFirst implements BiAction {
    public static final RouteChainFirst instance = new RouteChainFirst();

    /**
     * Throws what CameraStates.createException builds from the first argument; the second argument
     * is ignored.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        throw CameraStates.createException(obj);
    }

    static {
        // Five RouteKey routes nest around AzioneClickListener(1), chained with 2, then 3, 4 and 5
        // going outward. The instance field is set before this block runs.
        CollectionDefaults.register(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, new AzioneClickListener(1)), 2)), 3)), 4)), 5)));
    }
}
