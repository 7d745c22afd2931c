package app.ads;

/**
 * Only onAdDismissed must be implemented; onAdShown and onAdFailed default to doing nothing.
 */
public abstract class AdCallback {
    public abstract void onAdDismissed();

    public void onAdShown() {
    };

    public void onAdFailed() {
    }
}
