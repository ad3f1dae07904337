package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.FSBag;

import java.util.ArrayList;

/**
 * List of FSBag, typed to avoid casts.
 */
public class FSBagArrayList extends ArrayList<FSBag> {
}
