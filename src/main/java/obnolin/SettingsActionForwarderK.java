package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionK.
 */
class SettingsActionForwarderK implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderK(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionK(e);
    }
}
