package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Copies the selected status comments into the red (serious) list, once each.
 */
class RedButtonMouseListener extends MouseAdapter {
    final DamagePanel panel;

    RedButtonMouseListener(DamagePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        int[] selected = panel.damageStatusList.getSelectedIndices();
        for (int i = 0; i < selected.length; i++) {
            Object comment = panel.damageStatusVector.elementAt(selected[i]);
            if (!panel.damageStatusRedVector.contains(comment)) {
                panel.damageStatusRedVector.add(comment);
            }
        }
        DebugLog.log("Red list now holds " + panel.damageStatusRedVector.size() + " comments");
        panel.damageStatusList.clearSelection();
        panel.damageStatusRedList.setListData(panel.damageStatusRedVector);
    }
}
