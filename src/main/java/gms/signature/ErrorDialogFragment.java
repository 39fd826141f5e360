/*
 * Returns the stored dialog when one is set, otherwise an empty AlertDialog built once from the
 * host's context and cached. Cancellation is forwarded to an optional listener.
 */
package gms.signature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import fragment.BaseDialogFragment;
import fragment.FragmentHost;

import util.Logger;

public class ErrorDialogFragment extends BaseDialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog dialog;
    public AlertDialog alertDialog;

    @Override
    public final Dialog getDialog() {

        Dialog dialog = this.dialog;

        if (dialog == null) {

            // This runs on every call made without a stored dialog, and each time it clears
            // showsDialog.
            this.showsDialog = false;

            if (alertDialog == null) {

                FragmentHost host = this.host;

                // A detached fragment has no host, which leaves a null context for the check
                // below.
                Context context = host == null ? null : host.context;

                Logger.checkNotNull(context);

                this.alertDialog = new AlertDialog.Builder(context).create();
            }

            dialog = this.alertDialog;

        }

        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        if (this.cancelListener != null) {

            cancelListener.onCancel(dialogInterface);
        }

    }
}
