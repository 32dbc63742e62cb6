package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionX.
 */
class SettingsActionForwarderX implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderX(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionX(e);
    }
}
