/*
 * Each click toggles one popup window that all media panels share. If the popup is showing, it is
 * hidden and any running video player is released. Otherwise, outside edit mode, the owner's photo
 * is loaded, scaled to the panel and shown in the popup, or the owner's video is handed to a
 * VideoPopupRunnable on the JavaFX thread. The popup and the current player live in static
 * MediaPanel fields, so a click on any panel closes media that another panel opened.
 */
package obnolin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javafx.application.Platform;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class ImagePopupClickListener extends MouseAdapter
{
    final MediaPanel owner;

    ImagePopupClickListener(MediaPanel owner)
    {
        this.owner=owner;
    }

    public void mouseClicked(MouseEvent e)
    {
        DebugLog.log("Mouse Entered");
        if(MediaPanel.popup.isVisible())
        {
            DebugLog.log("Another pop-up is open. Closing it.");
            MediaPanel.popup.setVisible(false);

            if(MediaPanel.videoPlayer!=null)
            {
                DebugLog.log("A video is playing. Attempting to stop it.");
                MediaPanel.videoPlayer.releasePlayer();
                // Cleared so that a later click does not release the same player a second time.
                MediaPanel.videoPlayer=null;
            }
        }
        else
            if (!owner.isVideo)//Is an image
            {
                if (owner.photoFile != null && !MediaPanel.editMode)
                {
                    DebugLog.log("Photo Image is not null: " + owner.photoFile.getName());
                    DebugLog.log("In paint, filename is : " + owner.photoFile.getName());

                    // The image is reloaded from its path on every click. The MediaTracker wait
                    // below blocks until the pixels arrive, so width and height are real values
                    // and not -1.
                    owner.photoImage = Toolkit.getDefaultToolkit().getImage(owner.photoFile.toString());
                    MediaTracker mt = new MediaTracker(new Container());
                    mt.addImage(owner.photoImage, 1);
                    try
                    {
                        mt.waitForID(1);
                    } catch (InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }
                    int width, height;
                    width = owner.photoImage.getWidth(null);
                    height = owner.photoImage.getHeight(null);
                    DebugLog.log("Photo size in mouseListener: " + width + "," + height);
                    int x = owner.panel.getWidth(), y = owner.panel.getHeight();
                    int maxDimension = 1;
                    // A wider panel limits the image by width, otherwise by height, and the -1
                    // keeps the aspect ratio. With an 800-wide panel, a 3000-pixel-wide image
                    // becomes 800 wide, while a 1200-pixel one (under 1600) keeps its size.
                    if (owner.panel.getWidth() > owner.panel.getHeight())
                    {
                        if(width<x*2)//If the image is smaller than 2x the width, we won't resize it.
                            maxDimension=width;
                        else
                            maxDimension=x;
                        owner.photoImage = owner.photoImage.getScaledInstance(maxDimension, -1, Image.SCALE_FAST);
                    }
                    else
                    {
                        if(height<y*2)//If the image is smaller than 2x the height, we won't resize it.
                            maxDimension=height;
                        else
                            maxDimension=y;
                        owner.photoImage = owner.photoImage.getScaledInstance(-1, maxDimension, Image.SCALE_FAST);
                    }
                    // The scaled copy is also produced lazily, so it is waited for before its size
                    // is read for placement.
                    MediaTracker mt2 = new MediaTracker(new Container());
                    mt2.addImage(owner.photoImage, 1);
                    try
                    {
                        mt2.waitForID(1);
                    } catch (InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }

                    DebugLog.log("X=" + x + "-" + width + "/2");
                    DebugLog.log("Y=" + y + "-" + height + "/2");

                    // Puts the popup's centre at the panel's width and 200 pixels below the
                    // panel's height. For an 800x600 panel and an 800x600 image, the top-left
                    // corner lands at (400, 500).
                    MediaPanel.popup.setLocation(x-owner.photoImage.getWidth(null)/2, y-owner.photoImage.getHeight(null)/2+200);

                    MediaPanel.popup.getContentPane().removeAll();
                    MediaPanel.popup.getContentPane().setLayout(new BorderLayout());

                    MediaPanel.popup.getContentPane().add("Center", new JLabel(new ImageIcon(owner.photoImage)));
                    MediaPanel.popup.pack();

                    MediaPanel.popup.setVisible(true);
                    owner.photoImage.flush();

                } else
                {
                    // With no photo, or in edit mode, a click only keeps the popup hidden.
                    MediaPanel.popup.setVisible(false);
                }

            } else//It's a video
            {
                DebugLog.log("It's a video, lets play it");

                DebugLog.log("mp4FileName: "+owner.videoFile);

                if (owner.videoFile != null && !MediaPanel.editMode)
                {
                    DebugLog.log("mp4FileName != null and editMode == false");
                    DebugLog.log("Video is not null: " + owner.videoFile.getName());
                    // The player is built on the JavaFX application thread. The runnable reaches
                    // through this listener to its owner for the video file and the panel size.
                    Platform.runLater(new VideoPopupRunnable(this));
                } else
                {
                    MediaPanel.popup.setVisible(false);
                }
            }
        }

        public void mouseEntered(MouseEvent me)
        {

        }

        public void mouseExited(MouseEvent me)
        {
            DebugLog.log("Mouse Exited");
        }
}
