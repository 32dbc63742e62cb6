package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionR.
 */
class SettingsActionForwarderR implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderR(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionR(e);
    }
}
