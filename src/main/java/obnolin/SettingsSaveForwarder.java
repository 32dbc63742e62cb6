/*
 * Adapter that lets the settings panel attach its save handler as an ActionListener. It holds
 * nothing but the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onSaveAction.
 */
class SettingsSaveForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsSaveForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSaveAction(e);
    }
}
