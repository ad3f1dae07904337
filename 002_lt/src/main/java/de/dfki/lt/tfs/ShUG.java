package de.dfki.lt.tfs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.IdentityHashMap;

import org.apache.log4j.Logger;

/**
 * This class implements unification operations on
 * feature strutures with arbitrary feature structures
 * at the leafes. It reads files in HDAG format.
 * 
 * <br><b>Note 1: </b>
 * This class <b>can</b> handle <b>cyclic</b> feature structures.
 *
 * <br><b>Note 3: </b>
 * The only <b>restriction</b> is that the top symbol of the signature is
 * a <b>concrete {@link FeatureStructure}</b>
 * and <b>not</b> a (parameterized) <b>{@link FSSet}</b>.
 * 
 * <br><b>Attention: </b>
 * The use of {@link #fillFS(FSBag) fillFS} is required even if the signature
 * defined in the HDAG file does not have a full GLB property.
 * 
 * @see AbstractGrammar
 * @see FSBag
 */
public class ShUG extends AbstractGrammar {

    /**
     * The logger for this class.
     */
    private static final Logger LOGGER = Logger.getLogger(ShUG.class);

    /**
     * loading messages will be appended
     */
    protected final StringBuffer allMessages = new StringBuffer();

    /**
     * default name of character set for dumped strings
     */
    protected String charsetName = "ISO-8859-1";

    /**
     * the character set object according to {@link #charsetName}
     */
    protected Charset charset;

    /**
     * number of bits in one integer (Java specific)
     */
    private static final int INT_SIZE = 32;

    /**
     * a Java integer array carrying a the bit code of the bottom type
     */
    protected int[] bottomCode;

    /**
     * the static exception instance that is thrown while feature structure unification failed
     */
    protected static final UnificationFailureException FAILURE =
            new UnificationFailureException();

    /**
     * used as return state when GLB for hierarchy types has not yet been calculated
     */
    protected static final int GLB_NOT_COMPUTED = -2;

    /**
     * array mapping status numbers to their corresponding information
     */
    protected String[] number2Status;

    /**
     * status number marking atoms (types not known to the hierarchy);
     * stored in the hash table {@link #typeNumber2StatusNumber}.
     */
    protected static final int ATOM_STATUS_NUMBER = 1;

    /**
     * hash table mapping type numbers to their corresponding status number
     */
    protected Hashtable typeNumber2StatusNumber;

    /**
     * buffer which contains the whole grammar file
     */
    private byte[] randomAccessFile;

    /**
     * This is the number of bytes in the loaded buffer, and the offset methods refuse positions
     * beyond it.
     */
    private int maxLength;

    /**
     * the current "file position" to read/dump the next
     * portion of data from
     */
    private int filePointer;

    /**
     * current value of where symbol table description resides in
     * {@link ShUG.randomAccessFile}
     */
    protected int symtabOffset;

    /**
     * current value of where node labels resides in
     * {@link ShUG.randomAccessFile}
     */
    protected int printnamesOffset;

    /**
     * current value of where type (or node) hierarchy resides in
     * {@link ShUG.randomAccessFile}
     */
    protected int hierarchyOffset;

    /**
     * current value of where the feature tables
     * residue in {@link ShUG.randomAccessFile}
     */
    protected int feattabsOffset;

    /**
     * current value of where full forms of command entities (lexicons)
     * residue in {@link ShUG.randomAccessFile}
     */
    protected int fullformsOffset;

    /**
     * current value of where inflection rules of command entities (lexicons)
     * residue in {@link ShUG.randomAccessFile}
     */
    protected int inflrOffset;

    /**
     * current value of where constraints of command entities (lexicons)
     * residue in {@link ShUG.randomAccessFile}
     */
    protected int constraintsOffset;

    /**
     * current value of where irregular data of command entities (lexicons)
     * residue in {@link ShUG.randomAccessFile}
     */
    protected int irregsOffset;

    /**
     * the number of proper types of the hierarchy
     */
    protected int noProperTypes;

    /**
     * the number of leaf types of the hierarchy
     */
    protected int noLeafTypes;

    /**
     * the sum of {@link ShUG.noProperTypes} and {@link ShUG.noLeafTypes}
     */
    protected int noTypes;

    /**
     * the size of integer array for representing bit codes of length {@link ShUG.noProperTypes}
     */
    protected int codesize;

    /**
     * table mapping proper type to their bit codes
     */
    protected int[][] gamma;

    /**
     * inverse mapping of bit codes to the proper type they representing
     */
    protected Hashtable gammaInv;

    /**
     * table mapping leaf type to their corresponding proper type
     */
    protected int[] delta;

    /**
     * greatest lower bound table (avoids recomputation of unifications)
     */
    protected Hashtable glbTable;

    /**
     * pi context function
     */
    protected FeatureStructure[] pi;

    /**
     * phi context function
     */
    protected FeatureStructure[] phi;

