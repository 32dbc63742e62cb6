package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onActionA handler.
 */
class SettingsActionForwarderA implements ActionListener
{
    final SettingsPanel owner;

    SettingsActionForwarderA(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onActionA(e);
    }
};
