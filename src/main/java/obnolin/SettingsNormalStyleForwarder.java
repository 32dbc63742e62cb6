/*
 * Adapter that lets the settings panel attach its normal style handler as an ActionListener. The
 * only state it keeps is the panel reference.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the owner's onNormalStyleAction.
 */
class SettingsNormalStyleForwarder implements ActionListener
{
    final SettingsPanel owner;

    SettingsNormalStyleForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onNormalStyleAction(e);
    }
}