    /**
     * constructs a {@link ShUG} object.
     */
    public ShUG() {
        // No grammar is loaded here; only the status map exists, so mapTypeToNumber can record
        // atoms.
        typeNumber2StatusNumber = new Hashtable();
    }

    /**
     * Constructs a {@link ShUG} object with an immediate assignment
     * of values for the total number of types and features.
     * 
     * @param noOfFeatures the number of features in the new hierarchy
     * @param noOfTypes    the number of types in the new hierarchy
     */
    public ShUG(short noOfFeatures, int noOfTypes) {
        super(noOfFeatures, noOfTypes);
        typeNumber2StatusNumber = new Hashtable();
    }

    /**
     * Constructs a {@link ShUG} object.
     * 
     * @param filename the (file) name of an HDAG specification file
     */
    public ShUG(String filename) {
        // charset must be set before loading because undumpString reads it; an unsupported name
        // leaves it null, and strings then take the slow path.
        if (Charset.isSupported(charsetName))
            charset = Charset.forName(charsetName);
        this.loadGrammar(filename);
    }

    /**
     * Constructs a {@link ShUG} object.
     * 
     * @param filename the filename of an HDAG specification file
     * @param printInfo true indicates output of logging information
     */
    public ShUG(String filename, boolean printInfo) {
        this(filename);
        if (printInfo) {
            this.printSystemInfo();
        }
    }

    /**
     * Constructs a {@link ShUG} object with the option
     * of using another character set for dumped strings.
     * 
     * @param filename the (file) name of an HDAG specification file
     * @param charsetName a character set according to the Java Charset documentation
     */
    public ShUG(String filename, String charsetName) {
        if (charsetName != null)
            this.charsetName = charsetName;
        if (Charset.isSupported(this.charsetName))
            charset = Charset.forName(this.charsetName);
        this.loadGrammar(filename);
    }

    /**
     * Constructs a {@link ShUG} object.
     * 
     * @param filename the filename of an HDAG specification file
     * @param printInfo true indicates output of logging information
     * @param charsetName a character set according to the Java Charset documentation
     */
    public ShUG(String filename, String charsetName, boolean printInfo) {
        this(filename, charsetName);
        if (printInfo) {
            this.printSystemInfo();
        }
    }

    /**
     * Loads a grammar from the contents of an HDAG specification file.
     * 
     * @param all the bytes of an HDAG specification file
     * @param charsetName a character set according to the Java Charset documentation
     */
    public void loadGrammarFromByteArray(byte[] all, String charsetName) {
        if (charsetName != null)
            this.charsetName = charsetName;
        if (Charset.isSupported(this.charsetName))
            charset = Charset.forName(this.charsetName);

        long time = System.currentTimeMillis();
        maxLength = all.length;
        this.randomAccessFile = all;
        // This uses the same read order as loadGrammar; the caller's array is read in place, and
        // the reference is dropped at the end.
        makeAbsoluteOffset(0);
        this.readHeader();
        this.readTableOfContent();
        this.readSymbolTables();
        this.readHierarchy();
        this.readFeatureTables();
        this.readFullforms();
        this.readInflectionRules();
        this.readIrregulars();
        this.readConstraints();
        this.randomAccessFile = null;
    }

    /**
     * Loads a grammar from an HDAG specification file.
     * 
     * @param filename the (file) name of an HDAG specification file
     */
    public void loadGrammar(String filename) {
        long time = System.currentTimeMillis();
        try {
            File file = new File(filename);

            maxLength = (int) file.length();
            allMessages.append("\nsize of grammar file: " + maxLength + " bytes\n");

            this.randomAccessFile = new byte[maxLength];
            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
            stream.read(randomAccessFile, 0, maxLength);

            // The sections are read in a fixed order: the symbol tables set the type counts and
            // stringType that the hierarchy and constraint sections depend on.
            makeAbsoluteOffset(0);
            this.readHeader();
            this.readTableOfContent();
            this.readSymbolTables();
            this.readHierarchy();
            this.readFeatureTables();
            this.readFullforms();
            this.readInflectionRules();
            this.readIrregulars();
            this.readConstraints();
            stream.close();
            // The file buffer is released once loading ends, so the undump routines must not be
            // called afterwards.
            this.randomAccessFile = null;
        }
        catch (IOException ioe) {
            LOGGER.error("Error while reading " + filename);
            // Any read error ends the whole process.
            System.exit(1);
        }
        allMessages.append("overall load time: " + (System.currentTimeMillis() - time) / 1000.0
                + " secs\n");
    }

    /**
     * FAILURE is static, so these read the one exception object shared by every ShUG instance and
     * thread.
     */
    public int get1stFailureType() {
        return FAILURE.get1stType();
    }

    public int get2ndFailureType() {
        return FAILURE.get2ndType();
    }

    // -----------------------------------------------
    // SYSTEM INFO ROUTINES
    // -----------------------------------------------

    /**
     * Returns system information related to the loaded specification;
     * it includes number of types, features and proper type code size.
     *
     * @return system information
     */
    public StringBuffer getSystemInfo() {
        return allMessages;
    }

