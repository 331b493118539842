// Stand-in for the bytedance AppLog SDK's OAID observer (not available here). The stand-in
// AppLog reads no OAID, so it never calls the observer.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
