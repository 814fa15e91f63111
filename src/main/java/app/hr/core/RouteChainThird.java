/*
 * A singleton BiAction whose accept always throws. Initializing the class registers a nested route
 * with CollectionDefaults.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import util.CollectionDefaults;

public final class RouteChainThird implements BiAction {
    public static final RouteChainThird instance = new RouteChainThird();

    /**
     * The thrown exception comes from CameraStates.createException on the first argument.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        throw CameraStates.createException(obj);
    }

    static {
        // Four RouteKey routes nest around AzioneClickListener(1), chained with 2, 3 and 4 going
        // outward.
        CollectionDefaults.register(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, new AzioneClickListener(1)), 2)), 3)), 4)));
    }
}