    /**
     * Logs system information;
     * this routine is normally used after loading a new specification.
     */
    public void printSystemInfo() {
        LOGGER.info(allMessages.toString());
    }

    /**
     * Gives name of the char encoding that is used
     * for decoding {@link String} objects.
     * 
     * @return name of the char encoding
     */
    public String getCharEncoding() {
        return this.charsetName;
    }

    /**
     * Sets the name of the char encoding that is used
     * for decoding {@link String} objects.
     */
    public void setCharEncoding(String charsetName) {
        this.charsetName = charsetName;
        // An unsupported name is still stored while charset keeps its previous value; undumpString
        // chooses its path by the name.
        if (Charset.isSupported(charsetName))
            charset = Charset.forName(charsetName);
    }

    public String getStatusNameFromStatusNumber(int index) {
        return number2Status[index];
    }

    public void setStatusNameFromStatusNumber(int index, String status) {
        number2Status[index] = status;
    }

    public int getStatusNumberFromTypeNumber(int typeNo) {
        // A type number with no entry makes get return null and intValue() throw
        // NullPointerException.
        return ((Integer) typeNumber2StatusNumber.get(new Integer(typeNo))).intValue();
    }

    public void setStatusNumberFromTypeNumber(int typeNo, int statusNo) {
        typeNumber2StatusNumber.put(new Integer(typeNo), new Integer(statusNo));
    }

    @Override
    public int mapTypeToNumber(String typeName) {
        int typeNo = super.mapTypeToNumber(typeName);

        // Newly met unknown type names get the atom status, so getAtomName and
        // getStatusNumberFromTypeNumber find an entry for them.
        if (isUnknownType(typeNo)) {
            this.setStatusNumberFromTypeNumber(typeNo, ATOM_STATUS_NUMBER);
        }
        return typeNo;
    }

    /**
     * Implements {@link AbstractGrammar#getAtomName(int) abstract method}.
     */
    @Override
    public String getAtomName(int typeNo) {
        // A loaded type whose status number in the file is 1 is treated as an atom as well.
        if (this.getStatusNumberFromTypeNumber(typeNo) == ATOM_STATUS_NUMBER) {
            return this.getTypeFromNumber(typeNo);
        }
        else {
            return null;
        }
    }

    /**
     * {@link #gamma gamma} encodes the position of each proper types in the
     * sort hierarchy. Each proper type is mapped to a particular place in a 
     * vector of bits.
     * Two types have a GLB different from bottom type, if they have compatible bit vectors.
     * Compatibility can be tested simply by bitwise ANDing two bit vectors.
     * 
     * @param propTypeIdent the proper type, or -1 for the bottom type
     * @return the bit code of the type
     */
    public int[] getGamma(int propTypeIdent) {
        if (propTypeIdent == -1)
            return bottomCode;
        else
            return gamma[propTypeIdent];
    }
    public void setGamma(int propTypeIdent, int[] code) {
        gamma[propTypeIdent] = code;
    }

    public boolean isBottomCode(int[] code) {
        // Only the first codesize words are inspected.
        for (int i = 0; i < codesize; i++)
            if (code[i] != 0)
                return false;
        return true;
    }
    public int getGammaInv(int[] code) {
        if (this.isBottomCode(code))
            return -1;
        else
            return ((Integer) gammaInv.get(new CodeVector(code))).intValue();
    }

    public int getGammaInv(CodeVector codeVector) {
        if (this.isBottomCode(codeVector.getCode()))
            return -1;
        else
            return ((Integer) gammaInv.get(codeVector)).intValue();
    }

    public void setGammaInv(int[] code, int propTypeIdent) {
        gammaInv.put(new CodeVector(code), new Integer(propTypeIdent));
    }
    public int getDelta(int leafTypeIdent) {
        // delta holds only leaf types, indexed by type number minus noProperTypes. For example,
        // with 50 proper types, leaf 53 is read from delta[3].
        return delta[leafTypeIdent - noProperTypes];
    }
    public void setDelta(int leafTypeIdent, int parentTypeIdent) {
        // This takes the position within delta, not the type number; readHierarchy passes 0 to
        // noLeafTypes-1.
        delta[leafTypeIdent] = parentTypeIdent;
    }

