/*
 * Cursor-backed adapter for the rows built by PmSearchTitleUtil. Each row shows a title and an
 * icon. History rows show a drawable resource. Suggestion rows load a cover image from a URL
 * through the injected image loader, and any earlier load on a reused view is cancelled first.
 */
package com.dorvavo.magclonerbase.pm.search;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ViewModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;

import javax.inject.Inject;

public class SearchSuggestionsAdapter extends CursorAdapter {
  @Inject ImageLoaderStatic mImageLoaderStatic;
  @Inject LayoutInflater mLayoutInflater;

  /**
   * The application context must be a BaseApplication, or the cast throws; both injected fields
   * are set before the adapter creates any view.
   */
  public SearchSuggestionsAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);

    ((BaseApplication)context.getApplicationContext()).getAppComponent()
        .plusViewComponent(new ViewModule(context)).inject(this);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // attachToRoot is false because the list adds the returned view to parent itself.
    final View view = mLayoutInflater.inflate(R.layout.search_suggestions_item, parent, false);
    // The holder stored as the tag is read back in bindView, so views are looked up once per
    // inflated row.
    view.setTag(new ViewHolder(view));
    return view;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ViewHolder holder = (ViewHolder) view.getTag();
    holder.textView.setText(getTitleName(cursor));
    // A reused view may still have a cover request pending from an earlier row; cancelling it
    // stops that image from landing on this row.
    if(holder.imageContainer != null) {
      holder.imageContainer.cancelRequest();
    }

    // Type 0 (history) shows a drawable id stored in the row; any other type clears the image and
    // starts a URL load, keeping its container for the next cancel.
    if(getType(cursor) == PmSearchTitleUtil.TYPE_HISTORY) {
      holder.imageView.setImageResource(getIconDrawableId(cursor));
    } else {
      holder.imageView.setImageBitmap(null);
      holder.imageContainer = mImageLoaderStatic.volleyLoadImage(getUrl(cursor), holder.imageView);
    }
  }

  public String getTitleName(final Cursor cursor) {
    return cursor.getString(cursor.getColumnIndex(PmSearchTitleUtil.COLUMN_TITLE_NAME));
  }

  private int getIconDrawableId(final Cursor cursor) {
    return cursor.getInt(cursor.getColumnIndex(PmSearchTitleUtil.COLUMN_ICON_ID));
  }
  /**
   * Returns the row's type column: TYPE_HISTORY is 0 and TYPE_SUGGESTION is 1.
   */
  public int getType(final Cursor cursor) {
    return cursor.getInt(cursor.getColumnIndex(PmSearchTitleUtil.COLUMN_TYPE));
  }

  private String getUrl(Cursor cursor) {
    return cursor.getString(cursor.getColumnIndex(PmSearchTitleUtil.COLUMN_URL));
  }

  static class ViewHolder {
    @BindView(R.id.search_suggestions_icon) ImageView imageView;
    @BindView(R.id.search_suggestions_text) TextView textView;

    /**
     * Holds the pending cover request for this row, or null if none has started yet.
     */
    MCImageLoader.ImageContainer imageContainer;

    public ViewHolder(final View view) {
      ButterKnife.bind(this, view);
    }

  }
}
