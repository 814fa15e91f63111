/*
 * A singleton BiAction whose accept throws the result of CameraStates.createException for its
 * first argument. Initializing the class registers one RouteKey route around
 * AzioneClickListener(1) with CollectionDefaults.
 */
package app.hr.core;

import action.BiAction;
import camera.CameraStates;
import util.CollectionDefaults;

public final class RouteSingleFour implements BiAction {
    public static final RouteSingleFour instance = new RouteSingleFour();

    @Override
    public final void accept(Object obj, Object obj2) {
        throw CameraStates.createException(obj);
    }

    static {
        CollectionDefaults.register(CollectionDefaults.route(RouteKey.class, new AzioneClickListener(1)));
    }
}
