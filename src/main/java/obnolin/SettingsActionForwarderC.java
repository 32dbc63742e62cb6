package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionC.
 */
class SettingsActionForwarderC implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderC(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionC(e);
    }
}
