package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Slice class ProofWithCost: one proof found by the engine, with its cost.
 */
public class ProofWithCost extends Ice.ObjectImpl
{
}
