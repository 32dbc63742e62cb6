/*
 * Adapter that lets the settings panel attach its serious style handler as an ActionListener. The
 * only state it keeps is the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onSeriousStyleAction.
 */
class SettingsSeriousStyleForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsSeriousStyleForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSeriousStyleAction(e);
    }
}
