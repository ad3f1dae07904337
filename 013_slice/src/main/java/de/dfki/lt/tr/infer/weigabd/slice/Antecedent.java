package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Slice class Antecedent: one antecedent of a rule.
 */
public class Antecedent extends Ice.ObjectImpl
{
}
