/*
 * Plain JavaBean holding the glossary print options. Its public no-argument constructor and
 * get/is/set pairs are what java.beans.XMLEncoder and XMLDecoder use to write and rebuild it. No
 * setter checks its argument, so null enums and a null color are stored as given.
 */
package obnolin.glossary;

import java.awt.Color;

/**
 * Bean class
 *
 */
public class GlossarySettings {
    /**
     * XMLEncoder leaves out properties equal to those of a fresh no-arg instance, so false and
     * null values are not written and come back as the same defaults.
     */
    private boolean annotationEnabled;
    private boolean endOfReportGlossary;
    private boolean annotateSummary;
    private Color highlightColor;
    private AnnotateOccurrence annotateOccurrence;
    private Highlight highlight;
    
    /**
     * XMLDecoder needs this constructor to create the object before applying the saved properties;
     * booleans start false and the other fields start null.
     */
    public GlossarySettings() {
    }

    public GlossarySettings(boolean annotationEnabled, boolean endOfReportGlossary, boolean annotateSummary, Color highlightColor, AnnotateOccurrence annotateOccurrence, Highlight highlight) {
        this.annotationEnabled = annotationEnabled;
        this.endOfReportGlossary = endOfReportGlossary;
        this.annotateSummary = annotateSummary;
        this.highlightColor = highlightColor;
        this.annotateOccurrence = annotateOccurrence;
        this.highlight = highlight;
    }

    public boolean isAnnotationEnabled() {
        return annotationEnabled;
    }

    public void setAnnotationEnabled(boolean annotationEnabled) {
        this.annotationEnabled = annotationEnabled;
    }

    public boolean isEndOfReportGlossary() {
        return endOfReportGlossary;
    }

    public void setEndOfReportGlossary(boolean endOfReportGlossary) {
        this.endOfReportGlossary = endOfReportGlossary;
    }

    public boolean isAnnotateSummary() {
        return annotateSummary;
    }

    public void setAnnotateSummary(boolean annotateSummary) {
        this.annotateSummary = annotateSummary;
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(Color highlightColor) {
        this.highlightColor = highlightColor;
    }

    public AnnotateOccurrence getAnnotateOccurrence() {
        return annotateOccurrence;
    }

    public void setAnnotateOccurrence(AnnotateOccurrence annotateOccurrence) {
        this.annotateOccurrence = annotateOccurrence;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }
    
    
}
