package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Slice class MarkedQuery: one query of a proof, marked as unsolved, proved, assumed or asserted.
 */
public class MarkedQuery extends Ice.ObjectImpl
{
}
