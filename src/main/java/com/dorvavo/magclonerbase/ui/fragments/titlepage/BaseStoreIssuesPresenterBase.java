/*
 * Shared base for the title-page helper presenters, letting the owner register to hear when a
 * helper finishes loading.
 */
package com.dorvavo.magclonerbase.ui.fragments.titlepage;

import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;

abstract class BaseStoreIssuesPresenterBase<T extends BaseView> extends BasePresenter<T> {

	interface PresenterCallback{
		void checkLoadingComplete();
	}

	protected PresenterCallback mCallback;
	public void setCallback(PresenterCallback callback){
		mCallback = callback;
	}

}
