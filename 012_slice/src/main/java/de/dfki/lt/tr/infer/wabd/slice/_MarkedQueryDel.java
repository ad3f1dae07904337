/*
 * Base delegate interface shared by the Asserted, Assumed, Proved and Unsolved query delegates.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _MarkedQueryDel extends Ice._ObjectDel
{
}
