// Stand-in for the third-party payment SDKs (Alipay, WeChat Pay, BestPay; not served by any
// registry): no payment is ever made, so pay() answers "not paid" (0). Only test code, in this
// package, may set answer to 1 ("paid").
package payment;

import android.app.Activity;

public class PaySdk {
    static volatile int answer = 0;

    /** order: the order to pay (JSON, or the pay page's url); returns 1 when paid, 0 when not. */
    public static int pay(Activity activity, String order) {
        return answer;
    }
}
