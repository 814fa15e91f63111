/*
 * A singleton BiAction whose accept always throws. Its static block registers a RouteKey route
 * with CollectionDefaults when the class is initialized.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import util.CollectionDefaults;

public final class RouteSingleTwo implements BiAction {
    public static final RouteSingleTwo instance = new RouteSingleTwo();

    @Override
    public final void accept(Object obj, Object obj2) {
        throw CameraStates.createException(obj);
    }

    static {
        // Two routes deep: the inner one wraps AzioneClickListener(1) and is chained with 2.
        CollectionDefaults.register(CollectionDefaults.route(RouteKey.class, CollectionDefaults.chain(CollectionDefaults.route(RouteKey.class, new AzioneClickListener(1)), 2)));
    }
}
