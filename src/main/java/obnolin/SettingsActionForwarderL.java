package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionL.
 */
class SettingsActionForwarderL implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderL(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionL(e);
    }
}
