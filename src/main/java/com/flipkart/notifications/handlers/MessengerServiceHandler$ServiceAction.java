/*
 * Gives each messenger service action a fixed integer code from 0 to 6, in declaration order;
 * getEnum turns a code back into its action and returns null outside that range.
 */
package com.flipkart.notifications.handlers;

public enum MessengerServiceHandler$ServiceAction {
    FETCH_DATA(0),
    REGISTER(1),
    UNREGISTER(2),
    START_POLL(3),
    STOP_POLL(4),
    SET_POLL_PERIOD(5),
    RESET_POLL_PERIOD(6);

    int val;

    MessengerServiceHandler$ServiceAction(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    /**
     * Each case mirrors a constructor argument, so a new constant needs a matching case here or
     * its code maps to null.
     */
    public static MessengerServiceHandler$ServiceAction getEnum(int action) {
        switch (action) {
            case 0:
                return FETCH_DATA;
            case 1:
                return REGISTER;
            case 2:
                return UNREGISTER;
            case 3:
                return START_POLL;
            case 4:
                return STOP_POLL;
            case 5:
                return SET_POLL_PERIOD;
            case 6:
                return RESET_POLL_PERIOD;
            default:
                return null;
        }
    }
}
