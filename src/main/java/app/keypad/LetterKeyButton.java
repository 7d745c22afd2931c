/*
 * A keypad key that shows a letter and remembers it in key. It starts with a space as its text;
 * setKey stores the letter as given, shows it in upper case and sets its row layout with margins.
 */
package app.keypad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennovik.ttsid.R;

public class LetterKeyButton extends AppCompatTextView {

    /**
     * Null until setKey runs; getKey returns it in its original case.
     */
    public String key;
    // 1 = character key
    public int keyPadType = 1;

    public LetterKeyButton(final Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTypeface(null, Typeface.BOLD);
        setBackgroundResource(R.drawable.keypad_style);
        setShadowLayer(2, 1, 1, getResources().getColor(R.color.text_shadow));
        setText(" ");
        setTextColor(Color.WHITE);
    }

    public String getKey(){
        return key;
    }

    /**
     * True for type 1, the value KeyPad gives every letter key.
     */
    public boolean isCharacterType(){
        return keyPadType == 1;
    }

    public void setKey(final String key) {
        this.key = key;
        setText(key.toUpperCase());

        TableRow.LayoutParams btnLP = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        setLayoutParams(btnLP);
        btnLP.setMargins(10, 10, 10, 10);
    }

    public void setKeyPadType(int keyPadType) {
        this.keyPadType = keyPadType;
    }
}
