/*
 * Single callback telling a listener that the player confirmed.
 */
package app.dialog;

public interface CompletionListener {

    void onConfirmed();
}
