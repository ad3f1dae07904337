/*
 * Command-line tool that applies a transformation function, chosen by class name at run time, to a
 * sar-graph read from XML and writes the result to another XML file. The class is loaded by name
 * and instantiated through its no-argument constructor. It must extend
 * AbstractSarGraphTransformationFunction, and a heuristic check on its generic type arguments must
 * accept the XmlSerializableSarGraph types. The function is then initialized with the remaining
 * arguments before the graph is read, transformed, given the new identifier and written. Each
 * failure step is logged and its exception rethrown.
 */
package de.dfki.lt.dare.sargraph2.transform.xml.main;

import de.dfki.lt.dare.element.io.XmlIOUtils;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraph;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphEdge;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphVertex;
import de.dfki.lt.dare.sargraph2.transform.AbstractSarGraphTransformationFunction;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import org.jdom2.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlSerializableSarGraphTransformer {
	private static final Logger LOG = LoggerFactory.getLogger(XmlSerializableSarGraphTransformer.class);
	
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		// At least four arguments are needed; with exactly four, the array of extra arguments for
		// the function is empty.
		if (args.length < 4) {
			LOG.error("Invalid number of arguments. Expected ones are:\n" +
					"<input XML>\n<output XML>\n" +
					"<new identifier for sar-graph>\n" +
					"<fully qualified name of SarGraph transformation class>\n" +
					"<arbitrary number of arguments to be passed to initialization function of transformation function");
			throw new IllegalArgumentException("Wrong number of arguments.");
		}
		LOG.info("Called with these arguments: " + Arrays.toString(args));

		// sort arguments
		File inputXmlPath = new File(args[0]);
		File outputXmlPath = new File(args[1]);
		String outputSarGraphId = args[2];
		String classNameOfTransformationFunction = args[3];
		String[] argsForTransformationFunction = Arrays.copyOfRange(args, 4, args.length);
		
		// Unlike the pattern transformer, both input and output paths must pass the XML file
		// check.
		if (!FileUtils.isXmlFile(inputXmlPath) || !FileUtils.isXmlFile(outputXmlPath)) {
			LOG.error("Input and output path must point to XML files.");
			throw new IllegalArgumentException("Path arguments invalid.");
		}
		
		// reflectively create instance of sargraph transformation function
		Class<?> classOfTransformationFunction;
		try {
			classOfTransformationFunction = Class.forName(classNameOfTransformationFunction);
		} catch (ClassNotFoundException e) {
			LOG.error("Could not find class: " + classNameOfTransformationFunction, e);
			throw e;
		}
		
		Object transformationFunctionAsObject;
		try {
			// Requires an accessible no-argument constructor; any exception from creating the
			// instance is logged and rethrown.
			transformationFunctionAsObject = classOfTransformationFunction.newInstance();
		} catch (Exception e) {
			LOG.error("Could not create instance of class: " + classNameOfTransformationFunction, e);
			throw e;
		}
		
		if (!(transformationFunctionAsObject instanceof AbstractSarGraphTransformationFunction)) {
			String msg = "Specified class does not implement SarGraphTransformationFunction: " + classNameOfTransformationFunction;
			LOG.error(msg);
			throw new IllegalArgumentException(msg);
		}
		// heuristically check whether this function uses XmlSerializableSarGraph* (not extensions of it) as data types
		Type[] typeArguments = ((ParameterizedType)classOfTransformationFunction.getGenericSuperclass()).getActualTypeArguments();
		Assertion.check(typeArguments.length == 3);
		try {
			boolean fail = false;
			// TODO: there must be a better way to do this
			fail |= typeArguments[0].toString().contains(" ") && !Class.forName(typeArguments[0].toString().split(" ")[1]).isAssignableFrom(XmlSerializableSarGraph.class);
			fail |= typeArguments[1].toString().contains(" ") && !Class.forName(typeArguments[1].toString().split(" ")[1]).isAssignableFrom(XmlSerializableSarGraphVertex.class);
			fail |= typeArguments[2].toString().contains(" ") && !Class.forName(typeArguments[2].toString().split(" ")[1]).isAssignableFrom(XmlSerializableSarGraphEdge.class);
			if (fail) {
				String msg = "Specified class uses subclasses of SarGraph* which are not compatible with " + XmlSerializableSarGraph.class.getSimpleName() + "*: " + classNameOfTransformationFunction;
				LOG.error(msg);
				throw new IllegalArgumentException(msg);
			}
		} catch (ClassNotFoundException e) {
			LOG.error("Specified class uses unknown subclasses of SarGraph*: " + classNameOfTransformationFunction, e);
			throw e;
		}
			
		// This unchecked cast relies on the type-argument check above, since generics are erased
		// at run time.
		AbstractSarGraphTransformationFunction<XmlSerializableSarGraph, XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge> transformationFunction = 
				(AbstractSarGraphTransformationFunction<XmlSerializableSarGraph, XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge>)transformationFunctionAsObject;
		// pass command line arguments to transformation function
		try {
			// Initialization must come before transformGraph, because the function receives its
			// command-line configuration here.
			transformationFunction.initialize(argsForTransformationFunction);
		} catch (InitializationException e) {
			LOG.error("Initializing transformation function failed.", e);
			throw e;
		}
		
		try {
			// The read result is cast because XmlIOUtils.read is called with the class to
			// deserialize.
			XmlSerializableSarGraph inputGraph = (XmlSerializableSarGraph)XmlIOUtils.read(XmlSerializableSarGraph.class, inputXmlPath);
			LOG.info("Input sar-graph:\n" + inputGraph);

			XmlSerializableSarGraph outputGraph = transformationFunction.transformGraph(inputGraph);
			// Any identifier carried over from the input or set by the function is replaced with
			// the one given on the command line.
			outputGraph.setGraphId(outputSarGraphId);
			
			LOG.info("Output sar-graph:\n" + outputGraph);
			// Parent directories are created only when the output path names a parent.
			if (outputXmlPath.getParentFile() != null) {
				outputXmlPath.getParentFile().mkdirs();
			}
			XmlIOUtils.write(outputGraph, outputXmlPath);
		} catch (IOException | InitializationException | JDOMException e) {
			LOG.error("Transformation failed. ", e);
			throw e;
		}
		
		LOG.info(String.format("Success! Transformed graph from %s, saved result to %s, used transformation function %s", 
				inputXmlPath, outputXmlPath, transformationFunction.getClass().getName()));
	}
}
