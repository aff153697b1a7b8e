/*
 * Maps a service notification's raw type string to the enum constant whose serialName equals it.
 */
package ua.com.brisavel.app.ui.main.account.notifications

import ua.com.brisavel.app.model.ServiceNotification
import ua.com.brisavel.app.model.enums.ServiceNotificationType

fun ServiceNotification.extractType(): ServiceNotificationType {
    for (type in ServiceNotificationType.values()) if (type.serialName == this.type) return type
    // Strings that match no constant fall back to ORDER rather than failing.
    return ServiceNotificationType.ORDER
}
