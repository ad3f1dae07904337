// Part of the stand-in for JTaCo (see de.unisb.coli.jtaco.JTaCo), which compares nothing: a plain class.
package de.unisb.coli.jtaco.bees;

public class StatsnListsReporter {
}
