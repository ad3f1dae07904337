package de.dfki.lt.util.sorting;

/**
 * A simple utility for sorting a file using ExternSorting
 *
 */

public class ApplyExternSorting {
    public static void usage(){
        System.out.println("Usage: ApplyExternSorting <InputFile> <OutputFile> <charEncoding> <maxMemorySize>");
        System.out.println("       <InputFile> - a path to the input file");
        System.out.println("       <OutputFIle> - a path to the output file");
        System.out.println("       <CharEncoding> - a path to the tokenizer configuration file");
        System.out.println("       <MaxMemorySize> - maximal memory size (default is 100)");
        System.out.println("       [End-Of-String Marker] - end-of-string symbol");
        System.exit(0);
    };
    /**
	 * Method to display some error/warning/info messages
	 *
	 * @param   Text    The string to display
	 */
	public static void message(String Text){
		System.out.println(Text);
		usage();
		System.exit(0);
	};

    /** The main method */
    public static void main(String[] args) {
    	String  InputFile=null;
    	String  OutputFile=null;
    	String  InCharEnc=null;
        int     maxMemSize=100; // maximal memory size
        boolean useEndOfStringMarker=false;
    	// message exits the JVM, so args[0] to args[2] exist below.
    	if (args.length<3){
    		message("Insuficient Arguments");
		};
        
		InputFile=args[0];
		OutputFile=args[1];
		InCharEnc=args[2];
        // A non-numeric fourth argument throws NumberFormatException.
        if (args.length>=4) maxMemSize=Integer.valueOf(args[3]);
        // Values below 1 fall back to the default of 100.
        if (maxMemSize<1) maxMemSize=100;
        if (args.length>=5) {
            // Its first character is the marker (passed on below); an empty argument throws there.
            useEndOfStringMarker=true;
        };

		// process data
        ExternSorting E=new ExternSorting(maxMemSize);
        if (useEndOfStringMarker) E.setEndOfStringMarker(args[4].charAt(0));
        E.setBasicLogger();
		E.sort(InputFile, OutputFile, InCharEnc, useEndOfStringMarker);
        
    };
};
