/*
 * Base for library list adapters that keeps a per-position selection map, an optional popup-menu
 * callback and a greyscale paint, while subclasses fill the rows and report download progress.
 * Each of the three selection methods refreshes the whole list after changing the map, so every
 * row redraws with the new selection state.
 */
package com.dorvavo.magclonerbase.adapters.base;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.ImageButton;

import com.dorvavo.magclonerbase.adapters.MCBaseAdapter;
import com.dorvavo.magclonerbase.adapters.interfaces.OnPopupMenuCalled;
import com.dorvavo.magclonerbase.views.IssuePinProgress;
import com.dorvavo.magclonerreader.datamodel.Issue;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseLibraryAdapter<T> extends MCBaseAdapter {

    protected Context mContext;
    protected ArrayList<Issue> mItems;

    /**
     * Keyed by adapter position, so an entry stays with the position, not the item, if the list is
     * reordered; a position with no entry and a removed one both read as absent.
     */
    protected HashMap<Integer, Boolean> mSelection = new HashMap<>();

    /**
     * Stays null until setupPaint runs.
     */
    protected Paint mDesaturatePaint;
    protected OnPopupMenuCalled mOnPopUpMenuCalled;

    public abstract void updateDownloadedAmount(int position, IssuePinProgress pinProgress);

    /**
     * When no callback is set, the method returns early and the button's click listener is left
     * unchanged.
     */
    protected void addPopUpClickListener(ImageButton button, final int position) {
        if (mOnPopUpMenuCalled == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPopUpMenuCalled.showPopupMenu(view, position);
            }
        });
    }

    public BaseLibraryAdapter(Context context, @ColorInt int themeColorPrimary) {
        super(context, themeColorPrimary);
        mContext = context;
    }

    protected void setupPaint() {
        mDesaturatePaint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every colour drawn with this paint into its grey value.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        mDesaturatePaint.setColorFilter(filter);
    }

    public void setFilteredItems(ArrayList<T> items) {
    }

    public void setItemSelected(int position, boolean selected) {
        mSelection.put(position, selected);
        notifyDataSetChanged();
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void removeAllSelected() {
        mSelection.clear();
        notifyDataSetChanged();
    }

}
