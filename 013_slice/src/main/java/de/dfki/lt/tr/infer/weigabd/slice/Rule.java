package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Slice class Rule: a weighted rule of the abduction engine's knowledge base.
 */
public class Rule extends Ice.ObjectImpl
{
}
