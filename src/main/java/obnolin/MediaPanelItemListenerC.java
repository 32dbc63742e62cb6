package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onItemChangedC.
 */
class MediaPanelItemListenerC implements ItemListener
{
    final MediaPanel owner;

    MediaPanelItemListenerC(MediaPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onItemChangedC(e);
    }
}
