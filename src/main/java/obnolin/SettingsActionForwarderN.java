package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionN.
 */
class SettingsActionForwarderN implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderN(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionN(e);
    }
}
