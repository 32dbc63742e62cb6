package obnolin;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A report page: its damage panels, selection panels and media panels, one below the other. Its
 * section name goes in front of its panels' names, so they are unique per page.
 */
public class ReportSection extends JPanel {
    public ArrayList<DamagePanel> damagePanels = new ArrayList<DamagePanel>();
    public ArrayList<SelectionPanel> selectionPanels = new ArrayList<SelectionPanel>();
    public ArrayList<MediaPanel> mediaPanels = new ArrayList<MediaPanel>();
    String title;

    public ReportSection(String title) {
        this.title = title;
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSectionName() {
        return title + ": ";
    }

    public void addDamagePanel(DamagePanel damagePanel) {
        damagePanels.add(damagePanel);
        this.add(damagePanel);
    }

    public void addSelectionPanel(SelectionPanel selectionPanel) {
        selectionPanels.add(selectionPanel);
        this.add(selectionPanel);
    }

    public void addMediaPanel(MediaPanel mediaPanel) {
        mediaPanels.add(mediaPanel);
        this.add(mediaPanel);
    }
}
