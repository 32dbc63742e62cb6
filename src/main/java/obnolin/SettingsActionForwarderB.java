package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionB handler.
 */
class SettingsActionForwarderB implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderB(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionB(e);
    }
};
