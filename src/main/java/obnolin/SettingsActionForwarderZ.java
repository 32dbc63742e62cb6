package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionZ.
 */
class SettingsActionForwarderZ implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderZ(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionZ(e);
    }
}
