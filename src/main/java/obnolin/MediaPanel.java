package obnolin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.ArrayList;

import javafx.application.Platform;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;

/**
 * A page's photo/video slot: a thumbnail that opens the shared pop-up (photo or video), the
 * photo/video switch and, in edit mode, Browse and the damage panel the photo belongs to.
 */
public class MediaPanel extends JPanel implements FileChooserCallback, ActionListener {
    /**
     * One pop-up window is shared by all media panels. videoPlayer is its current player, or null
     * when none is open.
     */
    static JWindow popup = new JWindow();
    static VideoPlayerPanel videoPlayer;
    static boolean editMode = false;
    /**
     * Folder of the last photo chosen, shared by all media panels.
     */
    static File directory;
    static final int THUMBNAIL_SIZE = 160;
    /**
     * Its id -1 matches the panelId of a photo that belongs to no panel.
     */
    static final DPSPInfo noDamagePanel = new DPSPInfo("None", -1, true);
    boolean isVideo = false;
    public File photoFile;
    Image photoImage;
    public File videoFile;
    // The component the pop-up is sized and placed by.
    JPanel panel = new JPanel(new BorderLayout());
    JLabel thumbnail = new JLabel("", JLabel.CENTER);
    JButton browseButton = new JButton("Browse...");
    JComboBox damagePanelComboBox = new JComboBox();
    JRadioButton photoButton = new JRadioButton("Photo", true);
    JRadioButton videoButton = new JRadioButton("Video");
    JLabel damagePanelLabel = new JLabel("Photo of:");
    // The id of the damage panel the photo belongs to; -1 is none.
    int panelId = -1;
    /**
     * Refilling the combo box fires item events; this flag keeps them from being taken as the
     * user's choice.
     */
    boolean fillingComboBox = false;

    public MediaPanel() {
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createTitledBorder("Photo / Video"));
        thumbnail.addMouseListener(new ImagePopupClickListener(this));
        panel.add(thumbnail, BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        this.add(panel, BorderLayout.CENTER);
        ButtonGroup group = new ButtonGroup();
        group.add(photoButton);
        group.add(videoButton);
        photoButton.addItemListener(new MediaPanelPhotoButtonListener(this));
        videoButton.addItemListener(new MediaPanelVideoButtonListener(this));
        damagePanelComboBox.addItemListener(new MediaPanelDamagePanelListener(this));
        browseButton.addActionListener(this);
        JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controlPanel.add(photoButton);
        controlPanel.add(videoButton);
        controlPanel.add(damagePanelLabel);
        controlPanel.add(damagePanelComboBox);
        controlPanel.add(browseButton);
        this.add(controlPanel, BorderLayout.SOUTH);
        // The height is capped at the preferred height, so a layout that honors maximum sizes
        // won't stretch it vertically.
        this.setMaximumSize(new Dimension(Integer.MAX_VALUE, this.getPreferredSize().height));
        // Run once at construction, so the edit controls start hidden unless edit mode is on.
        showMedia();
    }

    public int getPanelId() {
        return panelId;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    /**
     * Sets the photo, the video and the damage panel of this item, as read from an inspection file.
     * The video shows first only when there is no photo.
     */
    public void setMedia(File photo, File video, int panelId) {
        photoFile = photo;
        videoFile = video;
        this.panelId = panelId;
        // E.g. a photo and a video show the photo; a video alone shows the video.
        isVideo = photo == null && video != null;
        showMedia();
    }

    /**
     * Sets edit mode and shows or hides the edit controls of every media panel.
     */
    public static void setEditMode(boolean mode) {
        // The flag is set first, because showMedia reads it. Only media panels on report pages are
        // refreshed.
        editMode = mode;
        ArrayList<ReportSection> sections = Main.getReportSections();
        for (int x = 0; x < sections.size(); x++) {
            for (int y = 0; y < sections.get(x).mediaPanels.size(); y++) {
                sections.get(x).mediaPanels.get(y).showMedia();
            }
        }
    }

    /**
     * The photo files of the report pages' media panels that belong to the damage panel with this
     * id.
     */
    public static ArrayList getPhotosForPanel(int id) {
        // With -1 this gives the photos that belong to no damage panel. The list holds File
        // objects.
        ArrayList photos = new ArrayList();
        ArrayList<ReportSection> sections = Main.getReportSections();
        for (int x = 0; x < sections.size(); x++) {
            for (int y = 0; y < sections.get(x).mediaPanels.size(); y++) {
                MediaPanel mediaPanel = sections.get(x).mediaPanels.get(y);
                if (mediaPanel.panelId == id && mediaPanel.photoFile != null) {
                    photos.add(mediaPanel.photoFile);
                }
            }
        }
        return photos;
    }

    /**
     * Browse: the chooser runs on the JavaFX thread and calls onFileChosen.
     */
    public void actionPerformed(ActionEvent e) {
        DebugLog.log("Browse for a photo");
        Platform.runLater(new OpenFileChooserTask(this));
    }

    public void onFileChosen(File file) {
        // Null means the chooser was cancelled; the photo stays as it was.
        if (file == null) {
            DebugLog.log("No photo chosen");
            return;
        }
        DebugLog.log("Photo chosen: " + file.getAbsolutePath());
        photoFile = file;
        directory = file.getParentFile();
        // A chosen photo switches the slot back to photo view.
        isVideo = false;
        showMedia();
        refreshDamagePanel(panelId);
        // A photo in the page's last slot adds an empty slot after it for the next photo.
        ReportSection section = (ReportSection) SwingUtilities.getAncestorOfClass(ReportSection.class, this);
        if (section != null && section.mediaPanels.get(section.mediaPanels.size() - 1) == this) {
            section.addMediaPanel(new MediaPanel());
            section.revalidate();
        }
    }

    /**
     * The damage panel the photo belongs to was chosen: both that panel and the one it had before
     * show their photos anew.
     */
    void onDamagePanelChanged(ItemEvent e) {
        // A change fires a deselect event for the old item and a select event for the new; only
        // the select is handled, and never during a refill.
        if (fillingComboBox || e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        int oldPanelId = panelId;
        panelId = ((DPSPInfo) e.getItem()).getId();
        DebugLog.log("Media panel photo now belongs to panel " + panelId);
        // The old panel drops the photo, and the new one shows it.
        refreshDamagePanel(oldPanelId);
        refreshDamagePanel(panelId);
    }

    void onPhotoButtonChanged(ItemEvent e) {
        // The isVideo check stops a loop: showMedia sets the buttons again, which fires this event
        // once more, and then it does nothing.
        if (e.getStateChange() == ItemEvent.SELECTED && isVideo) {
            isVideo = false;
            showMedia();
        }
    }

    /**
     * Same guard as the photo button, so the selections made in showMedia don't loop.
     */
    void onVideoButtonChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED && !isVideo) {
            isVideo = true;
            showMedia();
        }
    }

