package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionJ.
 */
class SettingsActionForwarderJ implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderJ(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionJ(e);
    }
}
