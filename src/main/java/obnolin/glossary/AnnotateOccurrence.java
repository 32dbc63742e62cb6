package obnolin.glossary;

/**
 * Which occurrences of a glossary term in the report get an annotation.
 */
public enum AnnotateOccurrence {
    /**
     * FIRST annotates only a term's first match for one writer's report; ALL annotates every
     * match.
     */
    FIRST, ALL
}
