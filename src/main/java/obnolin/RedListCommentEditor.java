package obnolin;

import java.util.Vector;

import javax.swing.JList;

/**
 * The red list's comment editor: the black list's editor working on the red list.
 */
class RedListCommentEditor extends DamageListMouseAdapter {
    RedListCommentEditor(DamagePanel panel) {
        super(panel);
    }

    /**
     * Swapping in the red list and vector is all that differs from the black editor.
     */
    JList getList() {
        return panel.damageStatusRedList;
    }

    Vector getVector() {
        return panel.damageStatusRedVector;
    }
}
