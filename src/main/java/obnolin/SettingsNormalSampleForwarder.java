/*
 * Extending MouseAdapter leaves presses, releases, moves, entries and exits on their empty
 * defaults. Only clicks ever reach the settings panel's handler.
 */
package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks only, to the owner's onNormalSampleClicked handler.
 */
class SettingsNormalSampleForwarder extends MouseAdapter
{
        final SettingsPanel owner;

        SettingsNormalSampleForwarder(SettingsPanel owner)
        {
            this.owner=owner;
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            owner.onNormalSampleClicked(e);
        }
}
