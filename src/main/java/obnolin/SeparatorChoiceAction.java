/*
 * Copies the separator combo box's selected index into panel.separatorChoice; a null selection
 * leaves the previous choice in place.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeparatorChoiceAction implements ActionListener
{
    final DamagePanel panel;

    SeparatorChoiceAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (panel.separatorComboBox.getSelectedItem() == null)
            return;
        panel.separatorChoice = panel.separatorComboBox.getSelectedIndex();
    }
}
