// Stand-in for the ad SDK's OnInitializationCompleteListener: told the status once the SDK is
// initialized.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
