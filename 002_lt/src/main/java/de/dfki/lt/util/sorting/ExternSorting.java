package de.dfki.lt.util.sorting;

import de.dfki.lt.util.functions.Files;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
* Extern sorting using ONLY ONE pc. It could be improved to be executed on
* more than one machine.
*
*/

public class ExternSorting {
    /**
     * The basic name for the temporary files used.
     */
    private String tapeName;
    private final static String defaultTapeName = "tape";

    /** Management of output */
    protected static Logger logger = Logger.getLogger ( ExternSorting.class );

    /** Maximum number of elements to be in the main memory. */
    private int maxSize;
    private final static int maxDeafult = 100;

    /** Comparator of elements */
    private Comparator myComp;

    private char endOfStringMarker;
    private final static char defaultEndOfStringMarker = '$';

    /**
     * Configures the output logger using the properties in the given file.
     * @param LoggerPropertyFile The file with the effective contents of the
     * logger.
     * @return True if there are no problems in configuring the logger.
     */
    public boolean configureLogger ( String LoggerPropertyFile ) {
        try {
            PropertyConfigurator.configure ( LoggerPropertyFile );
            return true;
        }
        catch ( Exception E ) {
            // Falls back to console logging when the property file cannot be used.
            BasicConfigurator.configure();
            logger.info ( "Could not read the log property file: " +
                          LoggerPropertyFile );
            logger.info ( "Deafault Logging to standard output active" );
            return false;
        }
    }

    /**
     * Sets the logger to display the log on the standard output.
     */
    public void setBasicLogger() {
        BasicConfigurator.configure();
    }

    /**
     * Displays the given message and terminated exectuion.
     * @param message The error message.
     * @return Always false.
     */
    private boolean loggerMessageAndExit ( String message ) {
        logger.error ( message );
        // Alternatively one can return false and then the calling method to print
        // an error and exit
        System.exit ( 1 );
        return false;
    }

    /**
     * Creates an extern sorting with default parameters.
     */
    public ExternSorting() {
        setMaxSize ( maxDeafult );
        myComp = new StringComparator();
        tapeName = defaultTapeName;
        endOfStringMarker = defaultEndOfStringMarker;
    }

    /**
     * Creates an extern sorting for elements with the given size.
     * @param maxElem The maximum number of elements in the primary memory.
     */
    public ExternSorting ( int maxElem ) {
        setMaxSize ( maxElem );
        myComp = new StringComparator();
        tapeName = defaultTapeName;
        endOfStringMarker = defaultEndOfStringMarker;
    }

    /**
     * Creates an extern sorting for the number of elements and using the
     * given comparator.
     * @param maxElem The maximum number of elements in the primary memory.
     * @param c The comparator my instance.
     */
    public ExternSorting ( int maxElem, Comparator c ) {
        setMaxSize ( maxElem );
        myComp = c;
        tapeName = defaultTapeName;
        endOfStringMarker = defaultEndOfStringMarker;
    }

    /**
     * Creates an extern sorting for the number of elements and using the
     * given comparator.
     * @param maxElem The maximum number of elements in the primary memory.
     * @param c The comparator to be used in sorting elements.
     * @param tapeName The basic filename for the tape to be used in sorting.
     */
    public ExternSorting ( int maxElem, Comparator c, String tapeName ) {
        setMaxSize ( maxElem );
        myComp = c;
        this.tapeName = tapeName;
        endOfStringMarker = defaultEndOfStringMarker;
    }

    /**
     * Creates an extern sorting for the number of elements and using the
     * given comparator.
     * @param maxElem The maximum number of elements in the primary memory.
     * @param c The comparator to be used in sorting elements.
     * @param tapeName The basic filename for the tape to be used in sorting.
     * @param endOfStringMarker A character marker, used instead of
     * EndOfString when one want to include character sequences that have
     * multiple lines.
     */
    public ExternSorting ( int maxElem, Comparator c, String tapeName, char endOfStringMarker ) {
        setMaxSize ( maxElem );
        myComp = c;
        this.tapeName = tapeName;
        this.endOfStringMarker = endOfStringMarker;
    }

