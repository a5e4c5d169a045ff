/*
 * Click handler that dismisses its dialog; the dismiss listener set in AdListener.showExisting
 * then cancels any download under way.
 */
package CaldaVan.sdk.ad.ad.internal.download;

import android.app.Dialog;
import android.view.View;

/** The right button of a forced update: closes the dialog (which cancels the download). */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(UpdateDialogRunner runner, int type, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
