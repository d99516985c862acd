/*
 * Presenter type for the title-page issue lists, holding all, normal and special issues. Its
 * IssuesView requires setters for the main and the specials issue adapters.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.adapters.HomePageIssueAdapter;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import java.util.List;

import javax.inject.Inject;

class BaseStoreIssuesPresenterIssues extends BaseStoreIssuesPresenterBase<BaseStoreIssuesPresenterIssues.IssuesView> {

	@Inject public BaseStoreIssuesPresenterIssues() {

	}

	@Override
	protected void start() {

	}


	private List<Issue> mIssues;
	private List<Issue> mNormalIssues;
	private List<Issue> mSpecialIssues;

	void getIssueData(Magazine titleData,boolean resetCache,boolean showErrorSomethingWentWrong){

	}

	/**
	 * BaseStoreIssuesPresenter.View extends this, so the title-page view must provide both adapter
	 * setters.
	 */
	interface IssuesView extends BaseView {
		void setIssuesAdapter(HomePageIssueAdapter adapter);
		void setSpecialsAdapter(HomePageIssueAdapter adapter);
	}
}
