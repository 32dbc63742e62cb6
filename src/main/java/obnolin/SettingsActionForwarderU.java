package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionU.
 */
class SettingsActionForwarderU implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderU(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionU(e);
    }
}
