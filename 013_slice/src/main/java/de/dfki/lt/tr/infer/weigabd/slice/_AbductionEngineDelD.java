/*
 * Runs each AbductionEngine call in-process: every method builds an Ice.Current from the
 * operation's name and the caller's context map, casts the servant the base class holds to
 * _AbductionEngineDisp, and calls its Current-taking overload with the same arguments. No argument
 * is marshalled. Arguments, return values and exceptions pass between caller and servant as they
 * are, including the FileReadErrorException and SyntaxErrorException of loadFile. The operation
 * string becomes current.operation on the servant side, and the binding test records exactly that
 * value.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Collocated delegate of AbductionEngine: each call goes straight to the servant, with a Current
 * that names the operation and carries the context.
 */
public final class _AbductionEngineDelD extends Ice._ObjectDelD implements _AbductionEngineDel
{
    /**
     * The cast assumes the object registered under this identity extends _AbductionEngineDisp; any
     * other servant class fails here with ClassCastException before the operation runs.
     */
    public void clearContext(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearContext", __ctx);
        ((_AbductionEngineDisp)__servant()).clearContext(__current);
    }

    /**
     * Because both user exceptions are declared, whatever the servant's loadFile throws leaves
     * this method unchanged, so the proxy caller sees the same exception object.
     */
    public void loadFile(String filename, java.util.Map<String, String> __ctx)
        throws FileReadErrorException, SyntaxErrorException
    {
        Ice.Current __current = __initCurrent("loadFile", __ctx);
        ((_AbductionEngineDisp)__servant()).loadFile(filename, __current);
    }

    public void clearRules(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearRules", __ctx);
        ((_AbductionEngineDisp)__servant()).clearRules(__current);
    }

    public void clearFacts(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearFacts", __ctx);
        ((_AbductionEngineDisp)__servant()).clearFacts(__current);
    }

    public void clearFactsByModality(Modality type, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearFactsByModality", __ctx);
        ((_AbductionEngineDisp)__servant()).clearFactsByModality(type, __current);
    }

    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearAssumables", __ctx);
        ((_AbductionEngineDisp)__servant()).clearAssumables(__current);
    }

    public void clearAssumabilityFunction(String function, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearAssumabilityFunction", __ctx);
        ((_AbductionEngineDisp)__servant()).clearAssumabilityFunction(function, __current);
    }

    public void clearDisjointDeclarations(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearDisjointDeclarations", __ctx);
        ((_AbductionEngineDisp)__servant()).clearDisjointDeclarations(__current);
    }

    public void addRule(Rule r, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addRule", __ctx);
        ((_AbductionEngineDisp)__servant()).addRule(r, __current);
    }

    public void addFact(ModalisedAtom a, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addFact", __ctx);
        ((_AbductionEngineDisp)__servant()).addFact(a, __current);
    }

    /**
     * The float cost and the function name reach the servant unchanged; nothing on this path
     * checks the range of the cost.
     */
    public void addAssumable(String function, ModalisedAtom a, float cost, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addAssumable", __ctx);
        ((_AbductionEngineDisp)__servant()).addAssumable(function, a, cost, __current);
    }

    public void addDisjointDeclaration(DisjointDeclaration dd, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addDisjointDeclaration", __ctx);
        ((_AbductionEngineDisp)__servant()).addDisjointDeclaration(dd, __current);
    }

    /**
     * The array g is handed over by reference, so a servant that keeps it shares one array with
     * the caller.
     */
    public void startProving(MarkedQuery[] g, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("startProving", __ctx);
        ((_AbductionEngineDisp)__servant()).startProving(g, __current);
    }

    public ProofWithCost[] getProofs(int timeout, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("getProofs", __ctx);
        // Whatever array the servant returns, null included, becomes the caller's result with no
        // check.
        return ((_AbductionEngineDisp)__servant()).getProofs(timeout, __current);
    }
}
