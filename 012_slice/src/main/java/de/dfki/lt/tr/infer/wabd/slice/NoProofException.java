package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Thrown by getBestProof when there is no proof to return.
 */
public class NoProofException extends Ice.UserException
{
}
