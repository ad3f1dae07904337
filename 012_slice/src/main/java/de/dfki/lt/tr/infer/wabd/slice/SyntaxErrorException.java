package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Thrown by loadFile when the file does not parse.
 */
public class SyntaxErrorException extends Ice.UserException
{
}
