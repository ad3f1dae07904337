package de.dfki.lt.util.functions;

import de.dfki.lt.util.arraylist.StringArrayList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;

/** Holds static methods on files
 *
 */
public final class Files {
	/** Method to display an error message and exit
	 * @param Message the error message
	 */
	private static void exceptionMessage(String Message){
        // Terminates the JVM with a non-zero status, so callers and outer processes see the failure.
        System.out.println(Message);
        System.exit(1);
    };
    
    /** Returns the file content as a string array.
     * @param fileName the name of the file
     * @param inputCharacterSet the character set of the file
     * @return the file's content as a String array, each element represents a line
     */
    public static String[] FileToStringArray(String fileName, String inputCharacterSet){
		ArrayList<String> data = new ArrayList<String>();
		String line;
		try{
		    // mark(1) lets the first character be pushed back if it is not a byte order mark.
		    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), inputCharacterSet));
		    // In the InputStreamReader class objects are read as bytes
		    //  out of the file and translated into 2 byte characters.
		    in.mark(1);

		    // The first "Character" may be a Unicode Byte Order Mark at position 0..2 bytes.
		    //  If that is the case then we want the Reader to pretend that it has been rewound to
		    //  the beginning of the file automatically.
		    int FirstSymbol = in.read();
		    if (FirstSymbol != '\uFEFF'){in.reset();};

		    // Read the input string line by line from the InputStream
		    while((line = in.readLine()) != null) {
		        // Lines are trimmed and blank lines dropped, so array indices do not match file
		        // line numbers.
		        line = line.trim();
		        if (line.length()>0) {
		            data.add(line);
		        };
		    };
		    in.close();
		}
		catch (FileNotFoundException e){
		    exceptionMessage("File Not Found:" + fileName);
		} 
		catch (IOException e){
		    exceptionMessage("IO Exception while processing file: " + fileName);
		};
    
	    // Only reached without an I/O error, because exceptionMessage exits the JVM.
	    String[] Result = new String[data.size()];
        for(int i = 0; i < data.size(); i++){
            Result[i] = data.get(i);
        };
    return(Result);    
    };
    
    /** reads file content, then sorts and returns the lines as an Array
     * @param fileName the name of the file
     * @param inputCharacterSet the encoding of the input characters
     * @return the file's contents as a String Array, each element represents a line
     */
    public static String[] FileToStringArrayAndSort(String fileName, String inputCharacterSet){
        String[] data=FileToStringArray(fileName, inputCharacterSet);
        // Sorts by String natural order (UTF-16 code units), not by locale collation.
        if (data!=null) Arrays.sort(data);
    	return(data);
    };
    
    /** writes the buffer's contents to the file who's fileName is given
     * 
     * @param fileName the name of the file
     * @param sB the buffer with the file's contents
     * @return TRUE or FALSE, a boolean value that shows whether the method was successful or not
     */
    public static boolean StringBufferToFile(String fileName, StringBuffer sB){
        File Out = new File(fileName);
        try{
        // write in UTF-8 to enable 1 to n character transliterations
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
            out.write(sB.toString());
            out.close();
        } catch (IOException e) {
            return(false);
        };
        return(true);
    };

    /** Function reads from the Reader BR to the ListArray of Strings L.
     * 
     * @param L arList of String - objects that will be filled with strings
     * @param BR the Reader that reads line wise
     * @param MaxCount maximal number of strings that should be read
     */
    public static void readLinesFromBuffer(StringArrayList L, BufferedReader BR, int MaxCount){
        // Appends to L without clearing it and keeps lines untrimmed. Stops after MaxCount lines
        // or at end of input; MaxCount <= 0 reads nothing.
        int Count=0;
        try{
            String CurrentString;
            while(Count<MaxCount && (CurrentString=BR.readLine())!=null){
                L.add(CurrentString);
                Count++;
            };
        }catch(Exception e){
            exceptionMessage("IO Exception while reading from BufferedReader");
        };
    };

    /** Function reads from the BufferedReader BR single Strings that are marked 
     * by characters c, appends them to the ArrayList L.
     * Stops searching after MaxCount strings, or when nothing more can be read.
     */
    public static void readMarkedStringsFromBuffer(StringArrayList L, BufferedReader BR, int MaxCount, char  c){
        // Each string keeps its trailing marker c. The last string may lack it if input ends
        // first: "a;b" with ';' gives "a;" and "b".
        StringBuffer b=new StringBuffer();
        int Count=0;
        try{
            int CurrentC;
            while(Count<MaxCount){
                b.setLength(0);
                while((CurrentC=BR.read())!=-1){
                    b.append((char)CurrentC);
                    if (CurrentC==c) break;
                };
                // if nothing read, then break
                if (b.length()<=0) break;
                
                L.add(b.toString());
                Count++;
            };
            
        }catch(Exception e){
            exceptionMessage("IO Exception while reading from BufferedReader");
        };        
    };

    /** Function reads until it finds a unique separator
     * 
     */
    public static void readMarkedStringsFromBufferWithoutSeparators(StringArrayList l, BufferedReader br, int maxCount, char  c){
        // The separator is dropped. An empty string ends reading, so "a;;b" with ';' yields only
        // "a" and leaves "b" unread, and a leading separator stops at once.
        StringBuffer b=new StringBuffer();
        int Count=0;
        try{
            int CurrentC;
            while(Count<maxCount){
                b.setLength(0);
                while((CurrentC=br.read())!=-1){
                    // if Current c is NOT a  token-separating symbol, append to current string
                    // if a separator has been read, stop without appending it
                    if (c!=CurrentC)
                        b.append((char)CurrentC);
                    else break;
                };
                // if nothing read, then break
                if (b.length()<=0) break;
                
                l.add(b.toString());
                Count++;
            };
            
        }catch(Exception e){
            exceptionMessage("IO Exception while reading from BufferedReader");
        };        
    };
    /** Function reads from the Reader BR to the StringBuffer until the marker mark is read
     * 
     * @param BR the reader to read from
     * @param b the StringBuffer to append to
     * @param mark the maker to stop reading at
     */
    public static void readStringFromBuffer(BufferedReader BR, StringBuffer b, char mark){
        // Appends to b without clearing it. The mark itself is appended too.
        try{
            int CurrentC;
            while((CurrentC=BR.read())!=-1){
                b.append((char)CurrentC);
                if (CurrentC==mark) break;
            };
        }catch(Exception e){
           exceptionMessage("IO Exception while reading from BufferedReader");
        };
    };
    
    /** Function writes all if the lines in  StringArray L
     *  or at most MaxCount times.
     * 
     * @param L the Array to read the Strings from
     * @param BW the buffer to write to
     * @param MaxCount maximal number of strings to write
     */
    public static void writeLinesToBuffer(StringArrayList L, BufferedWriter BW, int MaxCount){
        try{
            String CurrentString;
            int Count=0;
            // Stops after MaxCount strings or at the first null returned by L.get. BW is neither
            // flushed nor closed here.
            while(Count<MaxCount && (CurrentString=L.get(Count))!=null){
                BW.write(CurrentString); BW.newLine();
                Count++;
            };
        }catch(Exception e){
            exceptionMessage("IO Exception while writing to BufferedWriter");
        };        
    };

    /** Function writes all if the Strings in  StringArray L
     *  or at most MaxCount times, but without adding a newline
     * 
     * @param L the Array to read the Strings from
     * @param BW the buffer to write to
     * @param MaxCount maximal number of strings to write
     */
    public static void writeStringsToBuffer(StringArrayList L, BufferedWriter BW, int MaxCount){
        try{
            String CurrentString;
            int Count=0;
            // No separator is written, so consecutive strings run together in the output.
            while(Count<MaxCount && (CurrentString=L.get(Count))!=null){
                BW.write(CurrentString);
                Count++;
            };
        }catch(Exception e){
            exceptionMessage("IO Exception while writing to BufferedWriter");
        };        
    };
    
    /** deletes the file fileName
     * 
     * @param fileName the file to delete
     * @return TRUE or FALSE, a boolean value that shows whether the method was successful or not
     */
    public static boolean deleteFile(String fileName){
        // A file that does not exist counts as deleted. A read-only file returns false without a
        // delete attempt.
        if (fileName==null) return(false);
        boolean access = true;
        try{
            File F=new File(fileName);
            if (F.exists()==true) {
                if ((F.canWrite()==false) || (F.delete()==false)) {access = false;};
            };
        } catch(Exception e){
            access = false;    
        };
        if(access==false) return(false);
        return(true);
    }
}
