/*
 * Adapter that lets the settings panel attach its no-photos handler as an ActionListener. It holds
 * nothing but the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onNoPhotosAction.
 */
class SettingsNoPhotosForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsNoPhotosForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onNoPhotosAction(e);
    }
}