    public int getGLB(int typeIdent1, int typeIdent2) {
        // Type 0 acts as top and is tested before the unknown-type check, so GLB(0, unknown)
        // returns the unknown type; -1 is bottom and makes every GLB -1.
        if (typeIdent1 == 0)
            return typeIdent2;
        else if (typeIdent2 == 0)
            return typeIdent1;
        else if (typeIdent1 == typeIdent2)
            return typeIdent1;
        else if ((this.isUnknownType(typeIdent1)) || (this.isUnknownType(typeIdent2)))
            return -1;
        else if ((typeIdent1 == -1) || (typeIdent2 == -1))
            return -1;

        // Ordering the pair the same way as setGLB makes one entry serve both argument orders.
        if (typeIdent1 > typeIdent2) {
            int buffer = typeIdent1;
            typeIdent1 = typeIdent2;
            typeIdent2 = buffer;
        }
        // The key is the smaller id plus noTypes times the larger id. Because the smaller id is
        // below noTypes, every unordered pair gets its own key: with noTypes 100, (7,3) and (3,7)
        // both map to 3 + 700 = 703. The long cast keeps the product from overflowing int.
        Integer glb = (Integer) glbTable.get(new Long(typeIdent1 + (long) noTypes * typeIdent2));
        // -2 keeps "not computed yet" apart from a cached failure, which is stored as -1.
        if (glb == null)
            return GLB_NOT_COMPUTED;
        else
            return glb.intValue();
    }
    public void setGLB(int typeIdent1, int typeIdent2, int glb) {
        if (typeIdent1 > typeIdent2) {
            int buffer = typeIdent1;
            typeIdent1 = typeIdent2;
            typeIdent2 = buffer;
        }
        glbTable.put(new Long(typeIdent1 + (long) noTypes * typeIdent2), new Integer(glb));
    }
    public FeatureStructure getPi(int typeIdent) {
        if (typeIdent < noTypes) {
            // Types beyond the loaded table get a fresh structure on every call; nothing is cached
            // for them.
            return pi[typeIdent];
        }

        else {
            return new FeatureStructure(typeIdent, this);
        }
    }

    public FeatureStructure getPi(String typeName) {
        return this.getPi(this.getNumberFromType(typeName));
    }

    protected void setPi(int typeIdent, FeatureStructure fs) {
        pi[typeIdent] = fs;
    }
    public FeatureStructure getPhi(int typeIdent) {
        if (typeIdent < noTypes) {
            return phi[typeIdent];
        }

        else {
            return new FeatureStructure(typeIdent, this);
        }
    }

    public FeatureStructure getPhi(String typeName) {
        return this.getPhi(this.getNumberFromType(typeName));
    }

    protected void setPhi(int typeIdent, FeatureStructure fs) {
        phi[typeIdent] = fs;
    }

    /**
     * This routine operates on the pi vector to get a cloned copy
     * of the node with the node number specified as argument.
     * The pi vector can be accessed in constant time;
     * however, making the copy is in time linear to the total number of fvpairs of the type (i.e. size of its structure).
     * 
     * @param typeIdent index in the pi vector
     * @return pi dash feature structure which is safe for unification
     */
    public FeatureStructure getPrototype(int typeIdent) {
        // pi entries are shared, so the clone keeps the stored structure out of any unification.
        return (FeatureStructure) this.getPi(typeIdent).cloneFS();
    }

    public FeatureStructure getPrototype(String typeName) {
        return (FeatureStructure) this.getPi(typeName).cloneFS();
    }

    // -----------------------------------------------
    // CONSTRAINT TABLE LOADING ROUTINES
    // -----------------------------------------------

    protected int makeUnsigned(byte b) {
        // Maps a negative byte to its unsigned value b + 256. For example, -1 (0xFF) gives 128 +
        // 127 = 255, and -128 gives 128.
        if (b < 0)
            return 127 + (b & 127) + 1;
        else
            return b;
    }

    // the binary grammar compiler uses a special routine-set to dump different data types 
    // first integer is 4 byte long
    // then most significant byte is dumped at the highest address

    // the following routines reversed the encoding step on special data structures

    protected short undumpShort() {
        byte[] ba = new byte[2];
        ba[0] = randomAccessFile[filePointer++];
        ba[1] = randomAccessFile[filePointer++];
        // Two bytes, low byte first, with the high byte sign-extended. Bytes 34 12 give 0x1234 =
        // 4660, and FF FF give -1.
        return (short) (((short) ba[1] << 8) + this.makeUnsigned(ba[0]));
    }

    protected int undumpInt() {
        byte[] ba = new byte[4];
        ba[0] = randomAccessFile[filePointer++];
        ba[1] = randomAccessFile[filePointer++];
        ba[2] = randomAccessFile[filePointer++];
        ba[3] = randomAccessFile[filePointer++];
        // Little-endian: byte 0 is least significant, and only byte 3 keeps its sign. Addition
        // binds tighter than the shift, so each step is (acc + next) << 8. Bytes 01 02 00 00 give
        // 0x0201 = 513, and FF FF FF FF give -1.
        return (((ba[3] << 8) + this.makeUnsigned(ba[2]) << 8) + this.makeUnsigned(ba[1]) << 8) + this.makeUnsigned(ba[0]);
    }

    protected String undumpString() {
        // The fast path needs charset, which is assigned only when the name is supported; the slow
        // path hands the name to InputStreamReader directly.
        if (Charset.isSupported(charsetName))
            return undumpStringFast();
        else
            return undumpStringSlow();
    }

