// Stand-in for the ad network's SDK: an ad that its listeners are told about.
package com.facebook.ads;

public interface Ad {
}
