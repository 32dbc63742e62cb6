package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;

/**
 * Copies the selected status comments into the black list, once each. The red button's listener
 * reuses it through getList and getVector.
 */
class BlackButtonMouseListener extends MouseAdapter {
    final DamagePanel panel;

    BlackButtonMouseListener(DamagePanel panel) {
        this.panel = panel;
    }

    JList getList() {
        return panel.damageStatusBlackList;
    }

    Vector getVector() {
        return panel.damageStatusBlackVector;
    }

    public void mouseClicked(MouseEvent e) {
        int[] selected = panel.damageStatusList.getSelectedIndices();
        for (int i = 0; i < selected.length; i++) {
            // Selected indices index damageStatusVector, so that vector and the status list must
            // hold the same order.
            Object comment = panel.damageStatusVector.elementAt(selected[i]);
            // contains uses equals, so a comment equal to one already listed is not added again.
            if (!getVector().contains(comment)) {
                getVector().add(comment);
            }
        }
        DebugLog.log("List now holds " + getVector().size() + " comments");
        panel.damageStatusList.clearSelection();
        // The selection is cleared before the list is refreshed from the vector.
        getList().setListData(getVector());
    }
}
