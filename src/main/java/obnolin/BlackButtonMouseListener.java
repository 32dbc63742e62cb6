package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Copies the selected status comments into the black list, once each.
 */
class BlackButtonMouseListener extends MouseAdapter {
    final DamagePanel panel;

    BlackButtonMouseListener(DamagePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        int[] selected = panel.damageStatusList.getSelectedIndices();
        for (int i = 0; i < selected.length; i++) {
            Object comment = panel.damageStatusVector.elementAt(selected[i]);
            if (!panel.damageStatusBlackVector.contains(comment)) {
                panel.damageStatusBlackVector.add(comment);
            }
        }
        DebugLog.log("Black list now holds " + panel.damageStatusBlackVector.size() + " comments");
        panel.damageStatusList.clearSelection();
        panel.damageStatusBlackList.setListData(panel.damageStatusBlackVector);
    }
}
