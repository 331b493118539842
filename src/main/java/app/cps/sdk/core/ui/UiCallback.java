/*
 * Abstract callback for a dialog's confirm and cancel answers; subclasses must implement both.
 */
package app.cps.sdk.core.ui;

/**
 * The two answers of a confirmation dialog.
 */
public abstract class UiCallback {

    public abstract void onConfirm();

    public abstract void onCancel();
}
