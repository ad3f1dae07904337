package de.dfki.lt.dare.util.io;

import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.DareUtils;
import de.dfki.lt.dare.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Small helper class for reading and writing of files.
 */
public final class FileUtils {
	private static final Logger LOG = LoggerFactory.getLogger(FileUtils.class);

	public static final int BUFFER_SIZE = 8 * 1024;

	private FileUtils() {
	}

	/**
	 * A {@link Comparator} implementation, that compares two {@link File} by
	 * natural ordering concerning the file name, not the entire file path.
	 */
	public static final Comparator<File> FILE_NATURE_NAME_COMPARATOR = new Comparator<File>() {
		@Override
		public int compare(File f1, File f2) {
			// Null files sort after all non-null files; two nulls are equal.
			if (f1 == null) {
				return f2 == null ? 0 : 1;
			}
			if (f2 == null) {
				return -1;
			}
			return StringUtils.compareNatural(f1.getName(), f2.getName(), true);
		}
	};

	/**
	 * Read the content of a given file in UTF-8 encoding.
	 * 
	 * @param f
	 * @return the entire file content
	 * @throws IOException
	 *             on file read errors or if the file size is too large.
	 */
	public static String read(File f) throws IOException {
		return read(f, "UTF-8", true);
	}

	/**
	 * Read a given file in a given encoding.
	 * 
	 * @param f
	 * @param encoding
	 * @return the entire file content
	 * @throws IOException
	 *             on file read errors or if the file size is too large.
	 */
	public static String read(File f, String encoding) throws IOException {
		return read(f, encoding, true);
	}

	/**
	 * Read a given file in a given encoding.
	 * 
	 * @param f
	 *        the file
	 * @param encoding
	 *        a valid {@link Charset} name
	 * @param ignoreCarriageReturn
	 * @return the entire file content
	 * @throws IOException
	 *         on file read errors or if the file size is too large.
	 */
	public static String read(File f, String encoding, boolean ignoreCarriageReturn) throws IOException {
		FileInputStream stream = null;
		boolean ok = false;
		long length = f.length();
		// The whole file goes into one byte array, whose size is limited to Integer.MAX_VALUE.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("File " + f.getAbsolutePath() + " is too large to read!");
		}
		byte[] buf = new byte[(int) length];
		try {
			stream = new FileInputStream(f);
			int numRead = 0;
			// Reads in chunks of at most BUFFER_SIZE until the buffer is full or the stream ends;
			// a file that shrinks after length() leaves trailing zero bytes in the buffer.
			for (int offset = 0; offset < buf.length
					&& (numRead = stream.read(buf, offset, Math.min(BUFFER_SIZE, buf.length - offset))) >= 0; offset += numRead)
				;
			ok = true;
		} finally {
			IOUtils.closeNicely(ok, LOG, stream);
		}

