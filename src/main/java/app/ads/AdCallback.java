package app.ads;

/**
 * Only onAdDismissed must be implemented; onAdShown defaults to doing nothing.
 */
public abstract class AdCallback {
    public abstract void onAdDismissed();

    public void onAdShown() {
    };
}
