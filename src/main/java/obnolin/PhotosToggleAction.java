/*
 * Switches the panel's east area between its two CardLayout cards as the photos toggle changes.
 * Selected shows "PicturePanel" and unselected shows "ListsBox", and the button's two-line HTML
 * label names the card the next press will show.
 */
package obnolin;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhotosToggleAction implements ActionListener
{
    final DamagePanel panel;

    PhotosToggleAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        CardLayout cl = (CardLayout) panel.eastPanel.getLayout();
        if (panel.photosButton.isSelected())
        {
            cl.show(panel.eastPanel, "PicturePanel");
            panel.photosButton.setText("<html><body><center>Show<br />Red/Black</center></body></html>");
            // Revalidates the button, since the new label text may change its size.
            panel.photosButton.validate();
        } else {
            cl.show(panel.eastPanel, "ListsBox");
            panel.photosButton.setText("<html><body><center>Show<br />Photos</center></body></html>");
            panel.photosButton.validate();
        }
    }
}
