package com.dorvavo.magclonerbase.ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Gives the custom-edition record of each issue on a custom build. The answer comes later on the
 * main thread, with one record per issue in the order of the issues.
 */
public class GetCustomIssues {

	public interface OnGetCustomIssues {
		void onGetCustomIssues(ArrayList<CustomIssue> customIssues);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Inject
	public GetCustomIssues() {
	}

	/**
	 * Each record is a blank CustomIssue, one per issue; a null list gives an empty list. The
	 * listener is always called later through the main looper, never within this call.
	 */
	public void start(final ArrayList<Issue> issues, final OnGetCustomIssues listener) {
		final ArrayList<CustomIssue> customIssues = new ArrayList<>();
		if (issues != null) {
			for (int i = 0; i < issues.size(); i++) {
				customIssues.add(new CustomIssue());
			}
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetCustomIssues(customIssues);
			}
		});
	}
}
