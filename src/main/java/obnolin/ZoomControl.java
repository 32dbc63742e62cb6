package obnolin;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * The zoom of the quick inspection panel: each level adds a tenth to the font size of the
 * findings and of the comment. The Lock check box keeps the level while the slider moves.
 */
class ZoomControl implements ItemListener {
    int level = 0;
    boolean locked = false;
    final JSlider slider;
    final JCheckBox lockCheckBox;
    final JComponent[] zoomedComponents;
    /**
     * The font sizes are read once, in the constructor, so each level scales the original size and
     * repeated changes do not compound.
     */
    final float[] baseSizes;

    ZoomControl(JSlider slider, JCheckBox lockCheckBox, JComponent... zoomedComponents) {
        this.slider = slider;
        this.lockCheckBox = lockCheckBox;
        this.zoomedComponents = zoomedComponents;
        baseSizes = new float[zoomedComponents.length];
        for (int x = 0; x < zoomedComponents.length; x++) {
            baseSizes[x] = zoomedComponents[x].getFont().getSize2D();
        }
        // Registering itself keeps locked in step with the check box.
        lockCheckBox.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
        locked = lockCheckBox.isSelected();
    }

    /**
     * Ignored while the zoom is locked.
     */
    void setLevel(int newLevel) {
        if (locked) {
            return;
        }
        level = newLevel;
        applyLevel();
    }

    /**
     * Back to level 0 even when locked; the slider and the Lock check box follow.
     */
    void reset() {
        level = 0;
        applyLevel();
        // level is set directly, so reset works even while locked. The box is cleared only after
        // the fonts are back at their original sizes.
        lockCheckBox.setSelected(false);
        slider.setValue(0);
    }

    void applyLevel() {
        DebugLog.log("Zoom level: " + level);
        for (int x = 0; x < zoomedComponents.length; x++) {
            Font font = zoomedComponents[x].getFont();
            // The size is the base size times (10 + level) / 10, in float arithmetic. For example,
            // base 12 at level 5 gives 18, and at level -2 gives 9.6.
            zoomedComponents[x].setFont(font.deriveFont(baseSizes[x] * (10 + level) / 10));
        }
    }
}
