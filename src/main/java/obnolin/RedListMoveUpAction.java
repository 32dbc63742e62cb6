package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Items at index 0 stay put, and so does a selected item right below one that stays; the indices are
 * updated so the same items stay selected.
 */
class RedListMoveUpAction implements ActionListener
{
    final DamagePanel panel;

    RedListMoveUpAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    /**
     * Ascending order lets adjacent selections move together without trading places.
     */
    public void actionPerformed(ActionEvent e) {
        int[] selected = panel.damageStatusRedList.getSelectedIndices();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] != (i == 0 ? 0 : selected[i - 1] + 1)) {
                panel.swap(selected[i], selected[i] - 1, panel.damageStatusRedVector);
                selected[i] -= 1;
            }
        }
        panel.damageStatusRedList.setSelectedIndices(selected);
        panel.damageStatusRedList.updateUI();
    }
}
