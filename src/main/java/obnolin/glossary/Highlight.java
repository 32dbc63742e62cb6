/*
 * Highlight styles for annotated terms, one per options-panel radio.
 */
package obnolin.glossary;

enum Highlight {
    UNDERLINE, COLOR, NONE
}
