// Stand-in for the ad network's SDK: why an ad failed to load.
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this stub carries no error code, only a message.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
