package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Slice class ModalisedAtom: an atom under a modality, as told to the server as a fact or assumable.
 */
public class ModalisedAtom extends Ice.ObjectImpl
{
}
