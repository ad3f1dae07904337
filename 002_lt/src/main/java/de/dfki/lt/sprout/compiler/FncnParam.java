/*
 * Describes one typed parameter of a function call: a type code and its string value, plus the XML
 * part and coreference infos that FncnInfo.buildFsForParams fills in later.
 */
package de.dfki.lt.sprout.compiler;

import de.dfki.lt.sprout.runtime.CorefInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FncnParam {
    public static final byte PARAM_FS = 1;
    public static final byte PARAM_STRING = 2;
    public static final byte PARAM_SET = 3;

    byte byType;
    String sValue;
    String sFsXml;
    CorefInfo[] aCorefInfos;

    public FncnParam()  {
        byType = 0;
        sValue = null;
    }

    public FncnParam(byte by, String sVal)  {
        byType = by;
        sValue = sVal;
    }

    public void setFsXml(String s)  {
        sFsXml = s;
    }

    public String getFsXml()  {
        return sFsXml;
    }

    public String getValue()  {
        return sValue;
    }

    public byte getType()  {
        return byType;
    }

    public CorefInfo[] getCorefInfos()  {
        return aCorefInfos;
    }

    /**
     * Only the type and the value are written, as a byte, a short length and two bytes per char,
     * so sValue must be non-null; sFsXml and aCorefInfos must be rebuilt after reading.
     */
    public void writeToStream(DataOutputStream pDOS) throws IOException {
        pDOS.writeByte(byType);
        pDOS.writeShort(sValue.length());
        if (sValue.length() > 0)  {
            pDOS.writeChars(sValue);
        }
    }

    public void readFromStream(DataInputStream pDIS) throws IOException {
        byType = pDIS.readByte();
        short shLen = pDIS.readShort();
        // With length zero, sValue keeps its prior value, which is null for an object made by the
        // default constructor.
        if (shLen > 0)  {
            char[] ac  = new char[shLen];
            for (int i=0; i<shLen; i++)  {
                ac[i] = pDIS.readChar();
            }
            sValue = new String(ac);
        }
    }

}
