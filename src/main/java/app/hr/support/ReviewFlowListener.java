package app.hr.support;

import androidx.lifecycle.Y_2;

import android.app.Activity;

import app.analytics.AnalyticsWrapper;

import review.ReviewManager;

import java.lang.ref.WeakReference;

/**
 * Completion listener for both review stages. Kind 0 handles the review-info request. Any other
 * kind handles the launched flow.
 */
public final class ReviewFlowListener implements Q2.d_2 {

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
                    ReviewStep reviewStep = ReviewStep.CHECK;
                    analyticsWrapper.trackStep(reviewStep);
                    F3.a_2 reviewInfo = (F3.a_2) reviewFlow.i();
                    WeakReference weakReference = (WeakReference) reviewer.Y;
                    Activity activity = (Activity) weakReference.get();
                    // The flow starts only while the activity is still alive. Otherwise nothing
                    // more is launched or tracked.
                    if (activity != null && !activity.isFinishing()) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(reviewInfo);
                        ReviewStep reviewStep2 = ReviewStep.FLOW_START;
                        analyticsWrapper.trackStep(reviewStep2);
                        ReviewManager reviewManager = (ReviewManager) reviewer.Z;
                        Q2.p_2 launchTask = reviewManager.launchReviewFlow(activity, reviewInfo);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(launchTask, "launchReviewFlow(...)");
                        // Kind 1 records FLOW_FINISH or FLOW_FAIL once the launched flow
                        // completes.
                        ReviewFlowListener reviewFlowListener = new ReviewFlowListener(reviewer, 1);
                        launchTask.b(reviewFlowListener);

                    }
                } else {
                    Throwable error = reviewFlow.h();
                    if (error != null) {
                        error.getMessage();
                    }
                    // Failure records the step first, then the error. The message stays null when
                    // the task holds no exception.
                    ReviewStep reviewStep3 = ReviewStep.CHECK_FAILED;
                    analyticsWrapper.trackStep(reviewStep3);
                    Throwable failure = reviewFlow.h();
                    if (failure != null) {
                        message = failure.getMessage();
                    }
                    ReviewErrorCode reviewErrorCode = ReviewErrorCode.REVIEW_APP_CHECK_FAIL;
                    analyticsWrapper.trackError(reviewErrorCode, message);
                }
                return;
            }
            default: {
                // Second stage: the outcome of the launched review flow.
                Y_2 reviewer2 = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewer2, "this$0");
                AnalyticsWrapper analyticsWrapper2 = (AnalyticsWrapper) reviewer2.d0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewFlow, "task");
                if (reviewFlow.k()) {
                    ReviewStep reviewStep4 = ReviewStep.FLOW_FINISH;
                    analyticsWrapper2.trackStep(reviewStep4);
                } else {
                    String message = null;
                    Throwable error = reviewFlow.h();
                    if (error != null) {
                        error.getMessage();
                    }
                    ReviewStep reviewStep5 = ReviewStep.FLOW_FAIL;
                    analyticsWrapper2.trackStep(reviewStep5);
                    Throwable failure = reviewFlow.h();
                    if (failure != null) {
                        message = failure.getMessage();
                    }
                    ReviewErrorCode reviewErrorCode2 = ReviewErrorCode.REVIEW_APP_FLOW_FAIL;
                    analyticsWrapper2.trackError(reviewErrorCode2, message);
                }
                return;
            }
        }
    }
}
