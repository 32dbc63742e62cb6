package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onItemChangedA.
 */
class MediaPanelItemListenerA implements ItemListener
{
    final MediaPanel owner;

    MediaPanelItemListenerA(MediaPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onItemChangedA(e);
    }
}