		// Decoding happens only after the stream is closed, on the complete byte array, so
		// multi-byte characters are never split at chunk borders.
		String content = new String(buf, encoding);
		if (ignoreCarriageReturn && content.indexOf('\r') != -1) {
			content = content.replaceAll("\r", "");
			// The warning about carriage returns is logged once per JVM, not once per file,
			// because crWarning is static and never reset.
			if (!crWarning) {
				LOG.warn(new StringBuilder().append("File ").append(f.getPath()).append(" contains carriage returns. ")
						.append("Those characters will be ignored by DARE. Be aware that this ")
						.append("might result in character position offsets not compatible to ")
						.append("the plain text file(s). Consider modifying the line endings ")
						.append("of the source file(s).").toString());
				crWarning = true;
			}
		}
		return content;
	}

	private static boolean crWarning = false;

	/**
	 * Write a string to a file in an UTF-8 encoding.
	 * 
	 * @param str
	 *        the character sequence
	 * @param f
	 *        the file
	 * @throws IOException
	 *         on file errors
	 */
	public static void write(String str, File f) throws IOException {
		write(str, f, "UTF-8");
	}

	/**
	 * Write a string to a file in a given encoding.
	 * 
	 * @param str
	 *        the character sequence
	 * @param f
	 *        the file
	 * @param encoding
	 *        a valid {@link Charset} name
	 * @throws IOException
	 *         on file errors
	 */
	public static void write(String str, File f, String encoding) throws IOException {
		FileOutputStream stream = null;
		Writer writer = null;
		boolean ok = false;
		try {
			stream = new FileOutputStream(f);
			writer = new OutputStreamWriter(stream, encoding);
			writer.write(str);
			ok = true;
		} finally {
			// The writer is closed before the stream so that buffered characters reach the file
			// first.
			IOUtils.closeNicely(ok, LOG, writer, stream);
		}
	}

	/**
	 * Appends a string to a file in an UTF-8 encoding.
	 * 
	 * @param str
	 *        the character sequence
	 * @param f
	 *        the file
	 * @throws IOException
	 *         on file errors
	 */
	public static void append(String str, File f) throws IOException {
		append(str, f, "UTF-8");
	}

	/**
	 * Appends a string to a file in a given encoding.
	 * 
	 * @param str
	 *        the character sequence
	 * @param f
	 *        the file
	 * @param encoding
	 *        a valid {@link Charset} name
	 * @throws IOException
	 *         on file errors
	 */
	public static void append(String str, File f, String encoding) throws IOException {
		FileOutputStream stream = null;
		Writer writer = null;
		boolean ok = false;
		try {
			// The true flag opens the file in append mode instead of truncating it.
			stream = new FileOutputStream(f, true);
			writer = new OutputStreamWriter(stream, encoding);
			writer.write(str);
			ok = true;
		} finally {
			IOUtils.closeNicely(ok, LOG, writer, stream);
		}
	}

	/**
	 * Copies a given file.
	 * 
	 * @param f1
	 * @param f2
	 * @throws IOException
	 */
	public static void copyFile(File f1, File f2) throws IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		boolean ok = false;
		try {
			fis = new FileInputStream(f1);
			fos = new FileOutputStream(f2);

			int i;
			byte[] buf = new byte[BUFFER_SIZE];
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
			ok = true;
		} finally {
			IOUtils.closeNicely(ok, LOG, fis, fos);
		}
	}

	/**
	 * Copies a given file from an URL to a file.
	 * 
	 * @param url
	 * @param f2
	 * @throws IOException
	 */
	public static void copyFile(URL url, File f2) throws IOException {
		InputStream is = null;
		FileOutputStream fos = null;
		boolean ok = false;
		try {
			is = url.openStream();
			fos = new FileOutputStream(f2);

			int i;
			byte[] buf = new byte[8 * 1024];
			while ((i = is.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
			ok = true;
		} finally {
			IOUtils.closeNicely(ok, LOG, is, fos);
		}
	}

	/**
	 * Deletes a file or a directory.
	 * 
	 * @param file
	 *        the file/directory name
	 * @return true on success
	 */
	public static boolean delete(File file) {
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			return file.delete();
		} else {
			// Children are deleted first because a non-empty directory cannot be deleted; deletion
			// stops at the first failure and leaves the rest in place.
			for (File sub : file.listFiles()) {
				if (!delete(sub)) {
					return false;
				}
			}
		}
		return file.delete();
	}

	/**
	 * Takes all files inside a given directory and compresses it in a zip
	 * files. Files in sub directories are not taken.
	 * 
	 * @param dir
	 *        the root directory with the files that should be zipped
	 * @param outputFile
	 *        the output zip file
	 * @throws IOException
	 */
	public static void zipFiles(File dir, File outputFile) throws IOException {
		zipFiles(dir, outputFile, null);
	}

	/**
	 * Takes all files inside a given directory and compresses it in a zip
	 * files. Files in sub directories are not taken.
	 * 
	 * @param dir
	 *        the root directory with the files that should be zipped
	 * @param outputFile
	 *        the output zip file
	 * @throws IOException
	 */
	public static void zipFiles(File dir, File outputFile, FileFilter filter) throws IOException {
		ZipOutputStream out = null;
		boolean outOk = false;
		try {
			int filecount = 0;
			out = new ZipOutputStream(new FileOutputStream(outputFile));
			// Level 9 is the strongest and slowest Deflate compression.
			out.setLevel(9);
			byte[] buf = new byte[BUFFER_SIZE];
			for (File f : dir.listFiles()) {
				if (f.isFile() && (null == filter || filter.accept(f))) {
					FileInputStream in = null;
					boolean inOk = false;
					try {
						in = new FileInputStream(f);
						// Entries use only the bare file name, which is unique because
						// subdirectories are skipped.
						out.putNextEntry(new ZipEntry(f.getName()));
						int len;
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
						out.closeEntry();
						inOk = true;
					} finally {
						IOUtils.closeNicely(inOk, LOG, in);
					}
					// Progress is logged once every 20000 added files.
					if (++filecount % 20000 == 0) {
						LOG.debug("added  " + filecount + " files");
					}
				}
			}
			LOG.info("added " + filecount + " to the zip file.");
			outOk = true;
		} finally {
			IOUtils.closeNicely(outOk, LOG, out);
		}
	}

	public static final FileFilter ZIP_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			return isZipFile(pathname);
		}
	};

	public static final FileFilter XML_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			return isXmlFile(pathname);
		}
	};

	public static final FileFilter TXT_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			return isTxtFile(pathname);
		}
	};

	/**
	 * Tests if a given file is a xml file.
	 * 
	 * @param f
	 * @return true if the filename has xml extension
	 */
	public static boolean isXmlFile(File f) {
		return "xml".equalsIgnoreCase(getFileNameExtension(f));
	}

	/**
	 * Tests if a given file is a txt file.
	 * 
	 * @param f
	 * @return true if the filename has txt extension
	 */
	public static boolean isTxtFile(File f) {
		return "txt".equalsIgnoreCase(getFileNameExtension(f));
	}

	/**
	 * Tests if a given file is a zip file.
	 * 
	 * @param f
	 * @return true if the filename has zip extension
	 */
	public static boolean isZipFile(File f) {
		return "zip".equalsIgnoreCase(getFileNameExtension(f));
	}

	/**
	 * Returns the file name extension of a given file.
	 * 
	 * @param f
	 * @return the filename extension or null
	 */
	public static String getFileNameExtension(File f) {
		// Only the text after the last dot counts, e.g. "a.tar.gz" gives "gz"; a name without a
		// dot gives null.
		int i = f.getName().lastIndexOf(".");
		if (i > -1) {
			return f.getName().substring(i + 1);
		} else {
			return null;
		}
	}

	/**
	 * Returns the file name <b>without</b> its extension. Any parent path
	 * information will be stripped before.
	 * 
	 * @param f
	 * @return base filename of the given file
	 */
	public static String getBaseFilename(File f) {
		return getBaseFilename(f.getName());
	}

	/**
	 * Returns the file name <b>without</b> its extension. Any parent path
	 * information will be stripped before.
	 * 
	 * @param fileName
	 *        the file name or the absolute file name to be parsed.
	 * @return base filename of the given file
	 */
	public static String getBaseFilename(String fileName) {
		// Both slash kinds are stripped so Unix and Windows paths work on any platform, e.g.
		// "C:\\x\\doc.v2.xml" gives "doc.v2".
		int i = fileName.lastIndexOf('/');
		if (i >= 0) {
			fileName = fileName.substring(i + 1);
		}
		i = fileName.lastIndexOf("\\");
		if (i >= 0) {
			fileName = fileName.substring(i + 1);
		}
		i = fileName.lastIndexOf(".");
		if (i > -1) {
			return fileName.substring(0, i);
		} else {
			return fileName;
		}
	}

	/**
	 * Scans a text file for integers. The first space separated token of each
	 * line is parsed; lines that cannot be parsed are skipped.
	 * 
	 * @param f
	 * @return list of integers
	 * @throws IOException
	 */
	public static List<Integer> readIntegerList(File f) throws IOException {
		List<Integer> sentIds = new ArrayList<Integer>();
		BufferedReader reader = null;
		boolean ok = false;
		try {
			// FileReader uses the platform default charset, unlike the UTF-8 used elsewhere in
			// this class.
			reader = new BufferedReader(new FileReader(f));
			String line;
			while (null != (line = reader.readLine())) {
				line = line.trim();
				try {
					// Only the first space-separated token is parsed, e.g. "42 foo" gives 42;
					// empty lines fail parsing and are logged and skipped.
					sentIds.add(Integer.parseInt(line.split(" ")[0]));
				} catch (Exception e) {
					LOG.warn("Cannot convert line: " + line + " to an integer!");
				}
			}
			ok = true;
		} finally {
			IOUtils.closeNicely(ok, LOG, reader);
		}
		return sentIds;
	}

	/**
	 * Scans a text file for long numbers. The first space separated token of
	 * each line is parsed; lines that cannot be parsed are skipped.
	 * 
	 * @param f
	 * @return list of long numbers
	 * @throws IOException
	 */
	public static List<Long> readLongList(File f) throws IOException {
		List<Long> sentIds = new ArrayList<Long>();
		BufferedReader reader = null;
		boolean ok = false;
		try {
			reader = new BufferedReader(new FileReader(f));
			String line;
			while (null != (line = reader.readLine())) {
				line = line.trim();
				try {
					sentIds.add(Long.parseLong(line.split(" ")[0]));
				} catch (Exception e) {
					LOG.warn("Cannot convert line to a long number: " + line);
				}
			}
			ok = true;
		} finally {
			IOUtils.closeNicely(ok, LOG, reader);
		}
		return sentIds;
	}

	public static Map<String, String> readStringMap(File f) throws IOException {
		return readStringMap(f, "\\t");
	}

	public static Map<String, String> readStringMap(File f, String separator) throws IOException {
		// The stream opened here is closed by the try-with-resources in the overload below.
		return readStringMap(new FileInputStream(f), separator);
	}

	public static Map<String, String> readStringMap(InputStream is) throws IOException {
		return readStringMap(is, "\\t");
	}

	public static Map<String, String> readStringMap(InputStream is, String separator) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, DareUtils.DEFAULT_CHARSET))) {
			Map<String, String> map = new HashMap<String, String>();
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] cols = line.split(separator);
				// Lines that split into anything but exactly two columns are logged and dropped; a
				// repeated key keeps its last value.
				if (cols.length != 2) {
					LOG.error("Malformed line: " + line);
				} else {
					map.put(cols[0], cols[1]);
				}
			}
			return map;
		}
	}

	public static void writeList(List<?> list, File f) throws IOException {
		Assertion.requireNotNull(list, f);
		if (list.isEmpty()) {
			// An empty list still produces a file with a single newline rather than an empty file.
			write("\n", f);
			return;
		}
		StringBuilder sb = new StringBuilder();
		Iterator<?> iter = list.iterator();
		while (iter.hasNext()) {
			sb.append(iter.next().toString()).append("\n");
		}
		write(sb.toString(), f);
	}

	public static void writeMap(Map<?, ?> map, String headline, File f) throws IOException {
		Assertion.requireNotNull(map, f);
		StringBuilder sb = new StringBuilder();
		if (headline != null) {
			sb.append(headline).append("\n");
		}
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			sb.append(entry.getKey().toString()).append("\t").append(entry.getValue().toString()).append("\n");
		}
		write(sb.toString(), f);
	}

	public static String tail(File file) {
		RandomAccessFile fileHandler = null;
		try {
			fileHandler = new RandomAccessFile(file, "r");
			long fileLength = file.length() - 1;
			StringBuilder sb = new StringBuilder();

			// Walks backwards from the last byte, collecting bytes until a line break before the
			// final line end.
			for (long filePointer = fileLength; filePointer != -1; filePointer--) {
				fileHandler.seek(filePointer);
				int readByte = fileHandler.readByte();

				if (readByte == 0xA) {
					// A newline at the very last byte is the file's trailing line end, so it is
					// skipped instead of ending the scan.
					if (filePointer != fileLength) {
						break;
					}
				} else if (readByte == 0xD) {
					// A carriage return just before that final newline belongs to a trailing CRLF
					// and is skipped as well.
					if (filePointer != fileLength - 1) {
						break;
					}
				} else {
					// Each byte becomes one char, so only single-byte encodings come out intact.
					sb.append((char) readByte);
				}
			}

			String lastLine = sb.reverse().toString();
			return lastLine;
		} catch (IOException e) {
			LOG.error("Reading tail of file " + file.getName() + " failed.", e);
			return null;
		} finally {
			IOUtils.closeSilently(LOG, fileHandler);
		}
	}

}
