package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionD.
 */
class SettingsActionForwarderD implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderD(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionD(e);
    }
}
