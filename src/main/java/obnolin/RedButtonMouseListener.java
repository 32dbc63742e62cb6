package obnolin;

import java.util.Vector;

import javax.swing.JList;

/**
 * Copies the selected status comments into the red (serious) list, once each.
 */
class RedButtonMouseListener extends BlackButtonMouseListener {

    RedButtonMouseListener(DamagePanel panel) {
        super(panel);
    }

    /**
     * The inherited behaviour works on the list and vector these return, here the red ones.
     */
    JList getList() {
        return panel.damageStatusRedList;
    }

    Vector getVector() {
        return panel.damageStatusRedVector;
    }
}