    /**
     * decodes a string dumped in the configured character set
     * 
     * @return reconstructed String instance
     */
    protected String undumpStringFast() {
        // The stored length counts one terminating byte, so length-1 bytes are decoded and the
        // terminator is skipped after them. A prefix of 4 gives 3 data bytes plus one skipped
        // byte. A prefix of 0 makes the buffer size negative, and allocate throws.
        int length = this.undumpShort() - 1;
        ByteBuffer bb = ByteBuffer.allocate(length);
        for (int s = 0; s < length; s++) {
            bb.put(randomAccessFile[filePointer++]);
        }
        filePointer++;
        bb.rewind();
        CharBuffer cb = charset.decode(bb);
        return cb.toString();
    }

    /**
     * decodes a string dumped in the configured character encoding
     * in a much slower way
     * 
     * @return reconstructed String instance
     */
    protected String undumpStringSlow() {
        int length = undumpShort() - 1;
        // This uses the same layout as undumpStringFast. A multi-byte encoding can yield fewer
        // chars than bytes, so only the realLength chars actually read are kept.
        int realLength = 0;
        char[] ca = new char[length];
        ByteArrayInputStream pBAIS = new ByteArrayInputStream(randomAccessFile,filePointer,length);
        filePointer += length;
        try {
            InputStreamReader pISR = new InputStreamReader(pBAIS,this.getCharEncoding());
            BufferedReader pBR = new BufferedReader(pISR);

            for (int s = 0; s < length; s++) {
                int i = pISR.read();
                if (i == -1)
                    break;
                ca[s] = (char) i;
                realLength++;
            }
            filePointer++;
            char[] ca2 = new char[realLength];
            System.arraycopy(ca,0,ca2,0,realLength);
            return new String(ca2);
        }
        catch (Exception err) {
            LOGGER.error("error while undumping string: " + err);
            return "error reading string";
        }
    }

    /**
     * Reads one compressed bit code of exactly codesize words. The run length after a zero word
     * counts that zero word itself, so 0 and 1 both mean a single zero. With codesize 5, the words
     * 5 0 0 0 7 are stored as 5, 0, 3, 7. The code must end with an int 0 and a short 0; an
     * overlong run or a missing marker ends the process.
     */
    protected int[] undumpBitcode() {
        int[] code = new int[codesize];
        for (int pos = 0; pos < codesize; pos++) {
            code[pos] = this.undumpInt();
            // a zero word is followed by the length of the run of zero words
            if (code[pos] == 0) {
                int length = this.undumpShort();
                while (--length > 0) {
                    if (++pos >= codesize) {
                        LOGGER.error("invalid compressed bitcode (too long)");
                        System.exit(1);
                    }
                    code[pos] = 0;
                }
            }
        }
        if (this.undumpInt() != 0 || this.undumpShort() != 0) {
            LOGGER.error("invalid compressed bitcode (no end marker)");
            System.exit(1);
        }
        return code;
    }

    protected FeatureValuePair undumpArc() {
        // Java evaluates arguments left to right, so the feature number is read before the target
        // node index. The index refers to featureStructures of the type being read and may point
        // to a node not filled yet, which is how shared and cyclic structures come about.
        return new FeatureValuePair(this.undumpShort(),featureStructures[this.undumpShort()]);
    }

    protected void undumpNode(int j) {
        FeatureStructure fs = featureStructures[j];
        // The node layout is the type as an int, the arc count as a short, and then the arcs.
        fs.setType(this.undumpInt());
        short noArcs = this.undumpShort();
        for (short i = 0; i < noArcs; i++) {
            fs.addFeatureValuePair(this.undumpArc());
        }
    }

    /**
     * Positions the file handle to start with loading of data in the following:
     * absolute offset = number of bytes from starting position
     * 
     * @param offset absolute file byte position measured from the beginning
     * @return the new file pointer or -1 as error case
     */
    protected int makeAbsoluteOffset(int offset) {
        // An offset equal to maxLength is allowed and denotes the end of the data.
        if (offset > maxLength)
            return -1;
        filePointer = offset;
        return offset;
    }

    /**
     * Positions the file handle to start with loading of data in the following:
     * relative offset = number of bytes from current position
     * 
     * @param offset number of bytes to jump from the current position
     * @return the new file pointer or -1 as error case
     */
    protected int makeRelativeOffset(int offset) {
        int newFilePointer = filePointer + offset;
        if (newFilePointer > maxLength)
            return -1;
        filePointer = newFilePointer;
        return newFilePointer;
    }

