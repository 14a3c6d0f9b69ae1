/*
 * Keeps only the newest phone notification. The field starts null, and each notification applied
 * overwrites the previous one.
 */
package teltero.cobblesafari.rotomphone;

import teltero.cobblesafari.network.RotomPhoneNotificationPayload;

/**
 * The client's copy of the latest Rotom Phone notification.
 */
public final class RotomPhoneNotificationCache {

    private static RotomPhoneNotificationPayload latest;

    private RotomPhoneNotificationCache() {
    }

    public static void apply(RotomPhoneNotificationPayload notification) {
        latest = notification;
    }
}
