package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * The modality of a fact or atom; the same constants, in the same order, as the wabd Modality.
 */
public enum Modality
    implements java.io.Serializable
{
    /**
     * Reordering or inserting constants here breaks the match in order with the wabd Modality.
     */
    Understanding,

    Generation,

    Event,

    Intention,

    Attention,

    Belief,

    Truth
}
