package messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: Firebase Messaging's RemoteMessage; its data are the bundle's string values. */
public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from")) data.put(key, String.valueOf(bundle.get(key)));
        }
        return data;
    }
}
