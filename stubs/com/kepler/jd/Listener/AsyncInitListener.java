// Stand-in for the JD Kepler SDK (not served): the app is not authorised and JD pages do not open.
// Result of the SDK start.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure(String msg);
}
