package com.dorvavo.magclonerbase.pm.utils;

import com.dorvavo.magclonerreader.datamodel.Issue;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Filters issue lists for what this build can sell and open.
 */
public class Filtering {

	@Inject
	public Filtering() {
	}

	/**
	 * Removes, in place, the issues that exist only as custom editions, which a print-only build
	 * can neither sell nor open.
	 */
	public void removeCustomOnlyIssues(ArrayList<Issue> issues) {
		// A null list is left alone.
		if (issues == null) {
			return;
		}
		// Removing through the iterator keeps the walk valid and preserves the order of the issues
		// that stay.
		Iterator<Issue> iterator = issues.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isCustomOnly()) {
				iterator.remove();
			}
		}
	}
}
