/*
 * Builds a vertical column of four buttons (Black, Red, Delete and a photos toggle without text)
 * centred between two vertical glues. It only builds them and hands them out through getters, so
 * whoever holds the panel attaches the listeners.
 */
package obnolin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The buttons between the status list and the red and black lists.
 */
public class RedBlackPanel extends JPanel {
    JButton redButton = new JButton("<html>Red &rArr;</html>");
    JButton blackButton = new JButton("<html>Black &rArr;</html>");
    JButton deleteButton = new JButton("Delete");
    JToggleButton photosButton = new JToggleButton();

    public RedBlackPanel() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        redButton.setForeground(Color.red);
        deleteButton.setToolTipText("Delete the selected red and black comments");
        // This array fixes the top-to-bottom order, with Black above Red.
        AbstractButton[] buttons = {blackButton, redButton, deleteButton, photosButton};
        this.add(Box.createVerticalGlue());
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setAlignmentX(Component.CENTER_ALIGNMENT);
            // Without a maximum size, BoxLayout would stretch each button to the column's width;
            // centre alignment keeps the narrower buttons on one axis.
            buttons[i].setMaximumSize(new Dimension(100, 60));
            this.add(buttons[i]);
        }
        this.add(Box.createVerticalGlue());
    }

    public JButton getRedButton() {
        return redButton;
    }

    public JButton getBlackButton() {
        return blackButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JToggleButton getPhotosButton() {
        return photosButton;
    }
}
