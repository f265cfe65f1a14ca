// Stand-in for the push SDK's notification action: its type and the action button id.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {Opened, ActionTaken}

    public final ActionType type;
    public final String actionID;

    OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }
}
