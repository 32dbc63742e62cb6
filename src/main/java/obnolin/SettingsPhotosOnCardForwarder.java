/*
 * Adapter that lets the settings panel attach its photos-on-card handler as an ActionListener. The
 * only state it keeps is the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onPhotosOnCardAction.
 */
class SettingsPhotosOnCardForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsPhotosOnCardForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onPhotosOnCardAction(e);
    }
}
