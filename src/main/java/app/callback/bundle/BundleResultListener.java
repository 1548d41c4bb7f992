package app.callback.bundle;

import android.os.Bundle;

/** A listener that is handed two string keys and a {@link Bundle}. */
public interface BundleResultListener {
  /**
   * Both keys and the bundle come together; this interface places no rule on nulls.
   */
  public abstract void onResult(String requestKey, String resultKey, Bundle result);
}
