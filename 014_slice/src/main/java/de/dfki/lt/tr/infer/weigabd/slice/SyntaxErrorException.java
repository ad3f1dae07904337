package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Thrown by loadFile when the file does not parse.
 */
public class SyntaxErrorException extends Ice.UserException
{
}