    /**
     * Returns the maximum number of elements in memory.
     * @return The maximum number of elements in memory.
     */
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Sets the maximum number of elements in memory.
     * @param maxSize The maximum number of elements to be in memory.
     */
    public void setMaxSize ( int maxSize ) {
        this.maxSize = maxSize;
    }

    /**
     * Returns the character used as marker (instead of usual EndOfString)
     * to signal the end of the portion that one wants to store.
     * @return The character marker for end-of-string.
     */
    public int getEndOfStringMarker() {
        return endOfStringMarker;
    }

    /**
     * Sets the character to be used as marker (instead of usual EndOfString)
     * to signal the end of the portion that one wants to store.
     * @param endOfStringMarker The character marker for end-of-string.
     */
    public void setEndOfStringMarker (char endOfStringMarker) {
        this.endOfStringMarker = endOfStringMarker;
    }

    /**
     * Sets the basic filename for the temporary files used in the sorting.
     * @param tapeName The basic filename for the temporary files.
     */
    public void setTapeName ( String tapeName ) {
        this.tapeName = tapeName;
    }

    /**
     * Returns the comparator used in sorting the elements.
     * @return The comparator in use.
     */
    public Comparator getComparator() {
        return myComp;
    }

    /**
     * Sets the comparator to be used in sorting the elements.
     * @param c The comparator to be used in sorting.
     */
    public void setComparator ( Comparator c ) {
        myComp = c;
    }

    /**
     * Merges two tapes into two output tapes. This operation is done
     * blockSize elements at a time.
     * @param inputTape1 First tape to be merged.
     * @param inputTape2 Second tape to be merged.
     * @param outputTape1 First output tape.
     * @param outputTape2 Second output tape.
     * @param blockSize Number of elements to be read in memory at the same time.
     * @param mergeSteps Number of steps to merge the tapes. By merging steps we
     * mean the number of times blockSize elements are read from both input
     * tapes.
     */
    private void mergeTapes ( BufferedReader inputTape1, BufferedReader inputTape2, BufferedWriter outputTape1, BufferedWriter outputTape2, int blockSize, int mergeSteps ) {
        try {
            BufferedWriter currentOutputTape = outputTape1;
            String tape1Val;
            String tape2Val;
            // One look-ahead element per tape is kept across steps; null marks the end of that
            // tape.
            tape1Val = inputTape1.readLine();
            tape2Val = inputTape2.readLine();
            for ( int i = 0;  i < mergeSteps; i++ ) {
                int tape1Counter = 0;
                int tape2Counter = 0;
                // Merges one block from each tape, but stops as soon as either block is used up or
                // either tape is exhausted; the two loops below copy what is left of the other
                // block.
                while ( tape1Counter < blockSize && tape2Counter < blockSize
                        && tape1Val != null && tape2Val != null ) {
                    // Ties go to tape 2 because only a strictly smaller tape 1 element is written
                    // first.
                    if ( myComp.compare ( tape1Val, tape2Val ) < 0 ) {
                        currentOutputTape.write ( tape1Val );
                        currentOutputTape.newLine();
                        tape1Counter++;
                        tape1Val = inputTape1.readLine();
                    }
                    else {
                        currentOutputTape.write ( tape2Val );
                        currentOutputTape.newLine();
                        tape2Counter++;
                        tape2Val = inputTape2.readLine();
                    }
                }
                // Copy remaining elements to currentOutputTape
                for ( int j = tape1Counter; j < blockSize && tape1Val != null; j++ ) {
                    currentOutputTape.write ( tape1Val );
                    currentOutputTape.newLine();
                    tape1Val = inputTape1.readLine();
                }
                for ( int j = tape2Counter; j < blockSize && tape2Val != null; j++ ) {
                    currentOutputTape.write ( tape2Val );
                    currentOutputTape.newLine();
                    tape2Val = inputTape2.readLine();
                }
                // Sorted output blocks alternate between the two output tapes, so the next phase
                // again finds matching blocks at the same positions on both tapes.
                if ( currentOutputTape == outputTape1 ) {
                    currentOutputTape = outputTape2;
                }
                else {
                    currentOutputTape = outputTape1;
                }
            }
        }
        catch ( IOException e ) {
            loggerMessageAndExit ( "IO Exception while merging tapes" );
        }
    }

