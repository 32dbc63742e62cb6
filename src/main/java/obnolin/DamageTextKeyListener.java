package obnolin;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends key presses from the comment dialog's text pane to the damage panel's key handler.
 */
class DamageTextKeyListener extends KeyAdapter {
    final DamageStatusClickListener clickListener;

    DamageTextKeyListener(DamageStatusClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        //pass key presses on to the damage panel's handler
        clickListener.damagePanel.damageTextPane_keyPressed(ke);
    }
    
    
}
