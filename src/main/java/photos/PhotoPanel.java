package photos;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Thumbnails of the photos given (files), one below the other, each 300 pixels wide with its
 * aspect ratio kept.
 */
public class PhotoPanel extends JPanel
{
    static final int THUMBNAIL_WIDTH = 300;

    public PhotoPanel(ArrayList photos)
    {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        for (int x = 0; x < photos.size(); x++)
        {
            // The list is raw, so any element that is not a File fails here with a
            // ClassCastException.
            File photoFile = (File) photos.get(x);
            // ImageIcon waits until the image is loaded, so its size is known here.
            Image image = new ImageIcon(photoFile.getPath()).getImage();
            // The -1 height keeps the aspect ratio, so a 600x400 photo becomes 300x200.
            JLabel thumbnail = new JLabel(new ImageIcon(image.getScaledInstance(THUMBNAIL_WIDTH, -1, Image.SCALE_SMOOTH)));
            thumbnail.setToolTipText(photoFile.getName());
            this.add(thumbnail);
        }
    }
}
