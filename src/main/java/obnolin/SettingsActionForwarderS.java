package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionS.
 */
class SettingsActionForwarderS implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderS(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionS(e);
    }
}
