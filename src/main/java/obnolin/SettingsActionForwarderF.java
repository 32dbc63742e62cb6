package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionF.
 */
class SettingsActionForwarderF implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderF(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionF(e);
    }
}