    /**
     * Merges two tapes into two output tapes. This operation is done
     * blockSize elements at a time.
     * @param inputTape1 First tape to be merged.
     * @param inputTape2 Second tape to be merged.
     * @param outputTape1 First output tape.
     * @param outputTape2 Second output tape.
     * @param blockSize Number of elements to be read in memory at the same time.
     * @param mergeSteps Number of steps to merge the tapes. By merging steps we
     * mean the number of times blockSize elements are read from both input
     * tapes.
     */
    private void mergeTapesSpecial ( BufferedReader inputTape1, BufferedReader inputTape2, BufferedWriter outputTape1, BufferedWriter outputTape2, int blockSize, int mergeSteps ) {
        StringBuffer tape1ValB = new StringBuffer();
        StringBuffer tape2ValB = new StringBuffer();
        try {
            BufferedWriter currentOutputTape = outputTape1;
            String tape1Val;
            String tape2Val;
            Files.readStringFromBuffer ( inputTape1, tape1ValB, endOfStringMarker );
            Files.readStringFromBuffer ( inputTape2, tape2ValB, endOfStringMarker );

            // Get a String or null
            tape1Val = tape1ValB.length() > 0 ? tape1ValB.toString() : null;
            tape2Val = tape2ValB.length() > 0 ? tape2ValB.toString() : null;
            for ( int i = 0;  i < mergeSteps; i++ ) {
                int tape1Counter = 0;
                int tape2Counter = 0;
                while ( tape1Counter < blockSize && tape2Counter < blockSize
                        && tape1Val != null && tape2Val != null ) {
                    if ( myComp.compare ( tape1Val, tape2Val ) < 0 ) {
                        // No newline is written because each element is read with its
                        // end-of-string marker boundary by Files.readStringFromBuffer, unlike
                        // mergeTapes which is line based.
                        currentOutputTape.write ( tape1Val );
                        tape1Counter++;
                        tape1ValB.setLength ( 0 );
                        Files.readStringFromBuffer ( inputTape1, tape1ValB, endOfStringMarker );
                        tape1Val = tape1ValB.length() > 0 ? tape1ValB.toString() : null;
                    }
                    else {
                        currentOutputTape.write ( tape2Val );
                        tape2Counter++;
                        tape2ValB.setLength ( 0 );
                        Files.readStringFromBuffer ( inputTape2, tape2ValB, endOfStringMarker );
                        tape2Val = tape2ValB.length() > 0 ? tape2ValB.toString() : null;
                    }
                }
                // Copy remaining elements to currentOutputTape
                for ( int j = tape1Counter; j < blockSize && tape1Val != null; j++ ) {
                    currentOutputTape.write ( tape1Val );
                    tape1ValB.setLength ( 0 );
                    Files.readStringFromBuffer ( inputTape1, tape1ValB, endOfStringMarker );
                    tape1Val = tape1ValB.length() > 0 ? tape1ValB.toString() : null;
                }
                for ( int j = tape2Counter; j < blockSize && tape2Val != null; j++ ) {
                    currentOutputTape.write ( tape2Val );
                    tape2ValB.setLength ( 0 );
                    Files.readStringFromBuffer ( inputTape2, tape2ValB, endOfStringMarker );
                    tape2Val = tape2ValB.length() > 0 ? tape2ValB.toString() : null;
                }
                if ( currentOutputTape == outputTape1 ) {
                    currentOutputTape = outputTape2;
                }
                else {
                    currentOutputTape = outputTape1;
                }
            }
        }
        catch ( IOException e ) {
            loggerMessageAndExit ( "IO Exception while merging tapes" );
        }
    }

