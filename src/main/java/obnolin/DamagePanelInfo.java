package obnolin;

import java.util.Vector;

/**
 * A damage panel as an inspection holds it: the template part plus the red and black lists and the
 * ratings.
 */
public class DamagePanelInfo extends DamagePanelTableInfo {
    /**
     * The constructor takes red, black, status, name, ratings, separator, description and id in
     * that order. This differs from the superclass, so check the argument order.
     */
    Vector damageStatusRedVector;
    Vector damageStatusBlackVector;
    /**
     * The array is stored and returned as given, so changes made through getRatings reach this
     * object.
     */
    boolean[] ratings;

    public DamagePanelInfo(Vector damageStatusRedVector, Vector damageStatusBlackVector,
                           Vector damageStatusVector, String panelName, boolean[] ratings,
                           int separatorChoice, String description, int id) {
        super(damageStatusVector, panelName, separatorChoice, description, id);
        this.damageStatusRedVector = damageStatusRedVector;
        this.damageStatusBlackVector = damageStatusBlackVector;
        this.ratings = ratings;
    }

    public Vector getDamageStatusRedVector() {
        return damageStatusRedVector;
    }

    public Vector getDamageStatusBlackVector() {
        return damageStatusBlackVector;
    }

    public boolean[] getRatings() {
        return ratings;
    }
}
