package review;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in: Play In-App Review's ReviewManager (the Play Store can't be had). The review info is
 * always given and the flow ends at once, as Play does when it shows nothing. requests counts the
 * review requests.
 */
public class ReviewManager {
    public static int requests;

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }

    public Q2.p_2 requestReviewFlow() {
        requests++;
        return new Q2.p_2(new F3.a_2(), null);
    }

    public Q2.p_2 launchReviewFlow(Activity activity, F3.a_2 reviewInfo) {
        return new Q2.p_2(null, null);
    }
}
