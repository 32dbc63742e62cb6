/*
 * Adapter that lets the settings panel attach its cancel handler as an ActionListener. It holds
 * nothing but the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onCancelAction.
 */
class SettingsCancelForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsCancelForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAction(e);
    }
}
