package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionG.
 */
class SettingsActionForwarderG implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderG(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionG(e);
    }
}
