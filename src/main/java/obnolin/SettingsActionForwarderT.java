package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionT.
 */
class SettingsActionForwarderT implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderT(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionT(e);
    }
}
