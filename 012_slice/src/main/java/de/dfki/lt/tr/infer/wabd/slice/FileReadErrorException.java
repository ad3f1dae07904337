package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Thrown by loadFile when the file cannot be read.
 */
public class FileReadErrorException extends Ice.UserException
{
}
