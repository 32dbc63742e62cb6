package obnolin;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * A report page: its damage panels, selection panels and media panels, one below the other. Its
 * section name goes in front of its panels' names, so they are unique per page. The panels sit in an
 * inner panel in a scroll pane, so the page is four levels above them, where DamagePanel.setPanelName
 * looks for it.
 */
public class ReportSection extends JPanel {
    public ArrayList<DamagePanel> damagePanels = new ArrayList<DamagePanel>();
    public ArrayList<SelectionPanel> selectionPanels = new ArrayList<SelectionPanel>();
    public ArrayList<MediaPanel> mediaPanels = new ArrayList<MediaPanel>();
    String title;
    JXPanel content = new JXPanel();

    public ReportSection(String title) {
        this.title = title;
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        this.setLayout(new BorderLayout());
        // As wide as the page; as tall as the page, or taller with a scroll bar.
        content.setScrollableHeightHint(ScrollableSizeHint.PREFERRED_STRETCH);
        // Panel, content, viewport, scroll pane, section: changing this nesting changes how far
        // DamagePanel.setPanelName must climb.
        this.add(new JScrollPane(content), BorderLayout.CENTER);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSectionName() {
        // Example: title "Kitchen" gives "Kitchen: ", so a panel "Walls" becomes "Kitchen: Walls".
        return title + ": ";
    }

    /**
     * The list and the screen are updated together; each list holds one kind, while the screen
     * keeps the order of adding across kinds.
     */
    public void addDamagePanel(DamagePanel damagePanel) {
        damagePanels.add(damagePanel);
        content.add(damagePanel);
    }

    public void addSelectionPanel(SelectionPanel selectionPanel) {
        selectionPanels.add(selectionPanel);
        content.add(selectionPanel);
    }

    public void addMediaPanel(MediaPanel mediaPanel) {
        mediaPanels.add(mediaPanel);
        content.add(mediaPanel);
    }
}
