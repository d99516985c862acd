package com.dorvavo.magclonerbase.views;

import com.dorvavo.magclonerreader.utils.FileTools;

import javax.inject.Provider;

/**
 * Fills the injected field of an IssuePinProgress (written by hand, in the form of the project's
 * other members injectors).
 */
public final class IssuePinProgress_MembersInjector {

	private IssuePinProgress_MembersInjector() {
	}

	/**
	 * Reads the provider once per call and writes the package-private field directly, which needs
	 * this class in the same package.
	 */
	public static void injectMFileTools(IssuePinProgress instance, Provider<FileTools> fileTools) {
		instance.mFileTools = fileTools.get();
	}
}
