/*
 * Extending MouseAdapter leaves presses, releases, moves, entries and exits on their empty
 * defaults. Only clicks reach the settings panel.
 */
package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks only to the owner's onSeriousSampleClicked.
 */
class SettingsSeriousSampleForwarder extends MouseAdapter
{
    final SettingsPanel owner;

    SettingsSeriousSampleForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        owner.onSeriousSampleClicked(e);
    }
}
