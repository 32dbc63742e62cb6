/*
 * Exercises the start page's first media panel inside one visible main window, built once for the
 * whole class, so panel state carries from test to test. Each test chooses files through
 * onFileChosen or setMedia on the event-dispatch thread. It then clicks the thumbnail with a
 * synthetic mouse event and checks the static popup, the remembered directory, or the photos
 * linked to the page's damage panel. After each test edit mode is turned off and the popup hidden;
 * after all tests the frame is disposed. The video test needs an ffmpeg executable on the path.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import photos.PhotoPanel;

/**
 * The media panel of the start page, driven through its thumbnail, its controls and the chooser
 * callback.
 */
class MediaPanelTest {
    @TempDir
    static Path dir;
    static MediaPanel mediaPanel;
    static DamagePanel damagePanel;

    @BeforeAll
    static void buildWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Main.createMainWindow();
            ReportSection page = Main.getReportSections().get(0);
            Main.tabbedPane.setSelectedComponent(page);
            // The frame is shown so its components get real sizes and screen positions, which the
            // popup checks measure against.
            Main.mainFrame.setVisible(true);
            mediaPanel = page.mediaPanels.get(0);
            damagePanel = page.damagePanels.get(0);
        });
    }

    @AfterAll
    static void closeWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> Main.mainFrame.dispose());
    }

    @AfterEach
    void leaveEditMode() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MediaPanel.setEditMode(false);
            // The popup is static and shared by all media panels, so it is hidden here to let the
            // next test start with it closed.
            MediaPanel.popup.setVisible(false);
        });
    }

    static File image(String name, int width, int height) throws Exception {
        File file = dir.resolve(name).toFile();
        // Only the dimensions matter; the pixels stay at the all-black default of a new image.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void click(Component c) throws Exception {
        // A one-click MOUSE_CLICKED at (5, 5) with no modifiers is dispatched straight to the
        // component on the event thread, bypassing real mouse input.
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
            new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
    }

    static int popupImageWidth() {
        // The popup's first content component is expected to be a label whose icon width is the
        // width the photo is shown at.
        return ((JLabel) MediaPanel.popup.getContentPane().getComponent(0)).getIcon().getIconWidth();
    }

    @Test
    void photoPopupScalesOnlyImagesOverTwiceThePanelAndSecondClickCloses() throws Exception {
        // A first photo adds the page's next slot, so the panel is measured with the page as it stays.
        File first = image("first.png", 40, 30);
        SwingUtilities.invokeAndWait(() -> mediaPanel.onFileChosen(first));
        SwingUtilities.invokeAndWait(() -> Main.mainFrame.validate());
        int width = mediaPanel.panel.getWidth();
        // The image sizes below assume a panel wider than it is tall; the message reports the
        // actual size if that fails.
        assertTrue(width > mediaPanel.panel.getHeight(), width + "x" + mediaPanel.panel.getHeight());
        // Just over twice the panel width, so it should be scaled: with a 200-pixel panel this is
        // 410x200 and is expected to show 200 wide.
        File big = image("big.png", 2 * width + 10, width);
        // One and a half panel widths, under the doubling limit, so it keeps its own size: with a
        // 200-pixel panel, 300x100 shown 300 wide.
        File small = image("small.png", width + width / 2, width / 2);

        SwingUtilities.invokeAndWait(() -> mediaPanel.onFileChosen(big));
        click(mediaPanel.thumbnail);
        assertTrue(MediaPanel.popup.isVisible());
        assertEquals(width, popupImageWidth());
        // A second click on the thumbnail while the popup is open closes it.
        click(mediaPanel.thumbnail);
        assertFalse(MediaPanel.popup.isVisible());

        SwingUtilities.invokeAndWait(() -> mediaPanel.onFileChosen(small));
        click(mediaPanel.thumbnail);
        assertEquals(width + width / 2, popupImageWidth());
    }

    @Test
    void cancelledChooserKeepsThePhoto() throws Exception {
        File photo = image("kept.png", 40, 30);
        SwingUtilities.invokeAndWait(() -> mediaPanel.onFileChosen(photo));
        Object icon = mediaPanel.thumbnail.getIcon();
        // A cancelled chooser delivers null, which must leave the current photo and thumbnail icon
        // in place.
        SwingUtilities.invokeAndWait(() -> mediaPanel.onFileChosen(null));
        assertSame(photo, mediaPanel.photoFile);
        assertSame(icon, mediaPanel.thumbnail.getIcon());
        // The static directory is remembered from the folder of a chosen file, here the class's
        // temporary directory.
        assertEquals(dir.toFile(), MediaPanel.directory);
    }

    /**
     * A photo in the page's last slot adds an empty slot after it, which takes the second photo.
     */
    @Test
    void photosAssignedInEditModeShowBesideTheDamagePanelLists() throws Exception {
        File photo = image("roof.png", 60, 40);
        File secondPhoto = image("roof2.png", 40, 60);
        int id = damagePanel.getId();
        ReportSection page = Main.getReportSections().get(0);
        // Layout 1 is set for this test and set back to 0 at its end.
        AppContext.config.setPhotoReportLayout(1);
        SwingUtilities.invokeAndWait(() -> {
            MediaPanel.setEditMode(true);
            mediaPanel.onFileChosen(photo);
            // In the combo box, index 1 links the photo to this damage panel and index 0 removes
            // the link, as the checks below show.
            mediaPanel.damagePanelComboBox.setSelectedIndex(1);
        });
        assertTrue(mediaPanel.browseButton.isVisible());
        // Filling the page's last slot appended a new empty slot, which is now last.
        MediaPanel secondSlot = page.mediaPanels.get(page.mediaPanels.size() - 1);
        assertNull(secondSlot.photoFile);
        SwingUtilities.invokeAndWait(() -> {
            secondSlot.onFileChosen(secondPhoto);
            secondSlot.damagePanelComboBox.setSelectedIndex(1);
        });
        assertSame(photo, mediaPanel.photoFile);
        // Filling the second slot appended yet another empty slot after it.
        assertNull(page.mediaPanels.get(page.mediaPanels.size() - 1).photoFile);
        ArrayList photos = MediaPanel.getPhotosForPanel(id);
        assertEquals(2, photos.size());
        assertSame(photo, photos.get(0));
        assertSame(secondPhoto, photos.get(1));
        // An id with no linked photos gives an empty list, not null.
        assertTrue(MediaPanel.getPhotosForPanel(id + 1000).isEmpty());
        // The damage panel's picture view holds a PhotoPanel first, with one component for each
        // linked photo.
        JPanel north = (JPanel) damagePanel.pictureScrollPane.getViewport().getView();
        assertEquals(2, ((PhotoPanel) north.getComponent(0)).getComponentCount());

        SwingUtilities.invokeAndWait(() -> {
            // Setting both slots back to index 0 unlinks both photos; the view is replaced, so it
            // is looked up again below.
            mediaPanel.damagePanelComboBox.setSelectedIndex(0);
            secondSlot.damagePanelComboBox.setSelectedIndex(0);
        });
        assertTrue(MediaPanel.getPhotosForPanel(id).isEmpty());
        north = (JPanel) damagePanel.pictureScrollPane.getViewport().getView();
        assertEquals(0, ((PhotoPanel) north.getComponent(0)).getComponentCount());
        AppContext.config.setPhotoReportLayout(0);
    }

    @Test
    void videoPopupIsSizedFromTheVideoAndClosesOnSecondClick() throws Exception {
        File video = dir.resolve("clip.mp4").toFile();
        // ffmpeg writes a one-second blue 352x288 H.264 clip, so the video's real size differs
        // from the 480x360 defaults.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi",
            "-i", "color=c=blue:s=352x288:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p",
            video.getPath()).inheritIO().start();
        // A non-zero exit code means no usable video, and the test stops here.
        assertEquals(0, ffmpeg.waitFor());
        SwingUtilities.invokeAndWait(() -> mediaPanel.setMedia(null, video, -1));
        assertTrue(mediaPanel.videoButton.isSelected());

        click(mediaPanel.thumbnail);
        // The video popup appears asynchronously, so this polls up to 100 times at 100 ms, about
        // ten seconds, before asserting.
        for (int x = 0; x < 100 && !MediaPanel.popup.isVisible(); x++) {
            Thread.sleep(100);
        }
        assertTrue(MediaPanel.popup.isVisible());
        assertSame(MediaPanel.videoPlayer, MediaPanel.popup.getContentPane().getComponent(0));
        // Read size 352x288 (not the 480x360 defaults), padded by 200 and 50 when centring.
        assertEquals(mediaPanel.panel.getWidth() - (352 + 200) / 2, MediaPanel.popup.getX());
        // In integer terms, x is the panel width minus 276, and y is the panel height minus 169,
        // plus 200.
        assertEquals(mediaPanel.panel.getHeight() - (288 + 50) / 2 + 200, MediaPanel.popup.getY());

        click(mediaPanel.thumbnail);
        assertFalse(MediaPanel.popup.isVisible());
        // Closing the popup is also expected to drop the static video player.
        assertNull(MediaPanel.videoPlayer);
    }
}
