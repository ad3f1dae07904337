/*
 * Serves morphology requests over TCP by passing each one through files and an external command. A
 * background thread handles one connection at a time: it checks a leading size line, copies the
 * following lines into inFile up to a closing </csts> line, runs the command if set, then streams
 * outFile back and closes the socket. The main thread only reads standard input and ends the
 * process on "exit".
 */
package de.dfki.lt.czmorph;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class MorphologyServer extends ServerSocket {

	protected String inFile;
	protected String outFile;
	protected String execLine;

	public MorphologyServer(int port, String inFile, String outFile, String execLine) throws IOException {
		super(port);
		this.inFile = inFile;
		this.outFile = outFile;
		if(execLine != null) {
			// The input and output file names are appended as the last two arguments, in that
			// order.
			this.execLine = execLine + " " + inFile + " " + outFile;
		} else {
			this.execLine = null;
		}
	}

	/**
	 * Discards a child's output on a daemon thread, so the child cannot block on a full pipe and
	 * the thread cannot keep the JVM alive.
	 */
	private static void drain(final InputStream in) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buf = new byte[4096];
				try {
					while (in.read(buf) != -1) {
					}
				} catch (IOException e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private class Server implements Runnable {

		public void run() {
			while (true) {
				try {
					System.out.println("Listening");
					Socket socket = accept();
					System.out.println("Connection established");

					// initialize streams
					BufferedReader buffer =
						new BufferedReader(
							new InputStreamReader(socket.getInputStream()));
					PrintWriter writer = new PrintWriter(socket.getOutputStream());

					// read the size line sent ahead of the data (value is not used)
					String sizeLine = buffer.readLine();
					try {
						// Only the format is checked; at end of stream the line is null, which is
						// also rejected here as a NumberFormatException.
						Integer.parseInt(sizeLine);
					} catch (NumberFormatException e) {
						System.out.println("Invalid size line: " + e.getMessage());
						socket.close();
						System.out.println("Connection closed");
						continue;
					}

					// read input data and store them
					String line;
					PrintWriter fileWriter =
						new PrintWriter(new FileWriter(inFile));

					while ((line = buffer.readLine()) != null) {
						fileWriter.println(line);
						// The client keeps the connection open to read the reply, so reading stops
						// at the closing tag instead of waiting for end of stream.
						if (line.equals("</csts>")) {
							break;
						}
					}
					fileWriter.close();

					if(execLine != null) {
						Runtime runtime = Runtime.getRuntime();
						Process process = runtime.exec(execLine);
						drain(process.getInputStream());
						drain(process.getErrorStream());
						process.waitFor();
					}

					BufferedReader fileBuffer =
						new BufferedReader(new FileReader(outFile));

					while ((line = fileBuffer.readLine()) != null) {
						writer.println(line);
						writer.flush();
					}
					fileBuffer.close();

					buffer.close();
					writer.close();
					socket.close();
					System.out.println("Connection closed");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public void start() throws IOException, InterruptedException {

		Thread server = new Thread(new Server());
		server.start();

		// read user commands
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

		String line;
		while ((line = reader.readLine()) != null) {
			if (line.equals("exit")) {
				break;
			}
		}
		System.exit(0);
	}

	public static void main(String[] args) throws Exception {
		// Arguments are input file, output file, command (the word null for none) and port.
		String command = args[2].equals("null") ? null : args[2];
		MorphologyServer server = new MorphologyServer(Integer.parseInt(args[3]), args[0], args[1], command);
		server.start();
	}
}
