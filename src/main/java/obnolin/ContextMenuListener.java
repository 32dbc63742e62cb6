/*
 * Builds a fresh popup on every right-click, so colours added in the advanced colours editor show
 * at once. The component the menu was opened on is remembered, and the chosen item acts on it:
 * clipboard commands by name, any other command as a colour string.
 */
package obnolin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * The right-click menu of a text field or pane: Cut, Copy, Paste, and a Text Colour submenu of the
 * advanced colours, which sets the component's foreground (saved comments carry it as "||CODE||").
 */
class ContextMenuListener extends MouseAdapter implements ActionListener {
    /**
     * Set by each getPopupMenu call and used by actionPerformed; it always refers to the component
     * of the most recent popup.
     */
    JTextComponent textComponent;

    public void mousePressed(MouseEvent e) {
        // Platforms differ on whether the press or the release is the popup trigger, so both
        // events come through here.
        if (e.isPopupTrigger()) {
            getPopupMenu((JTextComponent) e.getComponent()).show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public void mouseReleased(MouseEvent e) {
        mousePressed(e);
    }

    JPopupMenu getPopupMenu(JTextComponent component) {
        textComponent = component;
        JPopupMenu popup = new JPopupMenu();
        String[] commands = {"Cut", "Copy", "Paste"};
        for (int i = 0; i < commands.length; i++) {
            JMenuItem item = new JMenuItem(commands[i]);
            item.addActionListener(this);
            popup.add(item);
        }
        JMenu colorMenu = new JMenu("Text Colour");
        List<String> colors = AppContext.settings.getAdvancedColors();
        for (int i = 0; i < colors.size(); i++) {
            JMenuItem item = new JMenuItem("Colour " + (i + 1) + " (" + colors.get(i) + ")");
            item.setForeground(DebugLog.stringToColor(colors.get(i)));
            // The colour string itself is the action command; since it never matches Cut, Copy or
            // Paste, actionPerformed sends it to the colour branch.
            item.setActionCommand(colors.get(i));
            item.addActionListener(this);
            colorMenu.add(item);
        }
        popup.add(colorMenu);
        return popup;
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("Cut")) {
            textComponent.cut();
        }
        else if (command.equals("Copy")) {
            textComponent.copy();
        }
        else if (command.equals("Paste")) {
            textComponent.paste();
        }
        else {
            Color color = DebugLog.stringToColor(command);
            DebugLog.log("Text colour set to " + command);
            // The foreground applies to the whole component, not to selected text, so one comment
            // carries only one colour.
            textComponent.setForeground(color);
        }
    }
}
