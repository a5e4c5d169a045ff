/*
 * Calls AdListener.show again with the runner's own listener and activity, which re-checks
 * readiness and posts a fresh runner.
 */
package CaldaVan.sdk.ad.ad.internal.download;

/** Hands the update on to the runner's activity again, once a runner that was not ready has waited. */
public class DelayedTask implements Runnable {
    private final UpdateDialogRunner runner;

    public DelayedTask(UpdateDialogRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        runner.adListener.show(runner.activity);
    }
}
