package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionV.
 */
class SettingsActionForwarderV implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderV(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionV(e);
    }
}