    /**
     * Creates the initial input tapes for the merging algorithm. This is done
     *  by reading mainMemorySize line (strings) and splitting the input file
     * into two temporary files.
     * @param inputFileName Name of input file.
     * @return Number of strings the input file has.
     */
    private int createInputTapes ( String inputFileName, String charEncoding, String tape1FileName, String tape2FileName ) {
        int stringsCount = 0;
        try {
            // maxSize is also used as the character buffer size of the reader and writers, so it
            // must be positive.
            BufferedReader in = new BufferedReader ( new InputStreamReader(
                                                         new FileInputStream ( inputFileName ), charEncoding ),
                                                     maxSize );
            // Skips a leading byte order mark if the decoder passed one through; otherwise the
            // single character read is put back.
            in.mark ( 1 );
            int FirstSymbol = in.read();
            if ( FirstSymbol != 0xFEFF ) {
                in.reset();
            }
            BufferedWriter tape1 = new BufferedWriter ( new OutputStreamWriter(
                                                            new FileOutputStream ( tape1FileName ), charEncoding ),
                                                        maxSize );
            BufferedWriter tape2 = new BufferedWriter ( new OutputStreamWriter(
                                                            new FileOutputStream ( tape2FileName ), charEncoding ),
                                                        maxSize );
            BufferedWriter currentTape = tape1;

            // Now read maxMemorySize strings sort them and output them
            ArrayList stringBlock = new ArrayList ( getMaxSize() );
            String line;
            while ( ( line = in.readLine() ) != null ) {
                // Lines are trimmed, and empty lines are neither stored nor counted, so
                // stringsCount can be lower than the number of input lines.
                line = line.trim();
                if ( line.length() > 0  ) {
                    stringBlock.add ( line );
                    stringsCount++;
                }
                // A full block is sorted in memory and written to the current tape; the tapes then
                // alternate, so tape 1 holds blocks 1, 3, 5 and tape 2 holds blocks 2, 4, 6.
                if ( getMaxSize() == stringBlock.size() ) {
                    // sort block
                    Collections.sort ( stringBlock, myComp );
                    // output block
                    for ( int i = 0; i < maxSize; i++ ) {
                        currentTape.write ( (String) stringBlock.get ( i ) );
                        currentTape.newLine();
                    }
                    stringBlock.clear();
                    // Alternate between the tapes
                    if ( currentTape == tape1 ) {
                        currentTape = tape2;
                    }
                    else {
                        currentTape = tape1;
                    }
                }
            }

            // Store elements lest un sorted
            Collections.sort ( stringBlock, myComp );
            // output block
            for ( int i = 0; i < stringBlock.size(); i++ ) {
                currentTape.write ( (String) stringBlock.get ( i ) );
                currentTape.newLine();
            }
            tape1.close();
            tape2.close();
            in.close();
        }
        catch ( IOException e ) {
            loggerMessageAndExit ( "IO Exception while processing input file: " + inputFileName );
        }
        return stringsCount;
    }

    /**
     * Creates the initial input tapes for the merging algorithm. This is done
     *  by reading mainMemorySize line (strings) and splitting the input file
     * into two temporary files. This is the version that want to store
     * multi line expression. Some marking is used to signal this.
     * @param inputFileName Name of input file.
     * @return Number of strings the input file has.
     */
    private int createInputTapesSpecial ( String inputFileName, String charEncoding, String tape1FileName, String tape2FileName ) {
        int stringsCount = 0;
        StringBuffer currentLine = new StringBuffer();

        try {
            BufferedReader in = new BufferedReader ( new InputStreamReader(
                                                         new FileInputStream ( inputFileName ), charEncoding ),
                                                     maxSize );
            in.mark ( 1 );
            int FirstSymbol = in.read();
            if ( FirstSymbol != 0xFEFF ) {
                in.reset();
            }
            BufferedWriter tape1 = new BufferedWriter ( new OutputStreamWriter(
                                                            new FileOutputStream ( tape1FileName ), charEncoding ),
                                                        maxSize );
            BufferedWriter tape2 = new BufferedWriter ( new OutputStreamWriter(
                                                            new FileOutputStream ( tape2FileName ), charEncoding ),
                                                        maxSize );
            BufferedWriter currentTape = tape1;
            // Now read maxMemorySize strings sort them and output them
            ArrayList stringBlock = new ArrayList ( getMaxSize() );
            String line;
            while ( true ) {
                currentLine.setLength ( 0 );
                Files.readStringFromBuffer ( in, currentLine, endOfStringMarker );
                // Unlike the line based version, elements are not trimmed, and only an empty read
                // ends the input.
                line =  currentLine.length() > 0 ? currentLine.toString() : null;
                if ( line == null ) {
                    break;
                }
                stringBlock.add ( line );
                stringsCount++;

                if ( getMaxSize() == stringBlock.size() ) {
                    // sort block
                    Collections.sort ( stringBlock, myComp );
                    // output block
                    for ( int i = 0; i < maxSize; i++ ) {
                        currentTape.write ( (String) stringBlock.get ( i ) );
                    }
                    stringBlock.clear();
                    // Alternate between the tapes
                    if ( currentTape == tape1 ) {
                        currentTape = tape2;
                    }
                    else {
                        currentTape = tape1;
                    }
                }
            }
            // Store elements lest un sorted
            Collections.sort ( stringBlock, myComp );
            // output block
            for ( int i = 0; i < stringBlock.size(); i++ ) {
                currentTape.write ( (String) stringBlock.get ( i ) );
            }
            tape1.close();
            tape2.close();
            in.close();
        }
        catch ( IOException e ) {
            loggerMessageAndExit ( "IO Exception while processing input file: " + inputFileName );
        }
        return stringsCount;
    }

