/*
 * Stacks four check boxes vertically and reads or writes their selected states as a boolean array
 * in the order of ratingButtons; no button group joins them, so several may be selected at once.
 */
package obnolin;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The rating check boxes of a damage panel: Inspected, Not Inspected, Not Present, Deficient.
 */
public class RatingPanel extends JPanel {
    public JCheckBox[] ratingButtons = {new JCheckBox("Inspected"), new JCheckBox("Not Inspected"),
                                        new JCheckBox("Not Present"), new JCheckBox("Deficient")};

    public RatingPanel() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        for (int i = 0; i < ratingButtons.length; i++) {
            this.add(ratingButtons[i]);
        }
    }

    public boolean[] getRatings() {
        // Index i of the result matches ratingButtons[i], so index 3 is Deficient.
        boolean[] ratings = new boolean[ratingButtons.length];
        for (int i = 0; i < ratingButtons.length; i++) {
            ratings[i] = ratingButtons[i].isSelected();
        }
        return ratings;
    }

    /**
     * Sets as many check boxes as there are values given.
     */
    public void setRatings(boolean[] ratings) {
        // Stops at the shorter length: a two-value array sets only Inspected and Not Inspected,
        // extra values are ignored, and a null array throws.
        for (int i = 0; i < ratings.length && i < ratingButtons.length; i++) {
            ratingButtons[i].setSelected(ratings[i]);
        }
    }

    public boolean hasRatings() {
        for (int i = 0; i < ratingButtons.length; i++) {
            if (ratingButtons[i].isSelected()) {
                return true;
            }
        }
        return false;
    }
}
