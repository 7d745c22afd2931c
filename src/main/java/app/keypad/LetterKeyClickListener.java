/*
 * Passes a letter key click to the keypad's listener, sending the key button it was built with
 * rather than the clicked view.
 */
package app.keypad;

import android.view.View;

public class LetterKeyClickListener implements View.OnClickListener {

    public final KeyPad keyPad;
    public final LetterKeyButton letterKey;

    public LetterKeyClickListener(final KeyPad keyPad, final LetterKeyButton letterKey) {
        this.keyPad = keyPad;
        this.letterKey = letterKey;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while no listener is set.
        if (keyPad.listener != null) keyPad.listener.onKeyPressed(letterKey);
    }
}
