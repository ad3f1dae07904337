/*
 * Runs a SProUT server from a project file: main loads the project, hands its grammar and
 * component list to the server, optionally sets the port, and activates listening. Each request
 * line is matched with a fresh SearchTools, and its matches are returned as XML.
 */
package de.dfki.lt.sprout.runtime;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Vector;

public class ColiServer extends AbstractSproutServer {

	private ResourceProject pProject;
	private Vector components;
	
	public ColiServer() {
		super();
	}

	/**
	 * Starts the server: ColiServer project.spj [port]
	 */
	public static void main(String[] args) {
		if (args.length < 1 || args.length > 2) {
			System.out.println("Usage: ColiServer project.spj [port]");
			System.exit(0);
		}
		ResourceProject p = new ResourceProject();
		// A result below 1 from loadFromFile is treated as a failed load.
		if (p.loadFromFile(args[0]) < 1) {
			System.out.println("Error loading project file: " + args[0]);
			System.exit(0);
		}
		ColiServer server = new ColiServer();
		server.setProject(p);
		server.setComponents(p.getComponentList());
		if (args.length > 1)
			server.setPort(Integer.valueOf(args[1]));
		// main returns after this, but the listener thread keeps the process running.
		server.start();
		System.out.println("Listening on port " + server.getPort());
	}

	public void setComponents(Vector cs) {
		components = cs;	
	}
	
	public void setProject(ResourceProject p) {
		pProject = p;
	}
	
    public String process(String input) {
		SearchTools sTools = new SearchTools(pProject.getGrammar(),components);
		sTools.includeStartEndPos(pProject.includeStartEndPositions());			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		sTools.setResourceProject(pProject);			
		ArrayList res = sTools.findMatchesArray(input);
		// With no matches nothing is written, so the reply is an empty line.
		if (res != null && res.size() > 0) {
			OutputStreamWriter pOSW = new OutputStreamWriter(baos);
			sTools.writeToXml(res,pOSW,true,"");
		}	
    	return baos.toString();
    }

}
