package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Items already last stay put, and so does a selected item right above one that stays; selection
 * follows the moved items.
 */
class BlackListMoveDownAction implements ActionListener
{
    final DamagePanel panel;

    BlackListMoveDownAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    /**
     * Descending order stops a lower selection from being swapped back by the one above it.
     */
    public void actionPerformed(ActionEvent e)
    {
        int[] selected = panel.damageStatusBlackList.getSelectedIndices();
        //That this works right depends upon iterating thru the selections
        //starting at the end.
        for (int i = selected.length - 1; i >= 0; i--)
        {
            if (selected[i] != (i == selected.length - 1 ? panel.damageStatusBlackVector.size() - 1 : selected[i + 1] - 1))
            {
                panel.swap(selected[i], selected[i] + 1, panel.damageStatusBlackVector);
                selected[i] += 1;
            }
        }
        panel.damageStatusBlackList.setSelectedIndices(selected);
        panel.damageStatusBlackList.updateUI();
    }
}
