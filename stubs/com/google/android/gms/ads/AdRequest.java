/*
 * Stand-in for the AdMob ad service's AdRequest, whose package no registry here serves: the
 * request that AdView.loadAd takes, built with its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
