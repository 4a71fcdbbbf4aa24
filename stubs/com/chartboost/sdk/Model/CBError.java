// Stand-in for the Chartboost ad service's error types; the stand-in raises none.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * No constants, unlike Chartboost's error enums.
     */
    public enum CBImpressionError {
    }

    public enum CBClickError {
    }
}