    /**
     * Shows the photo's thumbnail or the video's name, and the edit controls in edit mode.
     */
    void showMedia() {
        photoButton.setSelected(!isVideo);
        videoButton.setSelected(isVideo);
        // isVideo is only true with a video file: setMedia ensures it, and without one the Video
        // button is disabled.
        videoButton.setEnabled(videoFile != null);
        if (isVideo) {
            thumbnail.setIcon(null);
            thumbnail.setText("Video: " + videoFile.getName());
        }
        else if (photoFile != null) {
            // E.g. 4000×3000 scales to 160×120 and 3000×4000 to 120×160; a square photo scales by
            // height to 160×160.
            Image image = new ImageIcon(photoFile.getPath()).getImage();
            // Scales along the longer side, keeping the aspect ratio.
            if (image.getWidth(null) > image.getHeight(null)) {
                image = image.getScaledInstance(THUMBNAIL_SIZE, -1, Image.SCALE_SMOOTH);
            }
            else {
                image = image.getScaledInstance(-1, THUMBNAIL_SIZE, Image.SCALE_SMOOTH);
            }
            thumbnail.setIcon(new ImageIcon(image));
            thumbnail.setText(null);
        }
        else {
            thumbnail.setIcon(null);
            thumbnail.setText(editMode ? "No photo: Browse for one" : "No photo");
        }
        // Filled before it is shown, so the combo box selects this photo's current panel.
        if (editMode) {
            fillDamagePanelComboBox();
        }
        damagePanelLabel.setVisible(editMode);
        damagePanelComboBox.setVisible(editMode);
        browseButton.setVisible(editMode);
        revalidate();
        repaint();
    }

    /**
     * Lists the damage panels of the report pages, with this item's panel selected.
     */
    void fillDamagePanelComboBox() {
        fillingComboBox = true;
        damagePanelComboBox.removeAllItems();
        damagePanelComboBox.addItem(noDamagePanel);
        ArrayList<ReportSection> sections = Main.getReportSections();
        for (int x = 0; x < sections.size(); x++) {
            for (int y = 0; y < sections.get(x).damagePanels.size(); y++) {
                DPSPInfo info = sections.get(x).damagePanels.get(y).getDPSPInfo();
                damagePanelComboBox.addItem(info);
                if (info.getId() == panelId) {
                    // When no panel matches, None, added first, stays selected.
                    damagePanelComboBox.setSelectedItem(info);
                }
            }
        }
        fillingComboBox = false;
    }

    /**
     * Lays out the photos of the showing damage panel with this id again; a panel not showing does
     * so itself when it is shown.
     */
    static void refreshDamagePanel(int id) {
        // A made-up ANCESTOR_ADDED event makes a showing panel lay out its photos as if just
        // shown.
        ArrayList<ReportSection> sections = Main.getReportSections();
        for (int x = 0; x < sections.size(); x++) {
            for (int y = 0; y < sections.get(x).damagePanels.size(); y++) {
                DamagePanel damagePanel = sections.get(x).damagePanels.get(y);
                if (damagePanel.getId() == id && damagePanel.isShowing()) {
                    damagePanel.ancestorAdded(new AncestorEvent(damagePanel, AncestorEvent.ANCESTOR_ADDED,
                                                                damagePanel, damagePanel.getParent()));
                }
            }
        }
    }
}
