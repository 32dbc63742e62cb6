package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected entries of the red and the black list.
 */
class DeleteSelectedAction implements ActionListener {
    final DamagePanel panel;

    DeleteSelectedAction(DamagePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // From the last index down, so each removal leaves the earlier indices in place.
        int[] selected = panel.damageStatusRedList.getSelectedIndices();
        for (int i = selected.length - 1; i >= 0; i--) {
            panel.damageStatusRedVector.remove(selected[i]);
        }
        // Each list uses its own indices, so selections in both lists go in one press.
        selected = panel.damageStatusBlackList.getSelectedIndices();
        for (int i = selected.length - 1; i >= 0; i--) {
            panel.damageStatusBlackVector.remove(selected[i]);
        }
        // Both lists get their vectors again, so they show the removals.
        panel.damageStatusRedList.setListData(panel.damageStatusRedVector);
        panel.damageStatusBlackList.setListData(panel.damageStatusBlackVector);
    }
}
