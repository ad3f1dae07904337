package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Slice class Term; it carries no data members of its own here.
 */
public class Term extends Ice.ObjectImpl
{
}
