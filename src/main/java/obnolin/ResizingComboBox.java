/*
 * Combo box whose getSize reports at least half its parent's width, except during doLayout, where
 * the layingOut flag makes it return the real size so its own layout uses actual bounds; it must
 * have a parent.
 */
package obnolin;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class ResizingComboBox extends JComboBox {
  private boolean layingOut = false;
  
  @SuppressWarnings("unchecked")
  public ResizingComboBox() {
    super();
  }

  @SuppressWarnings("unchecked")
  public ResizingComboBox(Object[] items) {
    super(items);
  }

  public void doLayout() {
    try {
      layingOut = true;
      super.doLayout();
    } finally {
      layingOut = false;
    }
  }

  public Dimension getSize() {
    Dimension dim = super.getSize();
    if (!layingOut) {
      dim.width = Math.max(dim.width, getParent().getWidth()/2);
    }
    return dim;
  }
}
