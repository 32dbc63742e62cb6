package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionH.
 */
class SettingsActionForwarderH implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderH(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionH(e);
    }
}
