/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, it serves
 * a blank ad at once. Only the members that the app calls.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
