package obnolin;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends key presses from the list editor's text pane to the damage panel's key handler.
 */
class DamageListKeyListener extends KeyAdapter {
    final DamageListMouseAdapter owner;

    DamageListKeyListener(DamageListMouseAdapter owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent ke) {
        // The owner's panel must be set before any key arrives.
        owner.panel.damageTextPane_keyPressed(ke);
    }
}
