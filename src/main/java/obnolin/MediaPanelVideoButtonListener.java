/*
 * Lets the media panel's video-button handling be registered as an ItemListener. It holds nothing
 * but a reference to that panel.
 */
package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onVideoButtonChanged.
 */
class MediaPanelVideoButtonListener implements ItemListener
{
    final MediaPanel owner;

    MediaPanelVideoButtonListener(MediaPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onVideoButtonChanged(e);
    }
}