    private void readHeader() {
        this.undumpInt(); // unused, reserved 
        this.undumpInt(); // unused, reserved
        allMessages.append("reading header: " + this.undumpString() + " ...\n"); // dump description title
    }
    private void readTableOfContent() {
        int sectionType;
        allMessages.append("reading table of content ...\n");
        // Entries are a section number followed by an absolute offset; sections missing from the
        // table keep offset 0.
        while ((sectionType = this.undumpInt()) != 0) { // 0 marks the end of the table
            switch (sectionType) {
            case 1:
                symtabOffset = this.undumpInt();
                break;
            case 2:
                printnamesOffset = this.undumpInt();
                break;
            case 3:
                hierarchyOffset = this.undumpInt();
                break;
            case 4:
                feattabsOffset = this.undumpInt();
                break;
            case 5:
                fullformsOffset = this.undumpInt();
                break;
            case 6:
                inflrOffset = this.undumpInt();
                break;
            case 7:
                constraintsOffset = this.undumpInt();
                break;
            case 8:
                irregsOffset = this.undumpInt();
                break;
            default:
                allMessages.append("reading unknown section: " + sectionType + "\n");
            } // switch
        } // while
    }
    private void readSymbolTables() {
        int noAttributes;
        int noStatus;
        allMessages.append("reading symbol tables ...\n");
        makeAbsoluteOffset(symtabOffset);
        this.undumpInt(); // unused
        allMessages.append("  # status: " + (noStatus = this.undumpInt()) + "\n");
        allMessages.append("  # proper types: "
                + (noProperTypes = this.undumpInt()) + "\n");
        allMessages.append("  # leaf types: " + (noLeafTypes = this.undumpInt())
                + "\n");
        allMessages.append("  # attributes: " + (noAttributes = this.undumpInt())
                + "\n");
        noTypes = noProperTypes + noLeafTypes;

        number2Status = new String[noStatus];
        typeNumber2StatusNumber = new Hashtable(noTypes);

        for (int i = 0; i < noStatus; i++) {
            this.setStatusNameFromStatusNumber(i,this.undumpString());
        }

        setNoOfKnownTypes(noTypes);
        // Type numbers follow file order, and each entry is a name followed by its status number.
        for (int i = 0; i < noTypes; i++) {
            String string = this.undumpString();
            int status = this.undumpInt();
            this.setTypeFromNumber(i,string);
            this.setNumberFromType(string,i);
            this.setStatusNumberFromTypeNumber(i,status);
        }

        setNoOfKnownFeatures((short) noAttributes);
        for (short i = 0; i < noAttributes; i++) {
            String string = this.undumpString();
            this.setFeatureFromNumber(i,string);
            this.setNumberFromFeature(string,i);

        }

        // A type named "string" is looked up here, because unknown types may unify with it in
        // unifyTypes.
        stringType = this.getNumberFromType("string");
        return;
    }

    /**
     * Reads the bit codes of the proper types (gamma and gammaInv)
     * and the parents of the leaf types (delta);
     * the code size is the number of bits divided by the size of
     * the integer datatype in Java, plus one.
     */
    private void readHierarchy() {
        int i;
        int noOfBits;

        allMessages.append("reading type hierarchy ...\n");
        makeAbsoluteOffset(hierarchyOffset);
        this.undumpInt(); // reserved

        allMessages.append("  code length (# bits): " + (noOfBits = this.undumpInt())
                + "\n");

        // One word is added even when the bits divide evenly: 64 bits give 3 ints, and 70 bits
        // give 3 as well.
        codesize = noOfBits / INT_SIZE + 1;
        // A new int array is all zeros, which is the bottom code that getGamma(-1) returns.
        bottomCode = new int[codesize];

        // bottom type gets the code of full zeros;
        // read the compressed codes of the proper types

        gamma = new int[noProperTypes][codesize];
        gammaInv = new Hashtable(noProperTypes);
        for (i = 0; i < noProperTypes; i++) {
            int[] code = this.undumpBitcode();
            this.setGamma(i,code);
            this.setGammaInv(code,i);
        }

        delta = new int[noLeafTypes];
        for (i = 0; i < noLeafTypes; i++) {
            this.setDelta(i,this.undumpInt());
        }
        glbTable = new Hashtable();
    }

    private void readFeatureTables() {
    }

    private void readFullforms() {
    }

    private void readInflectionRules() {
    }

    private void readIrregulars() {
    }

    private FeatureStructure[] featureStructures;

    private void readConstraints() {
        int j;
        int totalNoNodes = 0;
        int totalNoArcs = 0;
        allMessages.append("reading constraints ...\n");
        makeAbsoluteOffset(constraintsOffset);
        allMessages.append("  # expanded, unfilled types: " + noTypes + "\n");
        pi = new FeatureStructure[noTypes];
        phi = new FeatureStructure[noTypes];
        this.undumpInt(); // reserved
        for (int i = 0; i < noTypes; i++) {
            // noNodes must be at least 1, since the root is taken from index noNodes-1.
            int noNodes = this.undumpInt();
            featureStructures = new FeatureStructure[noNodes];
            // Every node of the type is created before any is read, so an arc may point to any
            // node of the same type, including later ones or the node itself.
            for (j = 0; j < noNodes; j++) {
                featureStructures[j] = new FeatureStructure(this);
            }
            totalNoNodes += noNodes;
            // The arc total only feeds the statistics; each node reads its own arc count in
            // undumpNode.
            int noArcs = this.undumpInt();
            totalNoArcs += noArcs;
            for (j = 0; j < noNodes; j++) {
                this.undumpNode(j);
            }
            // the last node is the root of the type's structure
            this.setPi(i,featureStructures[noNodes-1]);
        }
        allMessages.append("  # created nodes: " + totalNoNodes + "\n");
        allMessages.append("  # created arcs: " + totalNoArcs + "\n");
        // This drops the node table of the last type; undumpArc must not run after loading.
        featureStructures = null;
    }

