/*
 * Runs FSCompiler once on fixed paths. It initialises with a validation file and exits with that
 * code if negative, then compiles a test grammar and prints the result and, when negative, the
 * error message. Finally it destroys the compiler and exits with status 1.
 */
package de.dfki.lt.sprout.compiler;

public class FSCompilerApp {
    public static void main(String[] args) {
        String sDir = "D:\\JBUilder6\\Projects\\Projects\\FSCompiler\\";
        int iResult = 0;
        FSCompiler pFSCompiler = new FSCompiler();

        // Initialize FSCompiler
        iResult = pFSCompiler.Init(sDir + "\\Data\\FSCxmlValidation.txt");
        if (iResult < 0) {
            System.exit(iResult);
        }
        // Compile grammar
        iResult = pFSCompiler.CompileFile(sDir + "\\Data\\Test.txt");
        System.out.println("\r\nResult = " + iResult);
        if (iResult < 0) {
            System.out.println("\r\nError message = " + pFSCompiler.getErrorMessage());
        }

        // Destroy FSCompiler
        pFSCompiler.destroy();

        System.exit(1);
    }
}
