/*
 * Turns an exception into display text. A message containing Failed to connect becomes the shared
 * network-error constant; any other message is used as is, and a null message becomes the text
 * null.
 */
package com.pelrilix.yys.commonhttp;

import com.pelrilix.yys.util.CommonConstant;

public class ParaseNetworkError {

    private String errorDetail;

    public ParaseNetworkError(Exception error) {
        if ((error.getMessage() != null) && error.getMessage().contains("Failed to connect")) {
            setErrorDetail(CommonConstant.errorNetwork);
        } else {
            setErrorDetail("" + error.getMessage());
        }
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
