/*
 * Contract a hosting activity must meet: navigation by bundle, string preferences by tag, and a
 * notice when a fragment attaches.
 */
package app.brateza.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface HostCallbacks {
    void navigate(Bundle params);
    void putPreference(String tag, String val);
    String getPreference(String tag);
    void onFragmentAttached(Fragment fragment);
}
