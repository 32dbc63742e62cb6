package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionM.
 */
class SettingsActionForwarderM implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderM(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionM(e);
    }
}
