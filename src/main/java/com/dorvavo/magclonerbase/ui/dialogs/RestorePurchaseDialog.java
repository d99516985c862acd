package com.dorvavo.magclonerbase.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavo.magclonerbase.R;

/**
 * "Restore purchases": for a print subscriber the store list (20000: print activation, restore,
 * log in), otherwise the account list (10000: restore, log in, gift code, print log in, help).
 */
public class RestorePurchaseDialog extends BaseListDialog {

    /**
     * List ids reported to the host with each pick, telling which list a position belongs to.
     */
    public static final int LIST_ACCOUNT = 10000;
    public static final int LIST_PRINT = 20000;

    private static final String KEY_PRINT = "hasPrintSubscription";
    private static final String KEY_ACTIVATION = "activationButtonText";

    /**
     * Only the flag and the button text are stored; the item list is built on attach.
     */
    public static RestorePurchaseDialog newInstance(boolean hasPrintSubscription, @Nullable String activationButtonText) {
        RestorePurchaseDialog dialog = new RestorePurchaseDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_PRINT, hasPrintSubscription);
        args.putString(KEY_ACTIVATION, activationButtonText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // the list is built here, once the strings can be read
        Bundle args = getArguments();
        String title = context.getString(R.string.restore_dialog_title);
        // Example: with print items [restore, log in], items becomes [activation, restore, log
        // in], so position 0 is always the activation entry.
        if (args.getBoolean(KEY_PRINT)) {
            String activation = args.getString(KEY_ACTIVATION);
            String[] rest = context.getResources().getStringArray(R.array.restore_dialog_print_items);
            String[] items = new String[rest.length + 1];
            // A null or empty activation text falls back to the default label.
            items[0] = activation != null && !activation.isEmpty() ? activation : context.getString(R.string.restore_dialog_print_default);
            System.arraycopy(rest, 0, items, 1, rest.length);
            // Written into the same arguments Bundle that BaseListDialog.onCreateDialog reads;
            // each attach rebuilds and overwrites it. This relies on newInstance having set
            // arguments.
            args.putAll(arguments(LIST_PRINT, title, items));
        } else {
            args.putAll(arguments(LIST_ACCOUNT, title, context.getResources().getStringArray(R.array.restore_dialog_account_items)));
        }
    }
}
