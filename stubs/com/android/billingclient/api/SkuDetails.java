// Stand-in for Play Billing's legacy SkuDetails (the library is not rebuilt here; see a_2).
package com.android.billingclient.api;

/**
 * The body is empty, while the library's class parses a JSON string.
 */
public final class SkuDetails {
}
