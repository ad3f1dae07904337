/*
 * Marshaling delegate for ProofWithCost, with everything inherited from Ice._ObjectDelM.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class _ProofWithCostDelM extends Ice._ObjectDelM implements _ProofWithCostDel
{
}
