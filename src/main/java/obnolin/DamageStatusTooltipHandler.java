package obnolin;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * Sets the status list's tooltip to the comment under the pointer. The red and black list handlers
 * reuse this and only name their list.
 */
class DamageStatusTooltipHandler extends MouseMotionAdapter {
    final DamagePanel panel;

    DamageStatusTooltipHandler(DamagePanel panel) {
        this.panel = panel;
    }

    JList getList() {
        return panel.damageStatusList;
    }

    public void mouseMoved(MouseEvent e) {
        JList list = getList();
        int index = list.locationToIndex(e.getPoint());
        // locationToIndex gives the nearest row even below the last one, and -1 on an empty list.
        // The bounds test clears the tip over empty space.
        if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
            String comment = list.getModel().getElementAt(index).toString();
            // The colour code is stripped before formatting, so the tip shows only the text.
            list.setToolTipText(DamagePanel.getFormattedTip(TextFormatter.format(DebugLog.stripColorCode(comment))));
        }
        else {
            list.setToolTipText(null);
        }
    }
}
