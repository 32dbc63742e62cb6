package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionE.
 */
class SettingsActionForwarderE implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderE(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionE(e);
    }
}
