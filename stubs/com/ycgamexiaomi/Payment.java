// Stand-in for the channel SDK's billing: it answers unpaid (PayNotifier.onFailed) unless a test's
// own call to setPaid(true) lets it pay; then onSuccess with a new sdk order id.
package com.ycgamexiaomi;

import android.app.Activity;

import com.ycgamexiaomi.entity.GameRoleInfo;
import com.ycgamexiaomi.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private boolean paid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        if (paid) {
            String sdkOrderID = UUID.randomUUID().toString();
            Sdk.post(() -> Platform.getInstance().payNotifier.onSuccess(sdkOrderID, order.cpOrderID, order.extrasParams));
        } else {
            Sdk.post(() -> Platform.getInstance().payNotifier.onFailed(order.cpOrderID, "unpaid", order.extrasParams));
        }
    }
}
