// Stand-in for the outside Alerter library's OnHideAlertListener (the library is not served by any
// registry here), written for this project.
package com.tapadoo.alerter;

public interface OnHideAlertListener {
    void onHide();
}
