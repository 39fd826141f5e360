/*
 * Bare dialog-fragment base: getDialog always returns null, cancelling does nothing, and
 * requireView throws IllegalStateException until view has been assigned.
 */
package fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class BaseDialogFragment implements DialogInterface.OnCancelListener {
    // Cleared when the fragment should not show its dialog itself.
    public boolean showsDialog = true;
    /**
     * host and view start null and are set from outside; requireView reads view.
     */
    public FragmentHost host;
    public View view;

    public Dialog getDialog() {
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View");
        }
        return view;
    }
}
