package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Slice class ModalisedFormula: a formula under its modalities, as told to the server as a fact or assumable.
 */
public class ModalisedFormula extends Ice.ObjectImpl
{
}
