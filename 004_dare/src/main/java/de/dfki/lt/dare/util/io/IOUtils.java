package de.dfki.lt.dare.util.io;

import de.dfki.lt.dare.exception.WrongParameterException;
import de.dfki.lt.dare.util.Assertion;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the most basic class for all the IO related operations.
 *
 */
public final class IOUtils {
  private static final Logger LOG = LoggerFactory.getLogger(IOUtils.class);
                                    
  /**
   * open the stream of the given file, the file can be inside of jar or in the file system
   * @param file
   * @return
   */
  public static InputStream openStream(String file) throws FileNotFoundException {
    // The class path is searched first, so a resource with the same relative name hides a file on
    // disk. Only when the class loader finds nothing is the name opened as a file path, which
    // throws FileNotFoundException if it is absent.
    InputStream is = IOUtils.class.getClassLoader().getResourceAsStream(file);
    if (null == is) {
      return new FileInputStream(file);
    }
    return is;
  }

  /**
   * read all the lines from the stream
   * @param stream
   * @param encoding
   * @return
   * @throws IOException 
   */
  public static List<String> readLines(InputStream stream, String encoding) throws IOException {
    List<String> lines = new ArrayList<>();
    
    // Closing the reader also closes the caller's stream. Lines come back without terminators, and
    // an empty stream gives an empty list.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding))) {
      String line = "";

      while (null != (line = reader.readLine())) {
        lines.add(line);
      }
    }
    
