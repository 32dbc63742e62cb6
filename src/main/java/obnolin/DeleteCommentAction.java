package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected comments of the status list.
 */
class DeleteCommentAction implements ActionListener {
    final DamagePanel panel;

    DeleteCommentAction(DamagePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // From the last index down, so each removal leaves the earlier indices in place.
        int[] selected = panel.damageStatusList.getSelectedIndices();
        for (int i = selected.length - 1; i >= 0; i--) {
            panel.damageStatusVector.remove(selected[i]);
        }
        // Indices selected before the removals no longer match the entries.
        panel.damageStatusList.clearSelection();
        // The list is handed the vector again, so it shows the removals.
        panel.damageStatusList.setListData(panel.damageStatusVector);
    }
}
