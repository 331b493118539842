// Stand-in for the JD Kepler SDK (not served): the app is not authorised and JD pages do not open.
// Extra parameters of a JD page.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
