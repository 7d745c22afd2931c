/*
 * Passes a backspace or check-all click to the keypad's listener along with the special key
 * button, so the listener can test its type.
 */
package app.keypad;

import android.view.View;

public class SpecialKeyClickListener implements View.OnClickListener {

    public final KeyPad keyPad;
    public final SpecialKeyButton specialKey;

    public SpecialKeyClickListener(final KeyPad keyPad, final SpecialKeyButton specialKey) {
        this.keyPad = keyPad;
        this.specialKey = specialKey;
    }

    @Override
    public void onClick(View view) {
        // Ignored while no listener is set.
        if (keyPad.listener != null) keyPad.listener.onKeyPressed(specialKey);
    }
}
