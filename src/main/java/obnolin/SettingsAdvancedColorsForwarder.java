/*
 * Adapter that lets the settings panel attach its advanced-colors handler as an ActionListener.
 * The only state it keeps is the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onAdvancedColorsAction.
 */
class SettingsAdvancedColorsForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsAdvancedColorsForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onAdvancedColorsAction(e);
    }
}
