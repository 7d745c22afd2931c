/*
 * Callback that receives the key view pressed on the keypad.
 */
package app.keypad;

import android.view.View;

public interface KeyPressListener {
    void onKeyPressed(View key);
}
