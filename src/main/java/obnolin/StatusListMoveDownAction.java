package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Items already last stay put, and so does a selected item right above one that stays; selection
 * follows the moved items.
 */
class StatusListMoveDownAction implements ActionListener
{
    final DamagePanel panel;

    StatusListMoveDownAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        int[] selected = panel.damageStatusList.getSelectedIndices();
        //That this works right depends upon iterating thru the selections
        //starting at the end.
        for (int i = selected.length - 1; i >= 0; i--)
        {
            if (selected[i] != (i == selected.length - 1 ? panel.damageStatusVector.size() - 1 : selected[i + 1] - 1))
            {
                panel.swap(selected[i], selected[i] + 1, panel.damageStatusVector);
                selected[i] += 1;
            }
        }
        panel.damageStatusList.setSelectedIndices(selected);
        panel.damageStatusList.updateUI();
    }
}
