package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This abstract class encapsulates the initialization process of a resource. It
 * extracts the operation of opening the file and use a method
 * {@link AbstractInitializer#loadResource(InputStream)} for the reading
 * process.
 * 
 */
public abstract class AbstractInitializer implements Initializable {

	private static final Logger LOG = LoggerFactory
			.getLogger(AbstractInitializer.class);

	// whether this initializer has been already initialized before
	private volatile boolean initialized = false;

	@Override
	public boolean isInitialized() {
		return this.initialized;
	}

	@Override
	public synchronized void initialize(String... url)
			throws InitializationException {
		// Initialization runs once per object; a second call fails even if the first loaded no
		// resources.
		if (this.initialized) {
			throw new IllegalStateException(
					"this object is already initialzed!");
		}
		// A null url array marks the object initialized without loading anything.
		if (null != url) {
			for (String u : url) {
				// Each stream is closed after its resource is loaded; the first failure stops the
				// loop, and the object stays uninitialized.
				try (InputStream stream = IOUtils.openStream(u);) {
					LOG.info("Initializing {} from resource {} ", this
							.getClass().getSimpleName(), u);
					loadResource(stream);
					LOG.info("Done!");
				} catch (IOException e) {
					LOG.warn("Cannot open the resource {} ", u);
					throw new InitializationException(e);
				} catch (InitializationException e) {
					LOG.warn("Cannot load the resource {} ", u);
					throw e;
				}
			}
		}
		this.initialized = true;
	}

	@Override
	public void configurate(String... url) throws InitializationException {
		// Configuration is the same as initialization, so it also may run only once.
		this.initialize(url);
	}

	/**
	 * Loads a resource given a stream containing its content.
	 * 
	 * @param stream
	 *            the stream with the resource content
	 * @throws InitializationException
	 */
	protected abstract void loadResource(InputStream stream)
			throws InitializationException;

}
