// Stand-in for the JD Kepler SDK (not served): the app is not authorised and JD pages do not open.
// Progress of opening a page in the JD app; 3 means opened.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status);
}