    /**
     * Sorts an input file and writes the elements sorted in an output file.
     * @param inputFileName The inputFile to be sorted.
     * @param outputFileName The outputFile which keeps the elements sorted.
     * @param charEncoding The character encoding of the file.
     * @param useEndOfStringMarker If true, than use a specialized algorithm,
     *  which makes strings to fit in a single line. The particular end of line
     * character to be used is given by endOfStringMarker data member.
     */
    public void sort ( String inputFileName, String outputFileName,
                       String charEncoding, boolean useEndOfStringMarker ) {
        logger.info ( "Extern Sorting Settings:" );
        logger.info ( "Input File: " + inputFileName );
        logger.info ( "Output File: " + outputFileName );
        logger.info ( "Char Encoding: " + charEncoding );
        logger.info ( "MultiLines On: " + useEndOfStringMarker );
        logger.info ( "End-Of-String Marker: " + endOfStringMarker );
        logger.info ( "Initial Sorted Block Size: " + maxSize );
        logger.info ( "Temporary file name to be used: " + tapeName );

        logger.info ( "Extern sorting starts" );

        // Allocate temporary file for sorting phase
        if ( tapeName == null ) {
            loggerMessageAndExit ( "Tape name is set to null. Can not proceed." );
        }
        String tape1FileName = tapeName + "1";
        String tape2FileName = tapeName + "2";
        String tape3FileName = tapeName + "3";
        String tape4FileName = tapeName + "4";

        // Delete tapes (if needed)
        logger.info ( "Extern sorting: Delete tapes if they exist." );
        // Old tapes from an earlier run are removed first; the sort stops if any of them cannot be
        // deleted.
        if ( ! Files.deleteFile ( tape1FileName ) ) {
            loggerMessageAndExit( "Problems while deleting temporary file: " + tape1FileName );
        }
        if ( ! Files.deleteFile ( tape2FileName ) ) {
            loggerMessageAndExit( "Problems while deleting temporary file: " + tape2FileName );
        }
        if ( ! Files.deleteFile ( tape3FileName ) ) {
            loggerMessageAndExit( "Problems while deleting temporary file: " + tape3FileName );
        }
        if ( ! Files.deleteFile ( tape4FileName ) ) {
            loggerMessageAndExit( "Problems while deleting temporary file: " + tape4FileName );
        }

        // Create initial blocks for sorting in both tapes
        logger.info ( "Extern sorting: Create initial tapes with sorted blocks." );
        int stringsCount = 0;
        if ( useEndOfStringMarker ) {
            stringsCount = createInputTapesSpecial ( inputFileName, charEncoding, tape1FileName, tape2FileName );
        }
        else {
            stringsCount = createInputTapes ( inputFileName, charEncoding, tape1FileName, tape2FileName );
        }

        int currentBlockSize = getMaxSize();
        int mergeSteps;
        int count = 0;
        try {
            // Start merging.
            logger.info ( "Extern sorting: Merging sorted blocks starts." );
            // Each phase doubles the sorted block size; with maxSize 100 and 700 strings the
            // phases merge blocks of 100, 200 and 400, and the third writes the output file. If
            // stringsCount is at most maxSize, no phase runs and tape 1 holds the one sorted block.
            for ( count = 1, currentBlockSize = getMaxSize(); currentBlockSize < stringsCount;
                  count++ ) {
                logger.info ( "Extern sorting - Merging phase: " + count );
                // When one more doubling covers all strings, this phase is the last, and its first
                // output tape is the output file itself; after this phase, the block size reaches
                // or passes stringsCount and the loop ends.
                if ( 2 * currentBlockSize >= stringsCount ) {
                    // We are on the final phase, so output the results in output file
                    tape3FileName = outputFileName;
                }
                // Create all the input and output tapes for this phase
                BufferedReader inputTape1 = new BufferedReader(
                    new InputStreamReader (
                        new FileInputStream ( tape1FileName ), charEncoding ), maxSize );
                BufferedReader inputTape2 = new BufferedReader(
                    new InputStreamReader (
                        new FileInputStream ( tape2FileName ), charEncoding ), maxSize );

                // The tapes are written with the same encoding, and this drops a leading byte
                // order mark in case one was written to them.
                inputTape1.mark ( 1 );
                int FirstSymbol = inputTape1.read();
                if ( FirstSymbol != 0xFEFF ) {
                    inputTape1.reset();
                }

                inputTape2.mark ( 1 );
                FirstSymbol = inputTape2.read();
                if ( FirstSymbol != 0xFEFF ) {
                    inputTape2.reset();
                }

                BufferedWriter outputTape1 = new BufferedWriter (
                    new OutputStreamWriter (
                        new FileOutputStream ( tape3FileName ), charEncoding ), maxSize );
                BufferedWriter outputTape2 = new BufferedWriter (
                    new OutputStreamWriter (
                        new FileOutputStream ( tape4FileName ), charEncoding ), maxSize );

                // Rounds up so a trailing partial pair of blocks still gets a step; e.g. 250
                // strings with block size 50 gives 250 / 100 = 2, remainder 50, so 3 steps.
                mergeSteps = stringsCount / ( 2 * currentBlockSize );
                if ( stringsCount % ( 2 * currentBlockSize ) > 0 ) {
                    mergeSteps++;
                }
                if ( useEndOfStringMarker ) {
                    mergeTapesSpecial ( inputTape1, inputTape2, outputTape1, outputTape2, currentBlockSize, mergeSteps );
                }
                else {
                    mergeTapes ( inputTape1, inputTape2, outputTape1, outputTape2, currentBlockSize, mergeSteps );
                }
                inputTape1.close();
                inputTape2.close();
                outputTape1.close();
                outputTape2.close();

                // Alternate input and output
                currentBlockSize *= 2;
                // Swaps the roles of the tape pairs: this phase's outputs become the next phase's
                // inputs, and the old inputs are overwritten as the next outputs.
                String tempFileName = tape1FileName;
                tape1FileName = tape3FileName;
                tape3FileName = tempFileName;
                tempFileName = tape2FileName;
                tape2FileName = tape4FileName;
                tape4FileName = tempFileName;
            }
            if ( count == 1 ) {
                java.nio.file.Files.copy ( java.nio.file.Paths.get ( tape1FileName ), java.nio.file.Paths.get ( outputFileName ),
                                           java.nio.file.StandardCopyOption.REPLACE_EXISTING );
            }
        }
        catch ( IOException e ) {
            loggerMessageAndExit ( "IO Exception in merging phase: " + count );
        }

        logger.info ( "Extern sorting: Delete temporary files." );
        // Removes tapes by their base names 1 to 4, so a name that was replaced by outputFileName
        // in the last phase is not touched here.
        for ( int i = 1; i < 5; i++ ) {
            StringBuffer name = new StringBuffer();
            name.append( tapeName );
            name.append ( i );
            String fileName = name.toString();
            if ( ! Files.deleteFile ( fileName ) ) {
                loggerMessageAndExit( "Problems while deleting temporary file (tape): " + fileName );
            }
        }
        logger.info ( "Extern sorting ends succesfuly." );
    }
}
