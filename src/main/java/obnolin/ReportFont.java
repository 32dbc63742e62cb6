/*
 * Holds a family name, size, style bits and colour, defaulting to 10 point plain black Helvetica,
 * and turns them into an iText font on demand.
 */
package obnolin;

import java.awt.Color;

/**
 * Bean class: a report font setting. getITextFont gives a new iText font each call, so a caller may
 * recolour its copy.
 */
public class ReportFont {
    private String family = "Helvetica";
    private float size = 10;
    private int style = com.lowagie.text.Font.NORMAL;
    private Color color = Color.black;

    public ReportFont() {
    }

    /**
     * Keeps the default family and size and sets only the style and colour.
     */
    public ReportFont(int style, Color color) {
        this.style = style;
        this.color = color;
    }

    public com.lowagie.text.Font getITextFont() {
        // The family name is mapped to iText's family index on each call, so a name changed by
        // setFamily takes effect in the next font built.
        return new com.lowagie.text.Font(com.lowagie.text.Font.getFamilyIndex(family), size, style, color);
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
