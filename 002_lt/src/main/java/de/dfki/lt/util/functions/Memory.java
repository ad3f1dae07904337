package de.dfki.lt.util.functions;

/** Holds static methods on memory issues
 *
 */
public final class Memory {
	/** a mask that filters bits in a short that represent a byte */
	private static final short BYTE_MASK = (short) 255;

	/** converts an Integer into the binary representation
	 *  @param Int the Integer to convert
	 * @return the binary representation of Int
	 */
	public static String IntToBin(int Int){
		// Output is 32 characters, least significant bit first: 6 gives "011" followed by 29
		// zeros.
		int b = Int;
		StringBuffer S=new StringBuffer();
		for(int i = 0; i< 32; i++){
			// if the bit at the 0-position is 1 , append "1"
			if ((b & 0x1) != 0){
				S.append("1");
			}
			// else append 0. Since all bits remain aside from bit 0.
			else{
				S.append("0");
			};
			// now delete the 0-position.
			b = b >>> 1;
		};
		return(S.toString());
	}

	/** converts a byte into the binary representation
	 * @param Int the byte as a character to convert
	 * @return the binary representation of Int
	 */
	public static String ByteToBin(byte Int){
		// The shift sign-extends negative bytes, but only the 8 original bits are read, least
		// significant first, so -128 gives "00000001".
		byte b = Int;
		StringBuffer S=new StringBuffer();
		for(int i = 0; i< 8; i++){
			// if the bit at the 0-position is 1 , append "1"
			if ((b & 0x1) != 0){
				S.append("1");
			}
			// else append 0. Since all bits remain aside from bit 0.
			else{
				S.append("0");
			};
			// now delete the 0-position.
			b = (byte) (b >>> 1);
		};
		return(S.toString());
	}

	/** Converts a byte array into an int.
	 * The conversion is direct without intermediate usage of Byte or Integer
	 * class objects. The Array is considered to be of big-endian representation,
	 * i.e. the first byte is the highest bits in int.
	 * @param ByteArray that contains at least len bytes from position i
	 * @param i the position of the int in ByteArray
	 * @param len length of the integer in bytes
	 * @return an integer
	 */

	public static int convertByteArrayToInt(byte []ByteArray, int i, int len)
	{
		// len must be 1 to 4. For bytes {0x01, 0x02} with len 2: (1 << 8) | 2 = 258.
		int Result = 0;
		// each byte is shifted to its position and OR-ed into Result, from left to right
		for(int position = 0; position < len; position++){
			int shift = 8*(len - 1 - position);
			Result |= (ByteArray[i+position] & 255) << shift;
		};
		return Result;
	}
	
	/** Converts an int into a byte array .
	 * The conversion is direct without intermediate usage of Byte or Integer
	 * class objects. the int is considered to be of big-endian representation,
	 * i.e. the first byte is the highest bits in int.
	 * @param Value the Int to convert
	 * @param StringArray that contains at least len bytes from position i
	 * @param i the position of the int in ByteArray
	 * @param len length of the integer in bytes
	 */
	public static void convertIntToByteArray(int Value, byte []StringArray, int i, int len){
        // Bytes above len are dropped: 258 with len 1 stores only 0x02.
        for(int position = 0; position < len; position++){
            int shift=8*(len - 1 - position); 
            StringArray[i+position] = (byte) (((Value >>> shift) & 255));
        };
    };

	/**
     * Method  for determining the number of bits that are needed
     *  to represent a Number (1 for 0, 0 for negative numbers).
     *
     * @param Num the integer number
     */
    public static int howManyBits(int Num){
            // 5 (binary 101) gives 3.
            long Value = Num;
            int c = 0;
            if (Value == 0){
                    return(1);
            };
            while(Value > 0){
                    // increment the bit counter & drop the lowest bit of the number 
                    c++; Value = Value  >>> 1;
            };
            return(c);
    };
    

    /**
	 * Method  for determining the number of bytes that are needed
	 *  to represent a Number (1 for 0, 0 for negative numbers).
	 *
	 * @param Num the integer number
	 */
	public static int howManyBytes(int Num){
		// 255 gives 1 and 256 gives 2; negative numbers give 0.
		long Value = Num;
		int c = 0;
		if (Value == 0){
			return(1);
		};
		while(Value > 0){
			// increment the byte counter & drop the lowest byte of the number 
			c++; Value=Value  >>> 8;
		};
		return(c);
	};
	
}
