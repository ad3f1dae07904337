package de.dfki.lt.sprout.runtime;

import java.util.ArrayList;

/**
 * List of OutputInfo, typed to avoid casts.
 */
public class OutputInfoArrayList extends ArrayList<OutputInfo> {
}
