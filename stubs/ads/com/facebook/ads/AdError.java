// Stand-in for the Audience Network error type; the stand-in ads never fail.
package com.facebook.ads;

public final class AdError {
}
