/*
 * Serves a line-based TCP protocol: each line a client sends goes to the subclass's process
 * method, and its result is written back as one line. One background thread, started when the
 * server is constructed, moves between idle, active and shutdown states set through start, stop
 * and shutDown. While active it binds the port and serves one client until that client sends END
 * or closes. It then closes both sockets and binds again.
 */
package de.dfki.lt.sprout.runtime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public abstract class AbstractSproutServer {

	private TCPServer tcpServer = null;
	/**
	 * Read on each bind, so setPort before start takes effect; a change while a client is served
	 * applies to the next bind.
	 */
	private int port = 8822;

	//
	// SETTERS/GETTERS
	//

	public AbstractSproutServer() {
		tcpServer = new TCPServer();
	}

	public Integer getPort() {
		return new Integer(port);
	}

	public void setPort(Integer p) {
		port = p.intValue();
	}
	
	
    public void start() {
    	tcpServer.activate(true);    	
    }
    
    public void stop() {
    	tcpServer.activate(false);    	
    }
    
    public void shutDown() {
    	tcpServer.shutDown();
    }
    
    public abstract String process(String input);




	//
	// INTERNAL CLASSES
	//
	
    private class TCPServer extends Thread {
    	
        public final static int STATE_IDLE=0;
    	public final static int STATE_ACTIVE=1;
    	public final static int STATE_SHUTDOWN=2;
    	
    	TCPServer() {
    		// Starts the thread from the constructor; it begins idle and waits until activated.
    		start();
    	}
    	
    	private int state = STATE_IDLE;
    	
        public synchronized int GetState() {
        	return state;
        }
        
        public synchronized void setState(int s) {
        	if(s!=state) {
        		state=s;
        		// Wakes a run loop that is waiting in the idle state.
        		notifyAll();
        	}
        }
        
        public void shutDown() {
        	setState(STATE_SHUTDOWN);
        	// The interrupt ends an idle wait; during a blocking accept it closes the
        	// interruptible channel, which surfaces as an IOException that run prints.
        	interrupt();
        }
        
        public void activate(boolean b) {
        	setState(b ? STATE_ACTIVE : STATE_IDLE);
        }
        
	    public void run() {
	      while(this.GetState() != STATE_SHUTDOWN) {
	        switch(this.GetState()) {
	        case STATE_IDLE:
	        	try {
		          synchronized(this) {
		        	  // State is checked again under the lock so a setState between GetState and
		        	  // wait cannot be missed.
		        	  if(state == STATE_IDLE) wait();
		          }
	        	}
	            catch(InterruptedException e) {
	            }
	            break;
	        case STATE_ACTIVE:
	        	try {
	        		listen();
	        	}
	        	catch (IOException e) {
	        		e.printStackTrace();
				}
	            break;
	        case STATE_SHUTDOWN:
	            break;
	        default:
	        	throw new IllegalStateException("TCPServer.state=" + GetState());
	        }           
	      }
	    }
	    
		@SuppressWarnings({ "static-access" })
		public void listen() throws IOException {
			ServerSocketChannel ssc = ServerSocketChannel.open();
			InetSocketAddress isa = new InetSocketAddress(getPort().intValue());
			ssc.socket().bind(isa);
			try {
				SocketChannel sc;
				sc = ssc.accept(); {
					try {
						BufferedReader in = new BufferedReader(new InputStreamReader(sc.socket().getInputStream()));
						PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(sc.socket().getOutputStream())), true);
					    String line;
					    // State is checked only before each readLine, so stop takes effect only
					    // after the current line arrives.
					    while((GetState() == STATE_ACTIVE) && (line=in.readLine()) != null && !line.equals("END")) {
					      String result = process(line);
					      out.println(result);
					    }
					}	finally {
						sc.close();
					}
				}
			} finally {
				ssc.close();
			}
		}

    }

}