    public boolean glbIsCached(int typeIdent) {
        // This takes a result of getGLB, not a type number.
        return typeIdent != GLB_NOT_COMPUTED;
    }

    public boolean isProperType(int typeIdent) {
        // Proper types are 0 to noProperTypes-1 and leaf types follow them, so any number at or
        // above noProperTypes counts as a leaf here.
        return typeIdent < noProperTypes;
    }

    public boolean isLeafType(int typeIdent) {
        return typeIdent >= noProperTypes;
    }

    protected ArrayList computeSuperLeafTypes(int typeIdent,ArrayList leafTypes) {
        // The list starts with the leaf type itself and adds each leaf ancestor, stopping before
        // the first proper type; the recursion depth equals the length of that chain.
        leafTypes.add(new Integer(typeIdent));
        int parent = this.getDelta(typeIdent);
        if (this.isProperType(parent))
            return leafTypes;
        else
            return this.computeSuperLeafTypes(parent,leafTypes);
    }

    protected int computeMinimalProperType(int typeIdent) {
        int parent = this.getDelta(typeIdent);
        if (this.isProperType(parent))
            return parent;
        else
            return this.computeMinimalProperType(parent);
    }

    @Override
    public int unifyTypes(int typeIdent1, int typeIdent2) {
        int result;
        if (this.isKnownType(typeIdent1)) {
            if (this.isKnownType(typeIdent2)) {
                result = this.getGLB(typeIdent1,typeIdent2);
                if (this.glbIsCached(result)) {
                    return result;
                }
                // Two leaf types unify only if one lies on the other's chain of leaf ancestors;
                // the lower one is the GLB, and otherwise -1 is cached.
                if (this.isLeafType(typeIdent1) && this.isLeafType(typeIdent2)) {
                    ArrayList superLeafTypes1 = this.computeSuperLeafTypes(typeIdent1,new ArrayList());
                    ArrayList superLeafTypes2 = this.computeSuperLeafTypes(typeIdent2,new ArrayList());
                    // The shorter chain drives the outer loop.
                    if (superLeafTypes2.size() < superLeafTypes1.size()) {
                        ArrayList auxList = superLeafTypes1;
                        superLeafTypes1 = superLeafTypes2;
                        superLeafTypes2 = auxList;
                    }
                    ArrayList commonLeafTypes = new ArrayList();
                    for (int i = 0; i < superLeafTypes1.size(); i++) {
                        if (superLeafTypes2.contains(superLeafTypes1.get(i))) {
                            commonLeafTypes.add(superLeafTypes1.get(i));
                        }
                    }
                    // If typeIdent1 is among the leaf ancestors of typeIdent2, then typeIdent2 is
                    // the more specific type and so the GLB.
                    if (commonLeafTypes.contains(new Integer(typeIdent1))) {
                        this.setGLB(typeIdent1,typeIdent2,typeIdent2);
                        return typeIdent2;
                    }
                    else if (commonLeafTypes.contains(new Integer(typeIdent2))) {
                        this.setGLB(typeIdent1,typeIdent2,typeIdent1);
                        return typeIdent1;
                    }
                    else {
                        this.setGLB(typeIdent1,typeIdent2,-1);
                        return -1;
                    }
                }
                else if (this.isLeafType(typeIdent1)) {
                    // A leaf type is compared through the bit code of its nearest proper ancestor,
                    // and it is the GLB only when the proper type's code subsumes that code.
                    int parentType = this.computeMinimalProperType(typeIdent1);
                    CodeVector code1 = new CodeVector(this.getGamma(parentType));
                    CodeVector code2 = new CodeVector(this.getGamma(typeIdent2));
                    if (code2.subsumesCode(code1)) {
                        this.setGLB(typeIdent1,typeIdent2,typeIdent1);
                        return typeIdent1;
                    }
                    else {
                        this.setGLB(typeIdent1,typeIdent2,-1);
                        return -1;
                    }
                }
                else if (this.isLeafType(typeIdent2)) {
                    int parentType = this.computeMinimalProperType(typeIdent2);
                    CodeVector code1 = new CodeVector(this.getGamma(typeIdent1));
                    CodeVector code2 = new CodeVector(this.getGamma(parentType));
                    if (code1.subsumesCode(code2)) {
                        this.setGLB(typeIdent1,typeIdent2,typeIdent2);
                        return typeIdent2;
                    }
                    else {
                        this.setGLB(typeIdent1,typeIdent2,-1);
                        return -1;
                    }
                }
                else {
                    CodeVector code1 = new CodeVector(this.getGamma(typeIdent1));
                    CodeVector code2 = new CodeVector(this.getGamma(typeIdent2));
                    // The unified code must be all zero (giving -1) or the code of some proper
                    // type; any other code throws in getGammaInv.
                    result = this.getGammaInv(code1.unifyCodes(code2));
                    this.setGLB(typeIdent1,typeIdent2,result);
                    return result;
                }
            }
            else { // typeIdent2 is not a known type
                // ultra-simple typing: 
                // an unknown type unifies only with type 0
                // and the string type

                if (typeIdent1 == 0 || typeIdent1 == this.stringType)
                    return typeIdent2;
                else
                    return -1;
            }
        }
        else { // typeIdent1 is not a known type
            if (this.isKnownType(typeIdent2)) {
                // ultra-simple typing: 
                // an unknown type unifies only with type 0
                // and the string type

                if (typeIdent2 == 0 || typeIdent2 == this.stringType)
                    return typeIdent1;
                else
                    return -1;
            }
            else {
                if (typeIdent1 == typeIdent2) { // both are the same unknown type
                    return typeIdent1;
                }
                else {
                    return -1;
                }
            }
        }
    }

