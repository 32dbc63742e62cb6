package obnolin.glossary;

import java.awt.Color;

/**
 * Defaults shared by the glossary options panel and the report annotations.
 */
class Constants {
    /**
     * This light yellow is the highlight color in the default settings when no settings file can
     * be read.
     */
    static final Color DEFAULT_ANNOTATE_HIGHLIGHT = new Color(255, 255, 153);
}
