/*
 * Looks up a card's views once by id, so an adapter can reuse them when a row is recycled. It also
 * keeps the cover image request last set on the card, so the adapter can get it back when it binds
 * the row again.
 */
package com.dorvavo.magclonerbase.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerbase.views.MagazineTypeIcon;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;

/**
 * Holds the views of one R.layout.card_issue_home card and the cover request loading into it.
 */
public class IssueCardViewHolder extends ViewHolderBase {

	private final ImageView mImage;
	private final TextView mName;
	private final TextView mPrice;
	private final ImageButton mOverflowButton;
	private final IssuePinProgress mIssueProgress;
	private final MagazineTypeIcon mTypeEpub;
	private final MagazineTypeIcon mTypeCustom;
	/**
	 * The only mutable field: null until setImageContainer is called, then it holds whatever
	 * container was last set.
	 */
	private MCImageLoader.ImageContainer mImageContainer;

	/**
	 * findViewById returns null for an id the row lacks, so a layout without the badges gives null
	 * type getters; MCBaseAdapter.setMagazineTypeIcon checks for that.
	 */
	public IssueCardViewHolder(View row) {
		mImage = (ImageView) row.findViewById(R.id.card_imageview_cover);
		mName = (TextView) row.findViewById(R.id.card_textview_name);
		mPrice = (TextView) row.findViewById(R.id.card_textview_price);
		mOverflowButton = (ImageButton) row.findViewById(R.id.card_button_overflow);
		mIssueProgress = (IssuePinProgress) row.findViewById(R.id.card_issue_progress);
		mTypeEpub = (MagazineTypeIcon) row.findViewById(R.id.card_type_epub);
		mTypeCustom = (MagazineTypeIcon) row.findViewById(R.id.card_type_custom);
	}

	public ImageView getImage() {
		return mImage;
	}

	public TextView getName() {
		return mName;
	}

	public TextView getPrice() {
		return mPrice;
	}

	public ImageButton getOverflowButton() {
		return mOverflowButton;
	}

	public IssuePinProgress getIssueProgress() {
		return mIssueProgress;
	}

	public MagazineTypeIcon getTypeEpub() {
		return mTypeEpub;
	}

	public MagazineTypeIcon getTypeCustom() {
		return mTypeCustom;
	}

	/**
	 * Null before the first cover request has been set on this card.
	 */
	public MCImageLoader.ImageContainer getImageContainer() {
		return mImageContainer;
	}

	public void setImageContainer(MCImageLoader.ImageContainer imageContainer) {
		mImageContainer = imageContainer;
	}
}
