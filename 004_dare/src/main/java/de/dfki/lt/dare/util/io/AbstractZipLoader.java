/*
 * Loads objects by entry name, either from one zip file or from a directory of zip files, while
 * subclasses turn a single zip entry into an object. A single zip stays open until close(). For a
 * directory, the constructor maps each entry name to the path of the zip that holds it, and each
 * lookup opens and closes that zip. Directory entries are skipped everywhere, and entries for
 * which the subclass returns null are dropped.
 */
package de.dfki.lt.dare.util.io;

import de.dfki.lt.dare.util.Loader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractZipLoader<T> implements Loader<T>, Closeable {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractZipLoader.class);

	/**
	 * Maps an entry name to the absolute path of its zip and is filled only in directory mode. If
	 * two zips hold the same entry name, the zip indexed last wins.
	 */
	protected Map<String, String> keyMap = new HashMap<String, String>();
	protected ZipFile singleZip = null;
	/**
	 * The constructor sets either singleZip or rootDir, and the public methods branch on
	 * singleZip.
	 */
	protected File rootDir = null;

	public AbstractZipLoader(File f) throws IOException {
		if (!f.exists()) {
			throw new IOException("can not open a loader from the file: " + f.getAbsolutePath() + "! File does not exist");
		} else if (!f.isDirectory() && !FileUtils.isZipFile(f)) {
			throw new IOException("can not open a ziploader from the file: " + f.getAbsolutePath()
					+ "! File must be a zip file or a directory containing zip files");
		} else if (FileUtils.isZipFile(f)) {
			singleZip = new ZipFile(f);
		} else {
			rootDir = f;
			initial(f);
		}
	}

	public void close() throws IOException {
		if (null != singleZip) {
			singleZip.close();
		}
	}

	/**
	 * A zip that cannot be opened is logged and skipped, so its entries cannot be found by name.
	 * Each zip is closed after it is indexed.
	 */
	protected void initial(File f) {

		for (File zf : f.listFiles(FileUtils.ZIP_FILTER)) {
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(zf);
				Enumeration<? extends ZipEntry> enumer = zipFile.entries();
				while (enumer.hasMoreElements()) {
					ZipEntry zipEntry = enumer.nextElement();
					if (zipEntry.isDirectory()) { // avoid the directory name
						continue;
					}
					keyMap.put(zipEntry.getName(), zf.getAbsolutePath());
				}
			} catch (IOException e) {
				LOG.warn("can not open the zip file:{}", zf.getAbsolutePath());
			} finally {
				IOUtils.closeSilently(zipFile);
			}
		}
	}

	protected abstract T load(ZipFile f, ZipEntry entry);

	/**
	 * Reads every file entry of a zip that is already open and leaves it open for the caller to
	 * close.
	 */
	protected List<T> load(ZipFile f) {

		List<T> list = new ArrayList<T>();

		Enumeration<? extends ZipEntry> enumer = f.entries();
		while (enumer.hasMoreElements()) {
			ZipEntry zipEntry = enumer.nextElement();
			if (zipEntry.isDirectory()) { // avoid the directory name
				continue;
			}
			T t = load(f, zipEntry);
			if (null != t) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * An unknown name is logged and returns null instead of throwing. In directory mode the zip is
	 * reopened on each call.
	 */
	public T load(String name) throws IOException {

		if (null != singleZip) { // if is single zip, then read it directly
			ZipEntry entry = singleZip.getEntry(name);
			if (null == entry) {
				LOG.warn("Found no object with name:{}", name);
				return null;
			}
			return load(singleZip, entry);
		}

		String zipFileName = keyMap.get(name);
		if (null == zipFileName) {
			LOG.warn("Found no object with name:{}", name);
			return null;
		}

		// read the entry from the zip file
		ZipFile zf = null;
		try {
			zf = new ZipFile(zipFileName);
			return load(zf, zf.getEntry(name));
		} finally {
			IOUtils.closeSilently(zf);
		}
	}

	/**
	 * Null input returns null and empty input returns an empty set. Results go into a HashSet, so
	 * objects equal under equals are merged. In directory mode the names are first grouped by zip,
	 * so each zip is opened once; for example, five names spread over two zips open two files.
	 */
	public Set<T> load(Collection<String> names) {

		if (null == names) {
			return null;
		}
		Set<T> set = new HashSet<T>();
		if (names.isEmpty()) {
			return set;
		}
		if (null != singleZip) {// if is single zip, then read it directly
			for (String n : names) {
				try {
					T t = load(n);
					if (null != t) {
						set.add(t);
					}
				} catch (IOException e) {
					e.printStackTrace();
					LOG.warn("can not load the instance with id {}", n);
				}
			}
			return set;
		}

		// group the names by the zip file containing them
		Map<String, Set<String>> zipFile2NameMap = new HashMap<String, Set<String>>();

		for (String n : names) {
			String zipFileName = keyMap.get(n);
			if (null == zipFileName) {
				LOG.warn("Found no object with name:{}", n);
				continue;
			}
			Set<String> nset = zipFile2NameMap.get(zipFileName);
			if (nset == null) {
				nset = new HashSet<String>();
				zipFile2NameMap.put(zipFileName, nset);
			}
			nset.add(n);
		}

		// A zip that fails to open is logged, and the names grouped under it are left out of the
		// result.
		for (Map.Entry<String, Set<String>> entry : zipFile2NameMap.entrySet()) {
			String zipFileName = entry.getKey();

			try (ZipFile zf = new ZipFile(zipFileName)) {
				LOG.debug("load instances from {}", zipFileName);
				for (String n : entry.getValue()) {
					T t = load(zf, zf.getEntry(n));
					if (null != t) {
						set.add(t);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				LOG.warn("can not load objects from {}", zipFileName);
			}
		}
		return set;
	}

	/**
	 * Reads every entry of every zip into memory. In directory mode it lists rootDir again, so
	 * zips added after construction appear here even though keyMap does not know them.
	 */
	public Collection<? extends T> values() {

		if (null != singleZip) { // if is single zip, then read it directly
			return load(singleZip);
		}

		List<T> list = new ArrayList<T>();
		for (File zf : rootDir.listFiles(FileUtils.ZIP_FILTER)) {
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(zf);
				list.addAll(load(zipFile));
			} catch (IOException e) {
				LOG.warn("Can not open zip file:" + zf.getAbsolutePath());
			} finally {
				IOUtils.closeSilently(zipFile);
			}
		}
		return list;
	}

	/**
	 * In directory mode this returns keyMap's live key view, not a copy.
	 */
	public Set<String> getNames() {
		if (null != singleZip) { // if is single zip, then read it directly
			Set<String> hashSet = new HashSet<String>();
			Enumeration<? extends ZipEntry> enumer = singleZip.entries();
			while (enumer.hasMoreElements()) {
				ZipEntry zipEntry = enumer.nextElement();
				if (zipEntry.isDirectory()) { // avoid the directory name
					continue;
				}
				hashSet.add(zipEntry.getName());
			}
			return hashSet;
		}
		return keyMap.keySet();
	}
}
