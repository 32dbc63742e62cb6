/*
 * Holds the template part of one damage panel; DamagePanelInfo adds the red and black lists and
 * the ratings. The constructor keeps the given vector itself, not a copy, so later changes to that
 * vector are seen through getDamageStatusVector.
 */
package obnolin;

import java.util.Vector;

/**
 * A damage panel as a template holds it: its status comments, name, separator, description and id.
 */
public class DamagePanelTableInfo {
    Vector damageStatusVector;
    String panelName;
    int separatorChoice;
    String description;
    /**
     * The panel id; AppContext.nextPanelId is the counter that hands these out.
     */
    int id;

    public DamagePanelTableInfo(Vector damageStatusVector, String panelName, int separatorChoice,
                                String description, int id) {
        this.damageStatusVector = damageStatusVector;
        this.panelName = panelName;
        this.separatorChoice = separatorChoice;
        this.description = description;
        this.id = id;
    }

    public Vector getDamageStatusVector() {
        return damageStatusVector;
    }

    public int getSeparatorChoice() {
        return separatorChoice;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }
}
