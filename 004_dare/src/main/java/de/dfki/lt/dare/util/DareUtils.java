package de.dfki.lt.dare.util;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.exception.NoSuchPropertyException;
import de.dfki.lt.dare.util.io.IOUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

public final class DareUtils {

	public static final String DEFAULT_ENCODING = "UTF-8";
	public static final Charset DEFAULT_CHARSET = Charset.forName(DEFAULT_ENCODING);

	public static final String LINE = "\n";

	public static final String PROPS_SPLITTER = ",";

	/**
	 * Hidden constructor.
	 */
	private DareUtils() {
	}

	/**
	 * Checks whether a property is defined in the given config properties.
	 *
	 * @param propName    the name of the property to be tested (e.g.
	 *                    central_feature_extractor)
	 * @param configProps the configuration properties
	 * @throws NoSuchPropertyException
	 */
	public static void checkProperty(String propName, Properties configProps) throws NoSuchPropertyException {
		// An empty value still counts as defined; only an absent key fails.
		String val = configProps.getProperty(propName);
		if (null == val) {
			throw new NoSuchPropertyException("no property for " + propName + " found in config properties");
		}
	}

	/**
	 * Reads a configuration file from the filesystem and returns the parse
	 * (key,value) pairs as properties.
	 *
	 * @param propsFileName the path config file name
	 * @return the parsed properties
	 * @throws InitializationException
	 */
	public static Properties readPropertiesFile(String propsFileName) throws InitializationException {
		try {
			// Only a FileNotFoundException is wrapped here.
			return readPropertiesStream(IOUtils.openStream(propsFileName));
		} catch (FileNotFoundException e) {
			throw new InitializationException(e);
		}
	}

	/**
	 * Reads a configuration file from an URL and returns the parse (key,value)
	 * pairs as properties.
	 *
	 * @param url the url to the the config properties
	 * @return the parsed properties
	 * @throws InitializationException
	 */
	public static Properties readPropertiesFile(URL url) throws InitializationException {
		try {
			return readPropertiesStream(url.openStream());
		} catch (IOException e) {
			throw new InitializationException(e);
		}
	}

	/**
	 * Reads configuration properties from a stream and returns the parsed
	 * (key,value) pairs as properties.
	 *
	 * @param propsStream the stream of the config properties
	 * @return the parsed properties
	 * @throws InitializationException
	 */
	public static Properties readPropertiesStream(InputStream propsStream) throws InitializationException {
		Properties result = new Properties();
		try {
			// Properties.load on an InputStream decodes ISO 8859-1 with unicode escapes, not
			// DEFAULT_CHARSET.
			result.load(propsStream);
			return result;
		} catch (IOException e) {
			throw new InitializationException(e);
		}
	}

	/**
	 * Formats the difference between the the given start and end times.
	 *
	 * @param start the start value of the view
	 * @param end   the end value of the view
	 * @return the formatted string
	 */
	public static String formatTimeDiff(long start, long end) {
		// Times are milliseconds. Example: a diff of 3,723,000 gives "1h:2m:3s". Leftover
		// milliseconds are dropped, hours are not capped, and a negative diff gives negative
		// parts.
		long diff = end - start;
		long diffHours = diff / (60 * 60 * 1000);
		diff %= (60 * 60 * 1000);
		long diffMinutes = diff / (60 * 1000);
		diff %= (60 * 1000);
		long diffSeconds = diff / 1000;
		return diffHours + "h:" + diffMinutes + "m:" + diffSeconds + "s";
	}

	/**
	 * Concatenates two arrays using System.arraycopy. It creates a new array, it
	 * does not modify any of these arrays.
	 *
	 * @param <T>    the type of the arrays
	 * @param first  An array
	 * @param second Another array
	 * @return the concatenation of first and second
	 * @throws NullPointerException if one of the arrays is null.
	 */
	public static <T> T[] concat(T[] first, T[] second) {
		// The result keeps the runtime component type of first, so elements of second that do not
		// fit it raise ArrayStoreException.
		T[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * Builds a collection of Strings based on the contents of the property of
	 * corresponding to the given key {@code propertyName} with using the given
	 * StringFunction {@code stringFunction} to modify the values after collecting
	 * the parsing w.r.t. the delimiter {@code separatorRegEx}. The data structure
	 * used in the procedure and as well as the result collection is determined by
	 * the given collection {@code collection}.
	 *
	 * @param configuration  a Properties object containing the property
	 * @param propertyName   the property of which the data is read from
	 * @param separatorRegEx the delimiter for tokens used in the property value
	 * @param collection     a data structure implementing the Collection interface
	 *                       to add all non-empty tokens retrieved by splitting the
	 *                       value by the specified delimiter-regex and trimming.
	 * @param stringFunction  an string functions applied if not null on every values before inserting them into the data set
	 * @return the original collection associated with the filled values; unchanged
	 *         if the property is not present
	 * @throws RuntimeException if configuration, propertyName, separatorRegEx or
	 *                          collection is null
	 */
	public static <T extends Collection<String>> T getCollectionFromString(Properties configuration, String propertyName, String separatorRegEx, T collection, StringFunctions.StringFunction stringFunction) throws RuntimeException {
		// All four are checked through the varargs overload; stringFunction alone may be null.
		Assertion.requireNotNull(configuration, propertyName, separatorRegEx, collection);
		String propertyValue = configuration.getProperty(propertyName);
		if (propertyValue != null) {
			// separatorRegEx is a regex, e.g. "a, ,b" split by PROPS_SPLITTER adds "a" and "b".
			for (String item : propertyValue.split(separatorRegEx)) {
				item = item.trim();// removing whitespaces from the both sides
				if (!item.isEmpty()) {
					if (stringFunction!=null) {
						// Applied after trimming and the empty check, so an empty function result
						// is still added.
						item = stringFunction.apply(item);
					}
					collection.add(item);
				}
			}
		}
		return collection;
	}

}
