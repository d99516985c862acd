/*
 * Builds an AlertDialog list from three values kept in the fragment's argument Bundle, so the
 * dialog can be rebuilt from them when recreated. A tap is reported to the host activity with the
 * list id and the position. This lets one activity tell several lists apart.
 */
package com.dorvavo.magclonerbase.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A titled list of choices; the host activity (a ListDialogListener) hears which item of which
 * list was picked.
 */
public class BaseListDialog extends DialogFragment {

    /** Called with the list's id (e.g. 10000, 20000) and the picked item's position. */
    public interface ListDialogListener {
        void onListItemClick(int listId, int position);
    }

    private static final String KEY_LIST_ID = "listId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS = "items";

    public static BaseListDialog newInstance(int listId, String title, String[] items) {
        BaseListDialog dialog = new BaseListDialog();
        dialog.setArguments(arguments(listId, title, items));
        return dialog;
    }

    /**
     * Protected so subclasses can fill the same three keys, as RestorePurchaseDialog does in
     * onAttach; onCreateDialog reads exactly these keys.
     */
    protected static Bundle arguments(int listId, String title, String[] items) {
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_ID, listId);
        args.putString(KEY_TITLE, title);
        args.putStringArray(KEY_ITEMS, items);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once and captured by the listener, so a click reports the id the dialog was built
        // with.
        final int listId = getArguments().getInt(KEY_LIST_ID);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(KEY_TITLE))
                .setItems(getArguments().getStringArray(KEY_ITEMS), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An activity that is not a ListDialogListener gets no callback; the tap
                        // still dismisses the list, as setItems lists do.
                        if (getActivity() instanceof ListDialogListener) {
                            ((ListDialogListener) getActivity()).onListItemClick(listId, which);
                        }
                    }
                })
                .create();
    }
}
