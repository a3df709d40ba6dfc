// Stand-in for the ad SDK (no ad service here).
package com.google.ads;

public interface Ad {
}
