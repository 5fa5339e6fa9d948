/*
 * Bundles the compose page's default transfer details, the link lifetime range and the password
 * flag into one object whose fields never change after construction. The nested Range holds the
 * bounds and step of the allowed link lifetimes.
 */
package com.elrorio.inet.mft.subsystems.adhoctransfer.web;

import com.elrorio.inet.mft.AdHocTransferDetails;

/**
 * What the compose page offers: the default sender, subject and download limit, the range of
 * days a link may stay valid, and whether the user sets the link password.
 */
public class ViewHelper {

    /**
     * An AdHocTransferDetails used here as a carrier of default values, kept by reference.
     */
    private final AdHocTransferDetails defaults;
    private final Range linkExpiresRange;
    private final boolean requestPasswordFromUser;

    public ViewHelper(AdHocTransferDetails defaults, Range linkExpiresRange, boolean requestPasswordFromUser) {
        this.defaults = defaults;
        this.linkExpiresRange = linkExpiresRange;
        this.requestPasswordFromUser = requestPasswordFromUser;
    }

    public AdHocTransferDetails getDefaults() {
        return defaults;
    }

    public Range getLinkExpiresRange() {
        return linkExpiresRange;
    }

    public boolean isRequestPasswordFromUser() {
        return requestPasswordFromUser;
    }

    /** Whole numbers from lowerBound to upperBound in steps of step. */
    public static class Range {

        private final int lowerBound;
        private final int upperBound;
        private final int step;

        /**
         * Values are stored as given, with no check on their order or on the step being positive.
         */
        public Range(int lowerBound, int upperBound, int step) {
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
            this.step = step;
        }

        public int getLowerBound() {
            return lowerBound;
        }

        public int getUpperBound() {
            return upperBound;
        }

        public int getStep() {
            return step;
        }
    }
}
