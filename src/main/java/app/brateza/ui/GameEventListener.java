/*
 * Two callbacks a host can forward to its current screen: a home event and a back press.
 */
package app.brateza.ui;

import android.os.Bundle;

public interface GameEventListener {
    public void onHomeEvent(Bundle params);
    public void onBackPressed();
}
