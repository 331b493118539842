package com.smart.app.jijia.xin.observationVideo.ui.dialog;

/**
 * Base callbacks for the confirm dialog. onSecondaryClick does nothing unless overridden.
 */
public class DialogActionListener {
    // Subclasses are expected to override this.
    public void onPrimaryClick() {
        throw null;
    }

    public void onSecondaryClick() {
    }
}
