/*
 * Adapter that lets the settings panel attach its client URL handler as an ActionListener. The
 * only state it keeps is the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onIsnClientURLAction.
 */
class SettingsIsnClientURLForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsIsnClientURLForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onIsnClientURLAction(e);
    }
}