    @Override
    public boolean subsumesType(int typeIdent1, int typeIdent2) {
        // This is true when typeIdent1 is at least as general, that is, when unification yields
        // typeIdent2 unchanged; subsumesType(0, t) holds for every t.
        return this.unifyTypes(typeIdent1,typeIdent2) == typeIdent2;
    }

    @Override
    public int generalizeTypes(int type1, int type2) {
        throw new UnsupportedOperationException("generalizeTypes() is NOT implemented for class ShUG");
    }

    /**
     * nodes already met during the current fillFS call, so cyclic structures are walked once
     */
    private IdentityHashMap filling;

    private void fillFS1(FSBag fsBag) throws UnificationFailureException {
        if (filling.put(fsBag, Boolean.TRUE) != null)
            return; // already met: a cycle leads back to this node
        if (fsBag instanceof FeatureStructure) {
            FeatureStructure fs = (FeatureStructure) fsBag;
            int typeId = fs.getType();
            // Atoms and unknown types carry no features, so they are left untouched.
            if (isKnownType(typeId) && this.getAtomName(typeId) == null) { // some feature might have to be added
                FeatureStructure phiFs = this.getPhi(typeId);
                // The phi of a type is its filled prototype, computed on first use and then
                // cached.
                if (phiFs == null) {
                    phiFs = this.getPrototype(typeId);
                    // saved before it is filled: filling its root meets the same type again
                    this.setPhi(typeId,phiFs);
                    phiFs = (FeatureStructure) this.fillFS(phiFs);
                    if (phiFs == null)
                        throw FAILURE; // in case FS filling failed
                }
                // A copy is unified, so the cached phi structure itself is never merged into fs.
                phiFs = (FeatureStructure) phiFs.copyFS(); // make copy of the phi structure
                ArrayList fvPairs = fs.getFeatureValueList();
                // Substructures are filled before the node is unified with phi.
                for (int i = 0; i < fvPairs.size(); i++) { // fill all substructure
                    this.fillFS1(((FeatureValuePair) fvPairs.get(i)).getValue().derefFS());
                }
                fs = (FeatureStructure) fs.unifyFS(phiFs);
                if (fs == null)
                    throw FAILURE; // in case FS filling failed
            }
        }
        else {
            // apply fillFS() to all elements of set
            FSSet fsSet = (FSSet) fsBag;
            ArrayList elements = fsSet.getElementList();
            for (int i = 0; i < elements.size(); i++) {
                this.fillFS1(((FSBag) elements.get(i)).derefFS());
            }
        }
    }

    @Override
    public FSBag fillFS(FSBag fs) {
        // This returns the argument itself on success and null when any unification failed.
        IdentityHashMap outer = filling;
        filling = new IdentityHashMap();
        try {
            this.fillFS1(fs);
            return fs;
        }
        catch (UnificationFailureException ufe) {
            return null;
        }
        finally {
            filling = outer;
        }
    }

    /**
     * Checks whether a feature is appropriate for a type.
     * The appropriateness of features is computed by inspecting the types pi structure.
     *
     * @return -1 for an unknown type, 1 if the feature is appropriate, 0 otherwise
     */
    public int featureIsAppropriate(String typeName, String featureName) {
        int typeNo = this.getNumberFromType(typeName);
        if (typeNo == -1)
            return -1;

        if (featureName == null)
            return 0;

        short featureNo = this.getNumberFromFeature(featureName);
        if (featureNo == -1)
            return 0;

        FeatureStructure fs = this.getPi(typeNo);
        FeatureValuePair fvp;
        // Only the top-level arcs of the type's pi structure are checked.
        ArrayList fvList = fs.getFeatureValueList();
        for (int i = 0; i < fvList.size(); i++) {
            fvp = (FeatureValuePair) fvList.get(i);
            if (fvp.getFeature() == featureNo)
                return 1;
        }
        return 0;
    }
}