    return lines;
  }
  
  /**
   * The order matters because readNumberInLines switches on the index in this list: 0 is Integer,
   * 1 Double, 2 Float, 3 Long, 4 Short. Adding a class here also needs a new case there.
   */
  public static final Class<? extends Number>[] SUPPORTED_NUMBER_CLASSES = new Class[] {Integer.class, Double.class, Float.class, Long.class, Short.class};
  private static final List<Class<? extends Number>> SUPPORTED_NUMBER_CLASS_LIST = Arrays.asList(SUPPORTED_NUMBER_CLASSES);

  /**
   * read all the numbers from the lines.
   * One number for each line (ignore empty spaces).
   * Lines starts with '#' are comment lines and will be ignored
   * @param T the Number type should be read
   * @param stream
   * @return the list of T instance
   * @throws IOException
   * @throws WrongParameterException if the parameter class can not be recognized
   */
  @SuppressWarnings("unchecked")
  public static <T extends Number> List<T> readNumberInLines(final Class<? extends Number> T, InputStream stream) throws IOException, WrongParameterException {
    Method m = null;
    try {
      // indexOf compares Class objects, so a primitive class such as int.class gives -1 and falls
      // to the default branch.
      switch (SUPPORTED_NUMBER_CLASS_LIST.indexOf(T)) {
      case 0:
        m = Integer.class.getMethod("parseInt", String.class);
        break;
      case 1:
        m = Double.class.getMethod("parseDouble", String.class);
        break;
      case 2:
        m = Float.class.getMethod("parseFloat", String.class);
        break;
      case 3:
        m = Long.class.getMethod("parseLong", String.class);
        break;
      case 4:
        m = Short.class.getMethod("parseShort", String.class);
        break;
      default:
        LOG.warn("Unsupported class {} to parse the string. All supported classes: {}", T.getName(), SUPPORTED_NUMBER_CLASS_LIST);
        throw new WrongParameterException();
      }
    } catch (NoSuchMethodException | SecurityException e) {
      // Returns null rather than an empty list when the parse method cannot be looked up.
      return null;
    }

    List<T> list = new ArrayList<>();

    // No charset is given, so the platform default charset is used. Closing the reader closes the
    // caller's stream.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
      String line = "";
      int counter = 0;
      while (null != (line = reader.readLine())) {
        // Counts every physical line from 1, including skipped ones, so the logged number matches
        // the position in the input.
        counter++;

        line = line.trim();

        // Trimming comes first, so a line like "  # note" is also treated as a comment.
        if (line.isEmpty() || '#' == line.charAt(0)) {
          continue;
        }

        try {
          // A bad value, such as "1.5" for Integer or "40000" for Short, arrives as an
          // InvocationTargetException wrapping a NumberFormatException. That line is logged and
          // skipped, and reading continues.
          T n = (T) (m.invoke(null, line));
          if (null != n) {
            list.add(n);
          }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
          LOG.warn("Can not parse the line {}:{}", counter, line);
        }
      }
    }

    return list;
  }

  /**
   * read all the lines from the file
   * @param file
   * @param encoding
   * @return
   * @throws IOException 
   */
  public static List<String> readLines(String file, String encoding) throws IOException {
    List<String> lines = new ArrayList<>();
    
    // The stream is closed by both blocks, because closing the reader closes it too; a second
    // close has no effect.
    try (InputStream stream = openStream(file)) {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding))) {
        String line = "";

        while (null != (line = reader.readLine())) {
          lines.add(line);
        }
      }
    }
    
    return lines;
  }

  /**
   * read object from the stream.
   * @param s
   * @return the object
   */
  @SuppressWarnings("unchecked")
  public static <T> T readObject(InputStream s) {
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(s);
      // The cast is unchecked, so a wrong T only fails with a ClassCastException where the caller
      // assigns the result.
      return (T) ois.readObject();
    } catch (IOException | ClassNotFoundException e) {
      LOG.warn(e.getMessage());
    } finally {
      // This closes the caller's stream even when reading fails. Errors are logged and give null.
      closeSilently(ois);
    }

    return null;
  }

  /**
   * read a object from the url resource.
   * It will return null if something is wrong
   * @param url
   * @return the object read from the url
   */
  public static <T> T readObject(URL url) {
    try (InputStream is = url.openStream()) {
      // The nested readObject has already closed the stream, so the try block closes it a second
      // time.
      return readObject(is);
    } catch (IOException e) {
      LOG.warn(e.getMessage());
    }

    return null;
  }

  /**
   * read a object from the file.
   * It will return null if something is wrong
   * @param url
   * @return the object read from the file
   */
  public static <T> T readObject(String url) {
    try (InputStream is = openStream(url)) {
      return readObject(is);
    } catch (IOException e) {
      LOG.warn(e.getMessage());
    }

    return null;
  }

  /**
   * read a object from the file.
   * It will return null if something is wrong
   * @param f
   * @return the object read from the file
   */
  @SuppressWarnings("unchecked")
  public static <T> T readObject(File f) {
    FileInputStream fis = null;
    ObjectInputStream ois = null;
    try {
      fis = new FileInputStream(f);
      ois = new ObjectInputStream(fis);
      return (T) ois.readObject();
    } catch (IOException | ClassNotFoundException e) {
      LOG.warn(e.getMessage());
    } finally {
      // ois is closed first because it wraps fis. fis is closed separately because the
      // ObjectInputStream constructor can throw after fis is open, leaving ois null.
      closeSilently(ois);
      closeSilently(fis);
    }

    return null;
  }

  public static void write(Serializable object, OutputStream s) {
    ObjectOutputStream oos = null;
    try {
      oos = new ObjectOutputStream(s);
      oos.writeObject(object);
      oos.flush();
    } catch (IOException e) {
      // Unlike the read methods, write failures reach the caller as an unchecked exception.
      throw new RuntimeException(e);
    } finally {
      // This also closes the caller's stream.
      closeSilently(oos);
    }
  }

  /**
   * write an object to the file.
   * @param object
   * @param f
   */
  public static void write(Serializable object, File f) {
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;

    try {
      fos = new FileOutputStream(f);
      oos = new ObjectOutputStream(fos);
      oos.writeObject(object);
      oos.flush();
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      closeSilently(oos);
      closeSilently(fos);
    }
  }

  public static void closeSilently(Closeable... resources) {
    try {
      IOUtils.closeNicely(false, LOG, resources);
    } catch (IOException e) {
      // With throwingAllowed false, closeNicely never throws, so this branch is not reached.
      Assertion.check(false);
    }
  }

  public static void closeSilently(Logger log, Closeable... resources) {
    try {
      IOUtils.closeNicely(false, log, resources);
    } catch (IOException e) {
      Assertion.check(false);
    }
  }

  /**
   * if {@code throwingAllowed == true} the first exception occurs in closing of resources will be thrown out.
   * We attempt to close the rest but the first exception will be thrown anyway
   * @param resources
   * @throws IOException
   */
  public static void closeNicely(boolean throwingAllowed, Closeable... resources) throws IOException {
    closeNicely(throwingAllowed, LOG, resources);
  }

  /**
   * if {@code throwingAllowed == true} the first exception occurs in closing of resources will be thrown out.
   * We attempt to close the rest but the first exception will be thrown anyway
   * @param resources
   * @throws IOException
   */
  public static void closeNicely(boolean throwingAllowed, Logger log, Closeable... resources) throws IOException {
    // Null resources are skipped. Every resource is still closed even when an earlier one fails.
    IOException pending = null;

    for (Closeable resource : resources) {
      if (null != resource) {
        try {
          resource.close();
        } catch (IOException e) {
          // Only the first failure is kept to be thrown. Later failures, or all of them when
          // throwing is off, go to the trace log, or are dropped if log is null.
          if (throwingAllowed && null == pending) {
            pending = e;
          } else if (null != log) {
            log.trace("Could not close resource.", e);
          }
        }
      }
    }

    // only the first ioexception will be thrown if there are more than one
    if (null != pending) {
      throw pending;
    }
  }
  
}
