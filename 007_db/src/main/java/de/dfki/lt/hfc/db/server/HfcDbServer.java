package de.dfki.lt.hfc.db.server;

import de.dfki.lt.hfc.db.HfcDbService;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;

/**
 * Starts the service: loads the tuple files into the store and answers Thrift clients (binary protocol)
 * on the port.
 */
public class HfcDbServer {

    public static void main(String[] args) throws Exception {
        // The port is required. Every further argument is a tuple file.
        if (args.length < 1) {
            System.err.println("usage: HfcDbServer <port> <tuple file>...");
            System.exit(1);
        }
        HfcDbApiHandler handler = new HfcDbApiHandler();
        // All files are loaded before serving starts. Clients are served on pool threads, which is
        // why now() and getNewId are synchronized.
        for (int i = 1; i < args.length; i++) {
            handler.store.readTuples(args[i]);
        }
        TServer server = new TThreadPoolServer(new TThreadPoolServer.Args(
            new TServerSocket(Integer.parseInt(args[0]))).processor(new HfcDbService.Processor<>(handler)));
        HfcDbHandler.logger.info("HfcDb service on port {}", args[0]);
        server.serve();
    }
}
