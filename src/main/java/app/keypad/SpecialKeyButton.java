/*
 * An image key for the keypad's non-letter actions. keyPadType tells backspace from check-all, and
 * the constructor sets the key's scaling and row layout.
 */
package app.keypad;

import android.content.Context;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatImageButton;

public class SpecialKeyButton extends AppCompatImageButton {

    // 2 = backspace key, 3 = check-all key
    public int keyPadType;

    public SpecialKeyButton(final Context context) {
        super(context, null);
        setScaleType(ScaleType.FIT_CENTER);

        TableRow.LayoutParams btnLP = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        setLayoutParams(btnLP);
        btnLP.setMargins(10, 10, 10, 10);
    }

    /**
     * A type of 0, the default before setKeyPadType, matches neither key.
     */
    public boolean isCheckAllKey(){
        return keyPadType == 3;
    }

    public boolean isBackspaceKey(){
        return keyPadType == 2;
    }

    public void setKeyPadType(int keyPadType) {
        this.keyPadType = keyPadType;
    }
}
