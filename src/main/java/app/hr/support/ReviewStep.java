/*
 * Steps of the review process that ReviewFlowListener logs through AnalyticsWrapper.
 */
package app.hr.support;

public enum ReviewStep {
    CHECK,
    CHECK_FAILED,
    FLOW_START,
    FLOW_FINISH,
    FLOW_FAIL
}
