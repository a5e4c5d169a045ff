/*
 * Gives the left button of a forced update the same click behaviour as the optional update's
 * install button; the dialog is received but not passed on, and the title is given as null.
 */
package CaldaVan.sdk.ad.ad.internal.download;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The left button of a forced update: installs the package, or downloads it (again), as the optional update's does. */
public class RetryClickListener extends InstallClickListener {
    public RetryClickListener(UpdateDialogRunner runner, Dialog dialog, TextView button, ProgressBar bar, int type) {
        super(runner, button, null, bar, type);
    }
}
