package de.dfki.lt.sprout.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Drains the output and error streams of a child process (the XML_Input preprocessing command)
 * to the console until bStop is set, so the child does not block on a full pipe.
 */
class StreamReaderThread extends Thread {
    Process pr;
    volatile boolean bStop = false;

    public StreamReaderThread(Process prIn) {
        pr = prIn;
    }

    public void run() {
        while (true) {
            // bStop is read before copying, so after it is set, one more round drains whatever the
            // child wrote up to that moment and only then stops.
            boolean bLast = bStop;
            try {
                copyAvailable(pr.getInputStream(), System.out);
                copyAvailable(pr.getErrorStream(), System.err);
                if (bLast)
                    break;
                // available() does not block, so the streams are polled every 200 ms instead.
                sleep(200);
            } catch (IOException err) {
                System.out.println("Error: " + err);
                break;
            } catch (InterruptedException err) {
                System.out.println("Error: " + err);
                break;
            }
        }
    }

    private static void copyAvailable(InputStream pIS, PrintStream pOut) throws IOException {
        int iLen = pIS.available();
        if (iLen > 0) {
            byte byA[] = new byte[iLen];
            iLen = pIS.read(byA);
            pOut.write(byA, 0, iLen);
        }
    }
}
