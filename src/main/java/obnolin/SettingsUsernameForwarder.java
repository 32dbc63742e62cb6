/*
 * Adapter that lets the settings panel attach its username handler as an ActionListener. The only
 * state it keeps is the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onUsernameAction handler.
 */
class SettingsUsernameForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsUsernameForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onUsernameAction(e);
    }
};
