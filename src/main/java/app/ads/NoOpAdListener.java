package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Listener that ignores its callback. */
public final class NoOpAdListener implements OnInitializationCompleteListener {
  /**
   * The status is ignored; nothing is done.
   */
  @Override
  public void onInitializationComplete(InitializationStatus status) {}
}
