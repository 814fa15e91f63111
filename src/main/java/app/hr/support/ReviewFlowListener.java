/*
 * Receives the result of each review task and logs progress through the AnalyticsWrapper in
 * owner.d0. In the check stage, a true k() logs CHECK. If the Activity in owner.Y's weak reference
 * is then present and not finishing, it logs FLOW_START, calls launchReviewFlow on owner.Z's
 * ReviewManager and gives that task a new launch-stage listener. The launch stage logs FLOW_FINISH
 * on a true k() and FLOW_FAIL otherwise. Each failure branch also logs an ErrorCategory with the
 * failure's message.
 */
package app.hr.support;

import androidx.lifecycle.Y_2;

import android.app.Activity;

import app.analytics.AnalyticsWrapper;

import review.ReviewManager;

import java.lang.ref.WeakReference;

public final class ReviewFlowListener implements Q2.d_2 {

    /**
     * 0 selects the check stage, and any other value selects the launch stage.
     */
    public final int kind;
    public final Y_2 owner;

    public ReviewFlowListener(Y_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void l(Q2.p_2 reviewFlow) {
        switch (kind) {
            case 0: {
                Y_2 reviewer = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewer, "this$0");
                AnalyticsWrapper analyticsWrapper = (AnalyticsWrapper) reviewer.d0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewFlow, "task");
                boolean successful = reviewFlow.k();
                String message = null;
                if (successful) {
                    analyticsWrapper.trackStep(ReviewStep.CHECK);
                    F3.a_2 reviewInfo = (F3.a_2) reviewFlow.i();
                    WeakReference weakReference = (WeakReference) reviewer.Y;
                    Activity activity = (Activity) weakReference.get();
                    // A cleared reference or a finishing Activity ends the check stage right after
                    // CHECK, with no launch and no further logging.
                    if (activity != null && !activity.isFinishing()) {
                        // reviewInfo from i() must be non-null here, or this check throws before
                        // anything is launched.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(reviewInfo);
                        analyticsWrapper.trackStep(ReviewStep.FLOW_START);
                        ReviewManager reviewManager = (ReviewManager) reviewer.Z;
                        Q2.p_2 launchTask = reviewManager.launchReviewFlow(activity, reviewInfo);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(launchTask, "launchReviewFlow(...)");
                        // The follow-up listener shares the same owner, so both stages log to the
                        // same AnalyticsWrapper.
                        ReviewFlowListener reviewFlowListener = new ReviewFlowListener(reviewer, 1);
                        launchTask.b(reviewFlowListener);

                    }
                } else {
                    analyticsWrapper.trackStep(ReviewStep.CHECK_FAILED);
                    Throwable failure = reviewFlow.h();
                    if (failure != null) {
                        // When h() gives no Throwable, message stays null and trackError receives
                        // null.
                        message = failure.getMessage();
                    }
                    analyticsWrapper.trackError(ErrorCategory.REVIEW_APP_CHECK_FAIL, message);
                }
                return;
            }
            default: {
                Y_2 reviewer = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewer, "this$0");
                AnalyticsWrapper analyticsWrapper = (AnalyticsWrapper) reviewer.d0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewFlow, "task");
                if (reviewFlow.k()) {
                    analyticsWrapper.trackStep(ReviewStep.FLOW_FINISH);
                } else {
                    String message = null;
                    analyticsWrapper.trackStep(ReviewStep.FLOW_FAIL);
                    Throwable failure = reviewFlow.h();
                    if (failure != null) {
                        message = failure.getMessage();
                    }
                    analyticsWrapper.trackError(ErrorCategory.REVIEW_APP_FLOW_FAIL, message);
                }
                return;
            }
        }
    }
}
